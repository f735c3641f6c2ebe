package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class SnapshotRecordJsonMapper {
    private static final String KEY_OBJECT = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 1);
    private static final String KEY_START_TIME = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 2);
    private static final String KEY_END_TIME = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 3);


    public static JSONObject toJson(RecordWrapper source) throws JsonParseException {
        try {
            JSONObject json = new JSONObject();
            if (source.snapshot != null) {
                json.put(KEY_OBJECT, source.snapshot.toJson());
            }
            json.put(KEY_START_TIME, source.elapsed);
            json.put(KEY_END_TIME, source.timestamp);
            return json;
        } catch (JSONException ex) {
            throw new JsonParseException("Failed to parse json: " + ex.getMessage(), ex);
        }
    }

    public static void populateFromJson(RecordWrapper target, JSONObject json) throws JsonParseException {
        try {
            if (!json.isNull(KEY_OBJECT)) {
                target.snapshot = new ComponentSnapshot();
                target.snapshot.fromJson(json.getJSONObject(KEY_OBJECT));
            }
            if (!json.isNull(KEY_START_TIME)) {
                target.elapsed = json.getLong(KEY_START_TIME);
            }
            if (!json.isNull(KEY_END_TIME)) {
                target.timestamp = json.getLong(KEY_END_TIME);
            }
        } catch (JSONException ex) {
            throw new JsonParseException("Failed to parse json: " + ex.getMessage(), ex);
        }
    }
}
