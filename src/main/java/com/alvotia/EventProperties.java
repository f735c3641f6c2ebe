package com.alvotia;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * Object to encapsulate optional structured properties that can be sent together with custom
 * tracked events
 */
@Keep
public class EventProperties {
    /**
     * Every value is stored as a string, so the type it had when put is lost once it is stored.
     */
    private final Map<String, String> properties;

    private EventProperties() {
        properties = new HashMap<>();
    }

    /** Create new EventProperties object with empty structured properties */
    public static EventProperties newProperties() {
        return new EventProperties();
    }

    /**
     * Set the value for the given key in the properties list, replacing an existing value for that
     * key if present.
     */
    public EventProperties put(@NonNull String key, double value) {
        // Uses Java's own double formatting. For example, 1.0 becomes "1.0" and 1e20 becomes
        // "1.0E20". NaN becomes "NaN".
        properties.put(key, Double.toString(value));
        return this;
    }

    /**
     * Set the value for the given key in the properties list, replacing an existing value for that
     * key if present.
     */
    public EventProperties put(@NonNull String key, int value) {
        properties.put(key, Integer.toString(value));
        return this;
    }

    /**
     * Set the value for the given key in the properties list, replacing an existing value for that
     * key if present.
     */
    public EventProperties put(@NonNull String key, long value) {
        properties.put(key, Long.toString(value));
        return this;
    }

    /**
     * Set the value for the given key in the properties list, replacing an existing value for that
     * key if present.
     */
    public EventProperties put(@NonNull String key, @NonNull String value) {
        // A null value is kept as a null entry, which HashMap allows.
        properties.put(key, value);
        return this;
    }

    /**
     * Set the value for the given key in the properties list, replacing an existing value for that
     * key if present.
     */
    public EventProperties put(@NonNull String key, boolean value) {
        properties.put(key, Boolean.toString(value));
        return this;
    }

    /** Removes the given key from the properties list. */
    public EventProperties remove(@NonNull String key) {
        properties.remove(key);
        return this;
    }

    /** @return a copy of the structured properties. */
    public Map<String, String> toMap() {
        // Returns a new map on each call, so callers can change the result without changing these
        // properties.
        return new HashMap<>(properties);
    }

    @Override
    @NonNull
    public String toString() {
        return "EventProperties{" + "properties=" + properties + '}';
    }
}
