package com.alvotia.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** Extras of a scheduled task, kept as a plain map until they are put into a Bundle. */
public class BundleMap {
    private final Map<String, Object> values;

    public BundleMap(Map<String, Object> values) {
        this.values = new HashMap<>(values);
    }

    public Set<String> keys() {
        return values.keySet();
    }

    public Object get(String key) {
        return values.get(key);
    }

    public Map<String, Object> getValues() {
        return new HashMap<>(values);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BundleMap that = (BundleMap) o;

        return values.equals(that.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
