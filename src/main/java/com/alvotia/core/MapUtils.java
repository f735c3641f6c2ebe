/*
 * Provides static helpers for loosely typed maps. It includes typed lookups that return null on
 * absence or a type mismatch, and grow-on-demand list buckets in SparseArray and HashMap. It also
 * has a put that skips nulls and an element-wise SparseArray equality check.
 */
package com.alvotia.core;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapUtils {

    @SuppressWarnings("unchecked")
    public static <K, V> List<String> getStringList(Map<K, V> map, K key) {
        List<String> list = null;
        if (map != null) {
            V value = map.get(key);
            if (value instanceof List) {
                List<String> maybeList = (List<String>) value;
                boolean allAreStrings = true;
                for (Object aMaybeList : maybeList) {
                    if (!(aMaybeList instanceof String)) {
                        allAreStrings = false;
                        break;
                    }
                }
                if (allAreStrings) list = maybeList;
            }

        }

        return list;
    }

    /**
     * Returns null for a null map, a missing key, or a value that is not a Boolean.
     */
    public static <K, V> Boolean getBoolean(Map<K, V> map, K key) {
        Boolean retval = null;
        if (map != null) {
            V value = map.get(key);
            if (value instanceof Boolean) {
                retval = (Boolean) value;
            }
        }
        return retval;
    }


    /**
     * The bucket list is created and stored on first use of a key. sparseList itself must be
     * non-null.
     */
    public static <V> void addToSparseList(SparseArray<List<V>> sparseList, int key, V item) {
        List<V> tmpItemList = sparseList.get(key);

        if (tmpItemList == null) {
            tmpItemList = new ArrayList<>();
            sparseList.put(key, tmpItemList);
        }
        tmpItemList.add(item);
    }

    /**
     * Works the same way as addToSparseList: a key's list is created on first use, and the map
     * must be non-null.
     */
    public static <K, V> void addToMapList(HashMap<K, List<V>> map, K key, V item) {
        List<V> tmpItemList = map.get(key);

        if (tmpItemList == null) {
            tmpItemList = new ArrayList<>();
            map.put(key, tmpItemList);
        }
        tmpItemList.add(item);
    }

    public static <K, V> void putIfNotNull(Map<K, V> map, K key, V value) {
        // Skips the put when either the key or the value is null, so an existing entry is never
        // overwritten with null.
        if (key != null && value != null) {
            map.put(key, value);
        }
    }

    /**
     * Comparing index by index works because SparseArray keeps its keys sorted ascending. Values
     * are compared with equals, and a null value matches only another null.
     */
    public static <V> boolean sparseArraysEqual(SparseArray<V> a, SparseArray<V> b) {
        if (a == b) return true;
        if (a == null) return false;
        if (b == null) return false;

        int aSize = a.size();
        int bSize = b.size();

        if (aSize != bSize) return false;

        for (int i = 0; i < aSize; i++) {
            int aKey = a.keyAt(i);
            int bKey = b.keyAt(i);

            if (aKey != bKey) return false;

            V aValue = a.valueAt(i);
            V bValue = b.valueAt(i);

            if (aValue != null && !aValue.equals(bValue)) return false;
            else if (aValue == null && bValue != null) return false;
        }

        return true;
    }

    public static <K, V> String getString(Map<K, V> map, K key) {
        String retval = null;
        if (map != null) {
            V value = map.get(key);
            if (value instanceof String) {
                retval = (String) value;
            }
        }
        return retval;
    }
}
