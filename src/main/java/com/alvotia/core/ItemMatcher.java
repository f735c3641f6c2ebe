package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class ItemMatcher {

    public static SignalItem findActiveItem(@NonNull Collection<SignalItem> listItems) {
        for (SignalItem signalItem : listItems) {
            if (signalItem.isActive()) {
                return signalItem;
            }
        }
        return null;
    }


    private static boolean matchesAny(@NonNull String str, @NonNull List<String> substrings) {
        for (String substring : substrings) {
            if (str.toLowerCase(Locale.getDefault()).contains(substring.toLowerCase(Locale.getDefault()))) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasAnyMatchingName(@NonNull Collection<SignalItem> listItems, @NonNull List<String> names) {
        for (SignalItem signalItem : listItems) {
            String description = signalItem.getDescription();
            if (description != null && matchesAny(description, names)) {
                return true;
            }
        }
        return false;
    }

    public static StringPair findActiveInfo(@NonNull Collection<SignalItem> listItems) {
        for (SignalItem signalItem : listItems) {
            if (signalItem.isActive()) {
                return new StringPair(signalItem.getName(), signalItem.getDescription());
            }
        }
        return null;
    }
}
