/*
 * Stores arbitrary instances in a static map keyed by canonical class name. getInstance casts the
 * stored object, unchecked, to the caller's type.
 */
package com.alvotia.core;

import java.util.HashMap;

public class ServiceRegistry2 {
    private static final HashMap<String, Object> instances = new HashMap<>();

    public static <T extends EventMarker> T getInstance(Class<?> cls) {
        // Anonymous and local classes have a null canonical name, so they all share the null key.
        return (T) instances.get(cls.getCanonicalName());
    }

    public static void clear() {
        instances.clear();
    }

    public static void put(Class<?> cls, Object instance) {
        instances.put(cls.getCanonicalName(), instance);
    }
}
