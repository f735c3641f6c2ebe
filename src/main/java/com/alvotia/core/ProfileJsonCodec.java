package com.alvotia.core;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileJsonCodec {

    private static final String KEY_LABEL = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_ENABLED = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_VERIFIED = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_ACTIVE = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_LOCKED = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_ENTRIES = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_TAGS = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_UPDATED_AT = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_SOURCE = StringDecoder.decryptToStringDefault(new byte[]{});

    public static JSONObject toJson(ProfileRecord profile) throws JsonParseException {
        try {
            JSONObject outJson = new JSONObject();
            outJson.put(KEY_LABEL, profile.label);
            outJson.put(KEY_ENABLED, profile.enabled);
            outJson.put(KEY_VERIFIED, profile.verified);
            outJson.put(KEY_ACTIVE, profile.active);
            outJson.put(KEY_LOCKED, profile.locked);

            if (profile.entries != null) {
                JSONArray arrHonIds = new JSONArray();
                for (RecordState elem : profile.entries) {
                    if (elem != null) arrHonIds.put(elem.toJson());
                }
                outJson.put(KEY_ENTRIES, arrHonIds);
            }

            if (profile.tags != null) {
                JSONArray arrHoffIds = new JSONArray();
                for (String elem : profile.tags) {
                    if (elem != null) arrHoffIds.put(elem);
                }
                outJson.put(KEY_TAGS, arrHoffIds);
            }

            outJson.put(KEY_UPDATED_AT, profile.updatedAt);
            outJson.put(KEY_SOURCE, profile.source);
            return outJson;
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(ProfileRecord profile, JSONObject inJson) throws JsonParseException {
        try {
            if (!inJson.isNull(KEY_LABEL)) {
                profile.label = inJson.getString(KEY_LABEL);
            }
            if (!inJson.isNull(KEY_ENABLED)) {
                profile.enabled = inJson.getBoolean(KEY_ENABLED);
            }
            if (!inJson.isNull(KEY_VERIFIED)) {
                profile.verified = inJson.getBoolean(KEY_VERIFIED);
            }
            if (!inJson.isNull(KEY_ACTIVE)) {
                profile.active = inJson.getBoolean(KEY_ACTIVE);
            }
            if (!inJson.isNull(KEY_LOCKED)) {
                profile.locked = inJson.getBoolean(KEY_LOCKED);
            }

            if (!inJson.isNull(KEY_ENTRIES)) {
                profile.entries = new HashSet<>();
                JSONArray arrHonIds = inJson.optJSONArray(KEY_ENTRIES);
                if (arrHonIds != null) {
                    for (int i = 0; i < arrHonIds.length(); i++) {
                        RecordState honState = new RecordState();
                        honState.fromJson(arrHonIds.getJSONObject(i));
                        profile.entries.add(honState);
                    }
                }
            }

            if (!inJson.isNull(KEY_TAGS)) {
                profile.tags = new HashSet<>();
                JSONArray arrIds = inJson.optJSONArray(KEY_TAGS);
                if (arrIds != null) {
                    for (int i = 0; i < arrIds.length(); i++) {
                        profile.tags.add(arrIds.getString(i));
                    }
                }
            }

            if (!inJson.isNull(KEY_UPDATED_AT)) {
                profile.updatedAt = inJson.getLong(KEY_UPDATED_AT);
            }
            if (!inJson.isNull(KEY_SOURCE)) {
                profile.source = inJson.getString(KEY_SOURCE);
            }
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
