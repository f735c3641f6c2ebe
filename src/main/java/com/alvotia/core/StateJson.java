package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class StateJson {
    private static final String KEY_LEVEL = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String KEY_ENABLED = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String KEY_ACTIVE = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String KEY_VISIBLE = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String KEY_FLAGGED = StringDecoder.decryptToStringDefault(new byte[] {});

    public static JSONObject toJson(SettingsModel model) throws JsonParseException {
        try {
            JSONObject json = new JSONObject();
            json.put(KEY_LEVEL, model.level);
            json.put(KEY_ENABLED, model.enabled);
            json.put(KEY_ACTIVE, model.active);
            json.put(KEY_VISIBLE, model.visible);
            json.put(KEY_FLAGGED, model.flagged);
            return json;
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(SettingsModel model, JSONObject json) throws JsonParseException {
        try {
            if (!json.isNull(KEY_LEVEL)) {
                model.level = json.getInt(KEY_LEVEL);
            }
            if (!json.isNull(KEY_ENABLED)) {
                model.enabled = json.getBoolean(KEY_ENABLED);
            }
            if (!json.isNull(KEY_ACTIVE)) {
                model.active = json.getBoolean(KEY_ACTIVE);
            }
            if (!json.isNull(KEY_VISIBLE)) {
                model.visible = json.getBoolean(KEY_VISIBLE);
            }
            if (!json.isNull(KEY_FLAGGED)) {
                model.flagged = json.getBoolean(KEY_FLAGGED);
            }
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
