/*
 * Copies the ten token fields of a ProfileRecord3 to and from a JSONObject, each under a key
 * decoded once by StringDecoder. toJson builds a fresh object holding every token. fromJson
 * overwrites only the fields whose keys are present and not JSON null, so a partial JSON leaves
 * the other fields untouched.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class SnapshotJsonCodec2 {

    /**
     * If two of these keys decode to the same string, toJson keeps only the later put. fromJson
     * then reads that single value into both fields.
     */
    private static final String PRIMARY_KEY        = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String SECONDARY_KEY      = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String TERTIARY_KEY       = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String QUATERNARY_KEY     = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String QUINARY_KEY        = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String SENARY_KEY         = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String SEPTENARY_KEY      = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String OCTONARY_KEY       = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String NONARY_KEY         = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String DENARY_KEY         = StringDecoder.decryptToStringDefault(new byte[] {});

    public static JSONObject toJson(ProfileRecord3 t) throws JsonParseException {
        try {
            JSONObject json = new JSONObject();

            // A null token makes JSONObject.put remove the key, so null tokens do not appear in
            // the output at all.
            json.put(PRIMARY_KEY, t.primaryToken);
            json.put(SECONDARY_KEY, t.secondaryToken);
            json.put(TERTIARY_KEY, t.tertiaryToken);
            json.put(QUATERNARY_KEY, t.quaternaryToken);
            json.put(QUINARY_KEY, t.quinaryToken);
            json.put(SENARY_KEY, t.senaryToken);
            json.put(SEPTENARY_KEY, t.septenaryToken);
            json.put(OCTONARY_KEY, t.octonaryToken);
            json.put(NONARY_KEY, t.nonaryToken);
            json.put(DENARY_KEY, t.denaryToken);

            return json;

        } catch (JSONException e) {
            // A JSONException from put is wrapped with its message and cause, so callers deal only
            // with JsonParseException.
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(ProfileRecord3 t, JSONObject json)
            throws JsonParseException {
        try {
            // Tokens are read in key order. If one getString throws, the tokens already copied
            // stay updated while the rest keep their old values, so the record can be left partly
            // filled.
            if (!json.isNull(PRIMARY_KEY)) { t.primaryToken = json.getString(PRIMARY_KEY); }
            if (!json.isNull(SECONDARY_KEY)) { t.secondaryToken = json.getString(SECONDARY_KEY); }
            if (!json.isNull(TERTIARY_KEY)) { t.tertiaryToken = json.getString(TERTIARY_KEY); }
            if (!json.isNull(QUATERNARY_KEY)) { t.quaternaryToken = json.getString(QUATERNARY_KEY); }
            if (!json.isNull(QUINARY_KEY)) { t.quinaryToken = json.getString(QUINARY_KEY); }
            if (!json.isNull(SENARY_KEY)) { t.senaryToken = json.getString(SENARY_KEY); }
            if (!json.isNull(SEPTENARY_KEY)) { t.septenaryToken = json.getString(SEPTENARY_KEY); }
            if (!json.isNull(OCTONARY_KEY)) { t.octonaryToken = json.getString(OCTONARY_KEY); }
            if (!json.isNull(NONARY_KEY)) { t.nonaryToken = json.getString(NONARY_KEY); }
            if (!json.isNull(DENARY_KEY)) { t.denaryToken = json.getString(DENARY_KEY); }

        } catch (JSONException e) {
            // The same wrapping as in toJson, so failures while reading and writing reach callers
            // the same way.
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
