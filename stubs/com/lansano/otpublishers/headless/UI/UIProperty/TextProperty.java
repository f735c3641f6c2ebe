// Stand-in for the consent UI library's text property (not served): only the link colour it carries.
package com.lansano.otpublishers.headless.UI.UIProperty;

public class TextProperty {
    private final String linkTextColor;

    public TextProperty(String linkTextColor) {
        this.linkTextColor = linkTextColor;
    }

    public String linkTextColor() {
        return linkTextColor;
    }
}
