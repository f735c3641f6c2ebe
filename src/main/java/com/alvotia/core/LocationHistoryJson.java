package com.alvotia.core;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON serialization of {@link LocationHistory}.
 */
public final class LocationHistoryJson {

    private static final String keyTimestamp = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String keyItems = StringDecoder.decryptToStringDefault(new byte[] {});

    private LocationHistoryJson() {
    }

    public static void fromJson(LocationHistory obj, JSONObject json) throws JsonParseException {
        try {
            if (!json.isNull(keyTimestamp)) {
                obj.timestamp = json.getLong(keyTimestamp);
            }
            if (!json.isNull(keyItems)) {
                obj.items = new ArrayList<>();
                final JSONArray itemsJson = json.optJSONArray(keyItems);
                if (itemsJson != null) {
                    for (int i = 0; i < itemsJson.length(); i++) {
                        obj.items.add(new CellTowerInfo(itemsJson.getJSONObject(i)));
                    }
                }
            }
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static JSONObject toJson(LocationHistory obj) throws JsonParseException {
        try {
            final JSONObject json = new JSONObject();
            json.put(keyTimestamp, obj.timestamp);
            if (obj.items != null) {
                final JSONArray itemsJson = new JSONArray();
                for (final CellTowerInfo item : obj.items) {
                    if (item != null) {
                        itemsJson.put(item.toJson());
                    }
                }
                json.put(keyItems, itemsJson);
            }
            return json;
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
