package com.alvotia.core;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonCodec6 {
    private static final String KEY_START = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String KEY_END = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String KEY_INCLUDED = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String KEY_EXCLUDED = StringDecoder.decryptToStringDefault(new byte[] {});

    public static JSONObject toJson(SettingsState state) throws JsonParseException {
        try {
            JSONObject json = new JSONObject();
            json.put(KEY_START, state.startTime);
            json.put(KEY_END, state.endTime);
            if (state.includedItems != null) {
                JSONArray array = new JSONArray();
                for (ActivityTransitionRecord item : state.includedItems) {
                    if (item != null) array.put(item.toJson());
                }
                json.put(KEY_INCLUDED, array);
            }
            if (state.excludedItems != null) {
                JSONArray array = new JSONArray();
                for (ActivityTransitionRecord item : state.excludedItems) {
                    if (item != null) array.put(item.toJson());
                }
                json.put(KEY_EXCLUDED, array);
            }
            return json;
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(SettingsState state, JSONObject json) throws JsonParseException {
        try {
            if (!json.isNull(KEY_START)) {
                state.startTime = json.getLong(KEY_START);
            }
            if (!json.isNull(KEY_END)) {
                state.endTime = json.getLong(KEY_END);
            }
            if (!json.isNull(KEY_INCLUDED)) {
                state.includedItems = new HashSet<>();
                JSONArray array = json.optJSONArray(KEY_INCLUDED);
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        state.includedItems.add(new ActivityTransitionRecord(array.getJSONObject(i)));
                    }
                }
            }
            if (!json.isNull(KEY_EXCLUDED)) {
                state.excludedItems = new HashSet<>();
                JSONArray array = json.optJSONArray(KEY_EXCLUDED);
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        state.excludedItems.add(new ActivityTransitionRecord(array.getJSONObject(i)));
                    }
                }
            }
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
