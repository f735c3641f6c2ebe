package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;

public class CachedPreferences implements KeyValueStore {
    private final LocationDataHolder storage;
    public HashMap<String, Serializable> cache;

    public CachedPreferences(LocationDataHolder storage) {
        this.storage = storage;
    }

    private synchronized void putValue(@NonNull String key, Serializable value) {
        if (cache == null) {
            cache = storage.getData();
            if (cache == null) {
                cache = new HashMap<>();
            }
        }

        if (value == null) {
            cache.remove(key);
        } else {
            cache.put(key, value);
        }
        if (cache.isEmpty()) {
            cache = null;
        }
        storage.setData(cache);
    }

    private synchronized Serializable getValue(@NonNull String key) {
        if (cache == null) {
            cache = storage.getData();
        }
        return cache != null ? cache.get(key) : null;
    }

    @Override
    public Boolean getBoolean(@NonNull String key) {
        Serializable value = getValue(key);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    @Override
    public String getString(@NonNull String key) {
        Serializable value = getValue(key);
        return value instanceof String ? (String) value : null;
    }

    @Override
    public synchronized HashMap<String, Serializable> getAll() {
        if (cache == null) {
            cache = storage.getData();
        }
        return cache != null ? new HashMap<>(cache) : null;
    }

    @Override
    public synchronized HashMap<String, Serializable> getSubset(@NonNull String... keys) {
        HashMap<String, Serializable> subset = new HashMap<>();
        for (String key : keys) {
            final Serializable value = getValue(key);
            if (value != null) {
                subset.put(key, value);
            }
        }
        return subset;
    }

    @Override
    public void putString(@NonNull String key, String value) {
        putValue(key, value);
    }

    @Override
    public void putMap(@NonNull String key, HashMap<String, Serializable> value) {
        putValue(key, value);
    }


    @Override
    public void remove(@NonNull String key) {
        putValue(key, null);
    }

    @Override
    public void putBoolean(@NonNull String key, boolean value) {
        putValue(key, value);
    }
}
