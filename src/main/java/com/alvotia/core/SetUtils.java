package com.alvotia.core;

import java.util.List;
import java.util.Locale;

/**
 * Null-safe equality and list matching.
 */
public final class SetUtils {
    private SetUtils() {
    }

    /**
     * True when both are null or equal (for sets: same elements).
     */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean isEqual(Object first, Object second) {
        return areEqual(first, second);
    }

    /**
     * True when the value contains any of the given substrings, ignoring case (as ItemMatcher does).
     */
    public static boolean matchesAny(String value, List<String> substrings) {
        if (value == null || substrings == null) {
            return false;
        }
        String lowerValue = value.toLowerCase(Locale.getDefault());
        for (String substring : substrings) {
            if (substring != null && lowerValue.contains(substring.toLowerCase(Locale.getDefault()))) {
                return true;
            }
        }
        return false;
    }
}
