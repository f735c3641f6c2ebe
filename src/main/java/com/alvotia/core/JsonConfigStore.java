/*
 * Serves typed settings lookups from one JSON object held in an AtomicReference. It falls back to
 * the caller's default when a key is absent or its value cannot be read as the wanted type.
 * applyChange swaps in a new object as a whole. Each getter calls cache.get() once, so it reads a
 * single snapshot even while a swap happens.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonConfigStore implements SettingsStore {
    public AtomicReference<JSONObject> cache;

    public JsonConfigStore(TimestampedPayload config) {
        // A null config or a null payload leaves an empty object, so every lookup then returns its
        // default.
        this.cache = new AtomicReference<>(config != null && config.getPayload() != null ? config.getPayload() : new JSONObject());
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        // defaultValue must be non-null, because it is copied into a list first. Duplicates in the
        // stored array collapse in the set.
        return new HashSet<>(getStringList(key, new ArrayList<>(defaultValue)));
    }

    @Override
    public double getDouble(String key, double defaultVal) {
        return cache.get().optDouble(key, defaultVal);
    }

    @Override
    public float getFloat(String key, float defaultVal) {
        // The value is narrowed from double, so large values lose precision.
        return (float) getDouble(key, (double) defaultVal);
    }

    @Override
    public int getInt(String key, int defaultVal) {
        return cache.get().optInt(key, defaultVal);
    }

    @Override
    public long getLong(String key, long defaultVal) {
        return cache.get().optLong(key, defaultVal);
    }

    @Override
    public IntRange getConfig(String key, IntRange defaultVal) {
        JSONObject configJsonData = cache.get().optJSONObject(key);

        if (configJsonData == null) {
            return defaultVal;
        }

        try {
            // A present but unparsable object yields defaultVal rather than an exception.
            return new PointData(configJsonData).toModel();
        } catch (JsonParseException e) {
            return defaultVal;
        }
    }

    @Override
    public List<String> getStringList(String key, @NonNull List<String> defaultValue) {
        JSONArray values = cache.get().optJSONArray(key);

        if (values == null) {
            return defaultValue;
        }

        List<String> list = new ArrayList<>();
        try {
            for (int i = 0; i < values.length(); i++) {
                // One unreadable element discards the whole list and returns the default.
                list.add(values.getString(i));
            }

            return list;
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    @Override
    public Map<String, JSONObject> getJsonMap(String key, Map<String, JSONObject> defaultMap) {
        JSONObject obj = cache.get().optJSONObject(key);
        if (obj == null) {
            return defaultMap;
        }
        Map<String, JSONObject> map = new HashMap<>();
        Iterator<String> iterator = obj.keys();
        while (iterator.hasNext()) {
            String next = iterator.next();
            // Entries whose value is not a JSON object are skipped, so {a: {...}, b: 1} gives a
            // map that holds only a.
            MapUtils.putIfNotNull(map, next, obj.optJSONObject(next));
        }
        return map;
    }

    @Override
    public Set<IntPair> getRecordSet(String key, Set<IntPair> defaultVal) {
        JSONArray values = cache.get().optJSONArray(key);

        if (values == null) {
            return defaultVal;
        }

        Set<IntPair> objectSet = new HashSet<>();
        try {
            for (int i = 0; i < values.length(); i++) {
                // Equal pairs collapse in the HashSet. Any element that fails to parse returns
                // defaultVal for the whole key.
                objectSet.add(new IntPairJson(values.getJSONObject(i)).toIntPair());
            }

            return objectSet;
        } catch (JsonParseException | JSONException e) {
            return defaultVal;
        }
    }

    @Override
    public void applyChange(@NonNull TimestampedPayload config) {
        // A config without a payload leaves the current object in place.
        if (config.getPayload() != null) {
            this.cache.set(config.getPayload());
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defaultVal) {
        return cache.get().optBoolean(key, defaultVal);
    }

    @Override
    public List<String> getStringListOrDefault(String key, @NonNull List<String> defaultValue) {
        List<String> listOfEncryptedStrings = getStringList(key, defaultValue);
        // Decrypts only when the read list differs from the default. A missing key, a failed read,
        // or a stored list equal to the default returns defaultValue undecrypted. For example, a
        // stored [x] with default [] decrypts x.
        if (!listOfEncryptedStrings.equals(defaultValue)) {
            return CryptoUtils.decryptList(listOfEncryptedStrings);
        }
        return defaultValue;
    }

    @Override
    public Set<Dimensions> getObjectSet(String key, Set<Dimensions> defaultVal) {
        JSONArray values = cache.get().optJSONArray(key);

        if (values == null) {
            return defaultVal;
        }

        Set<Dimensions> objectSet = new HashSet<>();
        try {
            for (int i = 0; i < values.length(); i++) {
                // Follows the same all-or-nothing rule as getRecordSet, building each Dimensions
                // through JsonSettings.
                objectSet.add(new JsonSettings(values.getJSONObject(i)).toSettings());
            }

            return objectSet;
        } catch (JsonParseException | JSONException e) {
            return defaultVal;
        }
    }
}
