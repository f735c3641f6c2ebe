package com.alvotia.core;

import java.util.Collection;

public class CollectionUtils {
    public static <T> boolean addNonNull(Collection<T> collection, T signal) {
        return signal != null && collection.add(signal);
    }
}
