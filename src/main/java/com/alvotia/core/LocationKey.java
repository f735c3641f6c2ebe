/*
 * Pairs a name and a version as a value object, made directly or from a LocalizationRecord, and
 * joins the pair into a single string key.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class LocationKey {
    private final String name;
    private final String version;

    public LocationKey(String name, String version) {
        this.name = name;
        this.version = version;
    }

    /**
     * Maps the record's label to the name and its category to the version.
     */
    public static LocationKey fromRecord(@NonNull LocalizationRecord record) {
        return new LocationKey(record.getLabel(), record.getCategory());
    }

    /**
     * Joins with a hyphen, e.g. name "home" and version "2" give "home-2"; a null part appears as
     * the text null.
     */
    public String toKey() {
        return name + "-" + version;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        LocationKey that = (LocationKey) o;

        // Both parts are compared null-safely, and hashCode mixes them in the same order, so equal
        // keys hash alike.
        if (name != null ? !name.equals(that.name) : that.name != null)
            return false;
        return version != null ? version.equals(that.version) : that.version == null;
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (version != null ? version.hashCode() : 0);
        return result;
    }

    public String getVersion() {
        return version;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
