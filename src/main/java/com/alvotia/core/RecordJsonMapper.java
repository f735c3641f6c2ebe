/*
 * Copies a UserSessionAdapter's session ID, start time and last-active time to and from a
 * JSONObject under three fixed keys, and wraps any JSONException in JsonParseException. toJson
 * creates a new object, while fromJson writes into an adapter the caller already holds.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class RecordJsonMapper {
    private static final String SESSION_ID_KEY = StringDecoder.decode(new byte[]{});
    private static final String START_TIME_KEY = StringDecoder.decode(new byte[]{});
    private static final String LAST_ACTIVE_KEY = StringDecoder.decode(new byte[]{});

    public static JSONObject toJson(UserSessionAdapter userSession) throws JsonParseException {
        try {
            JSONObject json = new JSONObject();
            json.put(SESSION_ID_KEY, userSession.sessionId);
            json.put(START_TIME_KEY, userSession.startTime);
            json.put(LAST_ACTIVE_KEY, userSession.lastActive);
            return json;
        } catch (JSONException ex) {
            throw new JsonParseException("Failed to parse json: " + ex.getMessage(), ex);
        }
    }

    public static void fromJson(UserSessionAdapter userSession, JSONObject json) throws JsonParseException {
        try {
            // Absent or JSON-null keys are skipped, so the adapter keeps its earlier values for
            // them. If a later line throws, the fields set before it stay changed.
            if (!json.isNull(SESSION_ID_KEY)) userSession.sessionId = json.getString(SESSION_ID_KEY);
            // getLong accepts numbers and numeric strings; any other value throws JSONException.
            if (!json.isNull(START_TIME_KEY)) userSession.startTime = json.getLong(START_TIME_KEY);
            if (!json.isNull(LAST_ACTIVE_KEY)) userSession.lastActive = json.getLong(LAST_ACTIVE_KEY);
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
