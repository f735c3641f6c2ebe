package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventJsonMapper {
    private static final String KEY_A = StringDecoder.decryptToStringDefault(
            new byte[]{});
    private static final String KEY_B = StringDecoder.decryptToStringDefault(
            new byte[]{
            });
    private static final String KEY_C = StringDecoder.decryptToStringDefault(
            new byte[]{});
    private static final String KEY_D = StringDecoder.decryptToStringDefault(
            new byte[]{});

    public static JSONObject toJson(LocationEvent event) throws JsonParseException {
        try {
            JSONObject json = new JSONObject();

            json.put(KEY_A, event.sessionId);
            json.put(KEY_B, event.accuracy);
            json.put(KEY_C, event.source);

            if (event.details != null) {
                json.put(KEY_D, event.details.toJson());
            }

            return json;
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(LocationEvent event, JSONObject json)
            throws JsonParseException {
        try {

            if (!json.isNull(KEY_A)) {
                event.sessionId = json.getString(KEY_A);
            }

            if (!json.isNull(KEY_B)) {
                event.accuracy = json.getDouble(KEY_B);
            }

            if (!json.isNull(KEY_C)) {
                event.source = json.getString(KEY_C);
            }

            if (!json.isNull(KEY_D)) {
                (event.details = new SnapshotRecord()).fromJson(json.getJSONObject(KEY_D));
            }

        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
