/*
 * Converts a PayloadMap's entries to and from a JSONObject that nests the whole map under the
 * single key mapKey. Each value is a SerializableFoc that encodes and decodes itself with its own
 * toJson and fromJson. Any JSONException is rethrown as JsonParseException, carrying the original
 * message and cause.
 */
package com.alvotia.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonMapCodec2 {
    private static final String mapKey = CryptoUtils.decryptToStringDefault(new byte[]{});

    public static JSONObject toJson(PayloadMap object) throws JsonParseException {
        try {
            final JSONObject json = new JSONObject();
            // A null entries map produces an object without the nested key, and null values are
            // skipped, so {a: x, b: null} writes only "a".
            if (object.entries != null) {
                final JSONObject jsonMap = new JSONObject();
                for (Map.Entry<String, SerializableFoc> entry : object.entries.entrySet()) {
                    if (entry.getValue() != null) {
                        jsonMap.put(entry.getKey(), entry.getValue().toJson());
                    }
                }
                json.put(mapKey, jsonMap);
            }
            return json;
        } catch (JSONException je) {
            throw new JsonParseException("Failed to parse json: " + je.getMessage(), je);
        }
    }

    public static void fromJson(PayloadMap object, JSONObject json) throws JsonParseException {
        try {
            // When the key is missing or JSON null, entries is left untouched; otherwise it is
            // replaced by a new HashMap, which stays empty if the value is not an object.
            if (!json.isNull(mapKey)) {
                object.entries = new HashMap<>();
                final JSONObject jsonMap = json.optJSONObject(mapKey);
                if (jsonMap != null) {
                    @SuppressWarnings("unchecked")
                    final Iterator<String> it = (Iterator<String>) jsonMap.keys();
                    while (it.hasNext()) {
                        final String key = it.next();
                        final SerializableFoc deviceField = new SerializableFoc();
                        // getJSONObject throws if a nested value is not an object, which ends the
                        // decode with entries only partly filled.
                        deviceField.fromJson(jsonMap.getJSONObject(key));
                        object.entries.put(key, deviceField);
                    }
                }
            }
        } catch (JSONException je) {
            throw new JsonParseException("Failed to parse json: " + je.getMessage(), je);
        }
    }
}
