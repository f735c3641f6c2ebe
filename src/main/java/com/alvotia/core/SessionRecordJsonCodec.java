package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionRecordJsonCodec {
    private static final String timestampKey = CryptoUtils.decryptToStringDefault(new byte[]{});
    private static final String nameKey = CryptoUtils.decryptToStringDefault(new byte[]{});
    private static final String locationKey = CryptoUtils.decryptToStringDefault(new byte[]{});
    private static final String idKey = CryptoUtils.decryptToStringDefault(new byte[]{});
    private static final String sensorKey = CryptoUtils.decryptToStringDefault(new byte[]{});
    private static final String enabledKey = CryptoUtils.decryptToStringDefault(new byte[]{});
    private static final String activeKey = CryptoUtils.decryptToStringDefault(new byte[]{});

    public static JSONObject toJson(SessionRecord session) throws JsonParseException {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(timestampKey, session.timestamp);
            jsonObject.put(nameKey, session.sessionKey);

            if (session.location != null) {
                jsonObject.put(locationKey, session.location.toJson());
            }
            jsonObject.put(idKey, session.label);

            if (session.network != null) {
                jsonObject.put(sensorKey, session.network.toJson());
            }

            jsonObject.put(enabledKey, session.active);
            jsonObject.put(activeKey, session.enabled);

            return jsonObject;
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(SessionRecord session, JSONObject jsonObject) throws JsonParseException {
        try {
            if (!jsonObject.isNull(timestampKey)) { session.timestamp = jsonObject.getLong(timestampKey); }
            if (!jsonObject.isNull(nameKey)) { session.sessionKey = jsonObject.getString(nameKey); }
            if (!jsonObject.isNull(locationKey)) {
                session.location = new EventRecord();
                session.location.fromJson(jsonObject.getJSONObject(locationKey));
            }
            if (!jsonObject.isNull(idKey)) {
                session.label = jsonObject.getString(idKey);
            }

            if (!jsonObject.isNull(sensorKey)) {
                session.network = new NetworkLocationData();
                session.network.fromJson(jsonObject.getJSONObject(sensorKey));
            }

            if (!jsonObject.isNull(enabledKey)) { session.active = jsonObject.getBoolean(enabledKey); }
            if (!jsonObject.isNull(activeKey)) { session.enabled = jsonObject.getBoolean(activeKey); }
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
