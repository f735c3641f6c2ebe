package com.alvotia.core;

import java.util.Map;

/**
 * A custom event waiting for a localization before it is sent.
 */
public class PendingEvent {
    private final String name;
    private final Map<String, String> properties;

    public PendingEvent(String name, Map<String, String> properties) {
        this.name = name;
        this.properties = properties;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    /**
     * @param localization the localization obtained for the event, or null when none was obtained
     * @return the event to send, carrying the localization's id when there is one
     */
    public LocalizedEvent withLocalization(LocalizationRecord localization) {
        return new LocalizedEvent(name, properties, localization != null ? localization.getName() : null);
    }
}
