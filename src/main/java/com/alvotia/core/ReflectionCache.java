package com.alvotia.core;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers whether optional classes and methods are present at run time, so the
 * reflective look-ups behind the Play services checks run only once per name.
 */
public final class ReflectionCache {
    private static final Map<String, Boolean> classes = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> methods = new ConcurrentHashMap<>();

    private ReflectionCache() {
    }

    public static boolean classExists(String className) {
        if (className == null) {
            return false;
        }
        Boolean cached = classes.get(className);
        if (cached != null) {
            return cached;
        }
        boolean exists;
        try {
            Class.forName(className);
            exists = true;
        } catch (Throwable t) {
            exists = false;
        }
        classes.put(className, exists);
        return exists;
    }

    public static boolean methodExists(String className, String methodName, Class<?>... parameterTypes) {
        if (className == null || methodName == null) {
            return false;
        }
        String key = className + "#" + methodName + Arrays.toString(parameterTypes);
        Boolean cached = methods.get(key);
        if (cached != null) {
            return cached;
        }
        boolean exists;
        try {
            Class.forName(className).getMethod(methodName, parameterTypes);
            exists = true;
        } catch (Throwable t) {
            exists = false;
        }
        methods.put(key, exists);
        return exists;
    }
}
