/*
 * Serialises a TrackingRecord to a JSONObject and fills one back from JSON, using key strings that
 * StringDecoder produces once when the class loads. toJson writes the version, device token, nine
 * feature booleans, tags, attempt count, session label, three scores, creation time, region and
 * notes. fromJson is lenient: a key that is absent or JSON null leaves the record's current value,
 * so a partial object updates only the fields it carries. Both directions rethrow JSONException as
 * JsonParseException, so callers handle a single exception type.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SignalJsonMapper {

    private static final String VERSION_KEY = StringDecoder.decryptToStringDefault(
            new byte[]{
            });

    private static final String DEVICE_TOKEN_KEY = StringDecoder.decryptToStringDefault(
            new byte[]{
            });

    private static final String FEATURE_A_KEY = StringDecoder.decryptToStringDefault(
            new byte[]{
            });

    private static final String FEATURE_B_KEY = StringDecoder.decryptToStringDefault(
            new byte[]{
            });

    private static final String FEATURE_C_KEY = StringDecoder.decryptToStringDefault(
            new byte[]{
            });

    private static final String FEATURE_D_KEY = StringDecoder.decryptToStringDefault(
            new byte[]{
            });

    private static final String FEATURE_E_KEY = StringDecoder.decryptToStringDefault(
            new byte[]{
            });

    private static final String FEATURE_F_KEY = StringDecoder.decryptToStringDefault(
            new byte[]{
            });

    private static final String FEATURE_G_KEY = StringDecoder.decryptToStringDefault(
            new byte[]{
            });

    private static final String FEATURE_H_KEY = StringDecoder.decryptToStringDefault(
            new byte[]{
            });
    private static final String FEATURE_I_KEY = StringDecoder.decryptToStringDefault(
            new byte[]{
            });

    private static final String TAGS_KEY = StringDecoder.decryptToStringDefault(
            new byte[]{
            });

    private static final String ATTEMPT_COUNT_KEY = StringDecoder.decryptToStringDefault(
            new byte[]{
            });

    private static final String SESSION_LABEL_KEY = StringDecoder.decryptToStringDefault(
            new byte[]{
            });

    private static final String SCORE_A_KEY = StringDecoder.decryptToStringDefault(
        new byte[]{
        });

    private static final String SCORE_B_KEY = StringDecoder.decryptToStringDefault(
        new byte[]{
        });

    private static final String SCORE_C_KEY = StringDecoder.decryptToStringDefault(
        new byte[]{
        });

    private static final String CREATED_AT_KEY = StringDecoder.decryptToStringDefault(
        new byte[]{
        });

    private static final String REGION_KEY = StringDecoder.decryptToStringDefault(
        new byte[]{
        });

    private static final String NOTES_KEY = StringDecoder.decryptToStringDefault(
        new byte[]{
        });

    @NonNull
    public static JSONObject toJson(@NonNull TrackingRecord record) throws JsonParseException {
        try {
            JSONObject json = new JSONObject();
            // JSONObject.put with a null value removes the key instead of storing JSON null, so a
            // null deviceToken is simply absent from the output and fromJson leaves that field
            // untouched on the way back.
            json.put(VERSION_KEY, record.version);
            json.put(DEVICE_TOKEN_KEY, record.deviceToken);
            json.put(FEATURE_A_KEY, record.featureA);
            json.put(FEATURE_B_KEY, record.featureB);
            json.put(FEATURE_C_KEY, record.featureC);
            json.put(FEATURE_D_KEY, record.featureD);
            json.put(FEATURE_E_KEY, record.featureE);
            json.put(FEATURE_F_KEY, record.featureF);
            json.put(FEATURE_G_KEY, record.featureG);
            json.put(FEATURE_H_KEY, record.featureH);
            json.put(FEATURE_I_KEY, record.featureI);

            // A null tag set leaves the key out, while an empty set writes an empty array; on
            // reading, the first leaves tags as they were and the second replaces them with a new
            // empty set.
            if (record.tags != null) {
                JSONArray tags = new JSONArray();
                for (String tag : record.tags) {
                    // Null entries are dropped, so a set holding "a" and null is written as ["a"].
                    if (tag != null) {
                        tags.put(tag);
                    }
                }
                json.put(TAGS_KEY, tags);
            }

            json.put(ATTEMPT_COUNT_KEY, record.attemptCount);
            json.put(SESSION_LABEL_KEY, record.sessionLabel);
            
            json.put(SCORE_A_KEY, record.scoreA);
            json.put(SCORE_B_KEY, record.scoreB);
            json.put(SCORE_C_KEY, record.scoreC);

            json.put(CREATED_AT_KEY, record.createdAt);
            json.put(REGION_KEY, record.region);
            json.put(NOTES_KEY, record.notes);

            return json;
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(@NonNull TrackingRecord record, @NonNull JSONObject json) throws JsonParseException {
        try {
            // Fields are read in order, and a value of the wrong type throws midway, so fields
            // read before the failing key keep their new values while the rest keep their old
            // ones.
            if (!json.isNull(VERSION_KEY)) {
                record.version = json.getInt(VERSION_KEY);
            }
            if (!json.isNull(DEVICE_TOKEN_KEY)) {
                // getString turns a non-string value into its text, so a number 42 under this key
                // reads back as "42".
                record.deviceToken = json.getString(DEVICE_TOKEN_KEY);
            }
            if (!json.isNull(FEATURE_A_KEY)) {
                // getBoolean also accepts the strings "true" and "false" in any letter case; any
                // other value throws.
                record.featureA = json.getBoolean(FEATURE_A_KEY);
            }
            if (!json.isNull(FEATURE_B_KEY)) {
                record.featureB = json.getBoolean(FEATURE_B_KEY);
            }
            if (!json.isNull(FEATURE_C_KEY)) {
                record.featureC = json.getBoolean(FEATURE_C_KEY);
            }
            if (!json.isNull(FEATURE_D_KEY)) {
                record.featureD = json.getBoolean(FEATURE_D_KEY);
            }
            if (!json.isNull(FEATURE_E_KEY)) {
                record.featureE = json.getBoolean(FEATURE_E_KEY);
            }
            if (!json.isNull(FEATURE_F_KEY)) {
                record.featureF = json.getBoolean(FEATURE_F_KEY);
            }
            if (!json.isNull(FEATURE_G_KEY)) {
                record.featureG = json.getBoolean(FEATURE_G_KEY);
            }
            if (!json.isNull(FEATURE_H_KEY)) {
                record.featureH = json.getBoolean(FEATURE_H_KEY);
            }
            if (!json.isNull(FEATURE_I_KEY)) {
                record.featureI = json.getBoolean(FEATURE_I_KEY);
            }
            if (!json.isNull(TAGS_KEY)) {
                // The set is replaced, not merged, so tags from the JSON discard any the record
                // held before.
                record.tags = new HashSet<String>();
                // optJSONArray returns null when the key holds something other than an array, so
                // such a value leaves the new set empty instead of failing.
                JSONArray tags = json.optJSONArray(TAGS_KEY);
                if (tags != null) {
                    for (int i = 0; i < tags.length(); i++) {
                        // The HashSet collapses duplicates, so ["a", "a"] becomes a single tag.
                        record.tags.add(tags.getString(i));
                    }
                }
            }
            if (!json.isNull(ATTEMPT_COUNT_KEY)) {
                record.attemptCount = json.getInt(ATTEMPT_COUNT_KEY);
            }
            if (!json.isNull(SESSION_LABEL_KEY)) {
                record.sessionLabel = json.getString(SESSION_LABEL_KEY);
            }
            if (!json.isNull(SCORE_A_KEY)) {
                // Scores go through getInt, so a stored 7.8 reads back as 7.
                record.scoreA = json.getInt(SCORE_A_KEY);
            }
            if (!json.isNull(SCORE_B_KEY)) {
                record.scoreB = json.getInt(SCORE_B_KEY);
            }
            if (!json.isNull(SCORE_C_KEY)) {
                record.scoreC = json.getInt(SCORE_C_KEY);
            }
            if (!json.isNull(CREATED_AT_KEY)) {
                // The creation time is read with getLong, so values beyond the int range survive
                // the round trip intact.
                record.createdAt = json.getLong(CREATED_AT_KEY);
            }
            if (!json.isNull(REGION_KEY)) {
                record.region = json.getString(REGION_KEY);
            }
            if (!json.isNull(NOTES_KEY)) {
                record.notes = json.getString(NOTES_KEY);
            }
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
