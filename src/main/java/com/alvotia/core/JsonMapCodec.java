/*
 * Converts a SignalMap's entries to and from a JSON object that holds the whole map under a single
 * key, MAP_KEY. Each entry's RecordWrapper is stored as a nested object. Any JSONException is
 * rethrown as JsonParseException, with the original exception kept as the cause.
 */
package com.alvotia.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonMapCodec {
    private static final String MAP_KEY = StringDecoder.decryptToStringDefault(new byte[] { });

    public static JSONObject toJson(SignalMap object) throws JsonParseException {
        try {
            JSONObject json = new JSONObject();

            // A null entries map writes no MAP_KEY at all, so a later fromJson finds the key null
            // and leaves entries untouched.
            if (object.entries != null) {
                JSONObject jsonMap = new JSONObject();

                for (Map.Entry<String, RecordWrapper> entry : object.entries.entrySet()) {
                    // Null values are skipped, so after a round trip any key that mapped to null
                    // is gone.
                    if (entry.getValue() != null) {
                        jsonMap.put(entry.getKey(), entry.getValue().toJson());
                    }
                }

                json.put(MAP_KEY, jsonMap);
            }

            return json;
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(SignalMap object, JSONObject json) throws JsonParseException {
        try {
            if (json.isNull(MAP_KEY)) {
                return;
            }

            // Once the key is present, any existing entries are replaced rather than merged.
            object.entries = new HashMap<>();

            JSONObject jsonMap = json.optJSONObject(MAP_KEY);

            // If MAP_KEY holds something other than an object, optJSONObject returns null and
            // entries is left as an empty map.
            if (jsonMap != null) {
                for (final Iterator<String> keys = jsonMap.keys(); keys.hasNext(); ) {
                    String key = keys.next();

                    RecordWrapper wrapper = new RecordWrapper();

                    // getJSONObject throws when a value is not an object. That becomes a
                    // JsonParseException, and entries already read remain in the new map.
                    wrapper.fromJson(jsonMap.getJSONObject(key));

                    object.entries.put(key, wrapper);
                }
            }
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
