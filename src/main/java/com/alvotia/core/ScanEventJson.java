package com.alvotia.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** JSON mapping of ComponentSnapshot (a stored scheduled task). */
public final class ScanEventJson {

    private static final String KEY_STATUS = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 1);
    private static final String KEY_ID = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 2);
    private static final String KEY_CLASS_NAME = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 3);
    private static final String KEY_MESSAGE = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 4);
    private static final String KEY_START_TIME = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 5);
    private static final String KEY_END_TIME = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 6);
    private static final String KEY_PAYLOAD = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 7);
    private static final String KEY_FLAGS = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 8);


    private ScanEventJson() {
    }

    public static JSONObject toJson(ComponentSnapshot snapshot) throws JsonParseException {
        try {
            JSONObject json = new JSONObject();
            json.put(KEY_STATUS, snapshot.status);
            json.put(KEY_ID, snapshot.id);
            json.put(KEY_CLASS_NAME, snapshot.className);
            json.put(KEY_MESSAGE, snapshot.message);
            json.put(KEY_START_TIME, snapshot.startTime);
            json.put(KEY_END_TIME, snapshot.endTime);
            if (snapshot.payload != null) {
                JSONObject payload = new JSONObject();
                for (Map.Entry<String, Object> entry : snapshot.payload.entrySet()) {
                    if (entry.getValue() != null) {
                        payload.put(entry.getKey(), entry.getValue());
                    }
                }
                json.put(KEY_PAYLOAD, payload);
            }
            json.put(KEY_FLAGS, snapshot.flags);
            return json;
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(ComponentSnapshot snapshot, JSONObject json) throws JsonParseException {
        try {
            if (!json.isNull(KEY_STATUS)) {
                snapshot.status = json.getInt(KEY_STATUS);
            }
            if (!json.isNull(KEY_ID)) {
                snapshot.id = json.getString(KEY_ID);
            }
            if (!json.isNull(KEY_CLASS_NAME)) {
                snapshot.className = json.getString(KEY_CLASS_NAME);
            }
            if (!json.isNull(KEY_MESSAGE)) {
                snapshot.message = json.getString(KEY_MESSAGE);
            }
            if (!json.isNull(KEY_START_TIME)) {
                snapshot.startTime = json.getLong(KEY_START_TIME);
            }
            if (!json.isNull(KEY_END_TIME)) {
                snapshot.endTime = json.getLong(KEY_END_TIME);
            }
            if (!json.isNull(KEY_PAYLOAD)) {
                snapshot.payload = new HashMap<>();
                JSONObject payload = json.optJSONObject(KEY_PAYLOAD);
                if (payload != null) {
                    Iterator<String> keys = payload.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        snapshot.payload.put(key, payload.get(key));
                    }
                }
            }
            if (!json.isNull(KEY_FLAGS)) {
                snapshot.flags = json.getInt(KEY_FLAGS);
            }
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
