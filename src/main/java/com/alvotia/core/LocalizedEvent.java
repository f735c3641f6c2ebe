package com.alvotia.core;

import java.util.Map;

public class LocalizedEvent extends TrackedEvent2 {

    private String locale;

    public LocalizedEvent(String type, Map<String, String> content, String locale) {
        super(type, content);

        this.locale = locale;
    }

    public String getLocale() {
        return locale;
    }
}
