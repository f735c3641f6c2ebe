/*
 * Converts a BundleMap into an Android Bundle or PersistableBundle. toBundle stores every entry
 * with putSerializable. toPersistableBundle filters each value through isBundleValue and writes
 * the values that pass with putValue, which chooses the typed setter. Both methods return null for
 * a null map and an empty bundle for a map with no keys.
 */
package com.alvotia.core;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.PersistableBundle;

import java.io.Serializable;

public class BundleConverter {
    public static Bundle toBundle(BundleMap map){
        if (map == null) return null;

        Bundle bundle = new Bundle();
        for (String key : map.keys()) {
            // Every value is cast to Serializable, so a value that is not serializable throws
            // ClassCastException here. A null value passes the cast and is stored as null.
            bundle.putSerializable(key, (Serializable) map.get(key));
        }

        return bundle;
    }

    @SuppressWarnings("deprecation")
    private static void putValue(BaseBundle b, String key, Object value) {
        if (value == null) {
            throw new IllegalArgumentException("Unable to determine type of null values");
        } else if (value instanceof Integer) {
            b.putInt(key, (int) value);
        } else if (value instanceof int[]) {
            b.putIntArray(key, (int[]) value);
        } else if (value instanceof Long) {
            b.putLong(key, (Long) value);
        } else if (value instanceof long[]) {
            b.putLongArray(key, (long[]) value);
        } else if (value instanceof Double) {
            b.putDouble(key, (Double) value);
        } else if (value instanceof double[]) {
            b.putDoubleArray(key, (double[]) value);
        } else if (value instanceof String) {
            b.putString(key, (String) value);
        } else if (value instanceof String[]) {
            b.putStringArray(key, (String[]) value);
        } else if (value instanceof Boolean) {
            b.putBoolean(key, (Boolean) value);
        } else if (value instanceof boolean[]) {
            b.putBooleanArray(key, (boolean[]) value);
        } else  if (value instanceof PersistableBundle) {
            b.putAll((PersistableBundle) value);
        } else {
            throw new IllegalArgumentException("Objects of type " +
                    value.getClass().getSimpleName() + " can not be put into a " +
                    BaseBundle.class.getSimpleName());
        }
    }

    /**
     * Accepts the same eleven types that putValue handles, so toPersistableBundle never reaches
     * putValue's throwing branches. Null yields false because instanceof is false for null.
     */
    private static boolean isBundleValue(Object value) {
        return (  value instanceof PersistableBundle
                  || value instanceof Integer
                  || value instanceof int[]
                  || value instanceof Long
                  || value instanceof long[]
                  || value instanceof Double
                  || value instanceof double[]
                  || value instanceof String
                  || value instanceof String[]
                  || value instanceof Boolean
                  || value instanceof boolean[]
            );
    }

    public static PersistableBundle toPersistableBundle(BundleMap map) {
        if (map == null) return null;

        PersistableBundle bundle = new PersistableBundle();
        for (String key : map.keys()) {
            Object value = map.get(key);
            // Null values and unsupported types are skipped instead of failing the whole
            // conversion.
            if (isBundleValue(value)) {
                putValue(bundle, key, value);
            }
        }

        return bundle;
    }
}
