/*
 * Converts SessionSnapshot fields to and from an org.json JSONObject, using one static key per
 * field for both directions so a snapshot written by toJson reads back through fillFromJson.
 * toJson writes every field, plus an array of the non-null tags when the tag list exists.
 * fillFromJson overwrites only the fields whose keys are present and non-null, and leaves the rest
 * of the snapshot as it was. A JSONException in either direction is rethrown as JsonParseException
 * with the original kept as the cause.
 */
package com.alvotia.core;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonCodec5 {

    // Obfuscated keys
    private static final String keySessionKey = StringDecoder.decryptToStringDefault(new byte[]{});
    /**
     * Each key is computed once through StringDecoder when the class initialises, and both methods
     * share it, so changing a key changes the written and the read field name together.
     */
    private static final String keyUserId = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyScreenName = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyCount = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyStartTime = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyTitle = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyActive = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyTags = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyEndTime = StringDecoder.decryptToStringDefault(new byte[]{});

    /**
     * The snapshot must be non-null. With org.json, putting a null value removes the key, so null
     * string fields are simply absent from the result.
     */
    public static JSONObject toJson(SessionSnapshot snapshot) throws JsonParseException {
        try {
            JSONObject json = new JSONObject();
            json.put(keySessionKey, snapshot.sessionKey);
            json.put(keyUserId, snapshot.userId);
            json.put(keyScreenName, snapshot.screenName);
            json.put(keyCount, snapshot.count);
            json.put(keyStartTime, snapshot.startTime);
            json.put(keyTitle, snapshot.title);
            json.put(keyActive, snapshot.active);
            // A null tag list omits the key entirely, and null entries inside the list are
            // dropped, so ["a", null, "b"] is written as ["a","b"].
            if (snapshot.tags != null) {
                JSONArray jsonTags = new JSONArray();
                for (String tag : snapshot.tags) {
                    if (tag != null) {
                        jsonTags.put(tag);
                    }
                }
                json.put(keyTags, jsonTags);
            }
            json.put(keyEndTime, snapshot.endTime);
            return json;
        } catch (JSONException ex) {
            // The cause is kept so the underlying org.json failure stays visible to callers of
            // toJson.
            throw new JsonParseException("Failed to parse json: " + ex.getMessage(), ex);
        }
    }

    /**
     * Both arguments must be non-null. isNull is true for a missing key and for an explicit JSON
     * null, so in either case the snapshot keeps its existing value; this merges onto existing
     * state rather than resetting it.
     */
    public static void fillFromJson(SessionSnapshot snapshot, JSONObject json) throws JsonParseException {
        try {
            if (!json.isNull(keySessionKey)) snapshot.sessionKey = json.getString(keySessionKey);
            if (!json.isNull(keyUserId)) snapshot.userId = json.getString(keyUserId);
            if (!json.isNull(keyScreenName)) snapshot.screenName = json.getString(keyScreenName);
            // getInt, getLong and getBoolean coerce compatible values such as the string "5". A
            // value that cannot be coerced throws, and fields assigned before that point stay
            // changed.
            if (!json.isNull(keyCount)) snapshot.count = json.getInt(keyCount);
            if (!json.isNull(keyStartTime)) snapshot.startTime = json.getLong(keyStartTime);
            if (!json.isNull(keyTitle)) snapshot.title = json.getString(keyTitle);
            if (!json.isNull(keyActive)) snapshot.active = json.getBoolean(keyActive);
            // Any earlier tag list is replaced by a new one, not appended to. If the key holds
            // something other than an array, optJSONArray returns null and tags ends up as an
            // empty list.
            if (!json.isNull(keyTags)) {
                snapshot.tags = new ArrayList<>();
                JSONArray jsonTags = json.optJSONArray(keyTags);
                if (jsonTags != null) {
                    for (int i = 0; i < jsonTags.length(); i++) {
                        snapshot.tags.add(jsonTags.getString(i));
                    }
                }
            }
            if (!json.isNull(keyEndTime)) snapshot.endTime = json.getLong(keyEndTime);
        } catch (JSONException ex) {
            throw new JsonParseException("Failed to parse json: " + ex.getMessage(), ex);
        }
    }
}
