package com.alvotia.core;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SnapshotJsonCodec {

    private static final String keyItems = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String keyRevision = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String keyFlag = StringDecoder.decryptToStringDefault(new byte[] {});

    public static void fromJson(EventBatch2 obj, JSONObject json) throws JsonParseException {
        try {
            if (!json.isNull(keyItems)) {
                obj.entries = new Vector<>();

                final JSONArray entriesJsonArray = json.optJSONArray(keyItems);

                if (entriesJsonArray != null) {
                    for (int i = 0; i < entriesJsonArray.length(); i++) {
                        final ScanItemWrapper entry = new ScanItemWrapper();
                        entry.fromJson(entriesJsonArray.getJSONObject(i));
                        obj.entries.add(entry);
                    }
                }
            }
            if (!json.isNull(keyRevision)) {
                obj.revision = json.getLong(keyRevision);
            }
            if (!json.isNull(keyFlag)) {
                obj.enabled = json.getBoolean(keyFlag);
            }
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static JSONObject toJson(EventBatch2 obj) throws JsonParseException {
        try {
            JSONObject json = new JSONObject();
            if (obj.entries != null) {
                final JSONArray itemsJson = new JSONArray();
                for (final ScanItemWrapper e : obj.entries) {
                    if (e != null) {
                        itemsJson.put(e.toJson());
                    }
                }
                json.put(keyItems, itemsJson);
            }
            json.put(keyRevision, obj.revision);
            json.put(keyFlag, obj.enabled);
            return json;
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
