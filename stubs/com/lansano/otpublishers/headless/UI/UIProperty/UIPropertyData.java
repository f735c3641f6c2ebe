// Stand-in for the consent UI library's UI property data (not served): only the link colour it carries.
package com.lansano.otpublishers.headless.UI.UIProperty;

public class UIPropertyData {
    private final String linkColor;

    public UIPropertyData(String linkColor) {
        this.linkColor = linkColor;
    }

    public String linkColor() {
        return linkColor;
    }
}
