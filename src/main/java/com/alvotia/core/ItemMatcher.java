/*
 * Static lookups over collections of ScanResultInfo: find the first active entry, return its name
 * and description, or test descriptions against name fragments.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class ItemMatcher {

    /**
     * Returns the first active entry in iteration order, or null when none is active or the
     * collection is empty.
     */
    public static ScanResultInfo findActiveItem(@NonNull Collection<ScanResultInfo> listItems) {
        for (ScanResultInfo signalItem : listItems) {
            if (signalItem.isActive()) {
                return signalItem;
            }
        }
        return null;
    }


    /**
     * Case-insensitive substring test using the default locale. An empty fragment matches every
     * string, and an empty list matches nothing.
     */
    private static boolean matchesAny(@NonNull String str, @NonNull List<String> substrings) {
        for (String substring : substrings) {
            if (str.toLowerCase(Locale.getDefault()).contains(substring.toLowerCase(Locale.getDefault()))) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasAnyMatchingName(@NonNull Collection<ScanResultInfo> listItems, @NonNull List<String> names) {
        for (ScanResultInfo signalItem : listItems) {
            String description = signalItem.getDescription();
            // Entries with a null description are skipped.
            if (description != null && matchesAny(description, names)) {
                return true;
            }
        }
        return false;
    }

    public static StringPair findActiveInfo(@NonNull Collection<ScanResultInfo> listItems) {
        for (ScanResultInfo signalItem : listItems) {
            if (signalItem.isActive()) {
                return new StringPair(signalItem.getName(), signalItem.getDescription());
            }
        }
        return null;
    }
}
