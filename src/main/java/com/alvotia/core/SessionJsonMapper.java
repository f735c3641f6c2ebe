/*
 * Copies a LocationReportModel to and from a JSONObject under five keys decoded by CryptoUtils
 * when the class loads. toJson writes the nested sample and wifiData only when they are non-null
 * and always writes the timestamp and both booleans; fromJson sets a target field only when its
 * key is present and not JSON null, leaving other fields as they were. Every JSONException is
 * rethrown as JsonParseException with the original kept as its cause.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionJsonMapper {

    private static final String sessionKey = CryptoUtils.decryptToStringDefault(new byte[]{});
    private static final String timestampKey = CryptoUtils.decryptToStringDefault(new byte[]{});
    private static final String deviceKey = CryptoUtils.decryptToStringDefault(new byte[]{});
    private static final String flagKey = CryptoUtils.decryptToStringDefault(new byte[]{});
    private static final String enabledKey = CryptoUtils.decryptToStringDefault(new byte[]{});

    public static JSONObject toJson(com.alvotia.core.LocationReportModel source) throws com.alvotia.core.JsonParseException {
        try {
            JSONObject json = new JSONObject();
            if (source.sample != null) {
                // The nested object is produced by the sample's own toJson, so its layout is
                // decided there.
                json.put(sessionKey, source.sample.toJson());
            }

            json.put(timestampKey, source.sampleTimestamp);
            if (source.wifiData != null) {
                json.put(deviceKey, source.wifiData.toJson());
            }

            json.put(flagKey, source.screenOn);
            json.put(enabledKey, source.airplaneMode);
            return json;
        } catch (JSONException ex) {
            throw new com.alvotia.core.JsonParseException(
                    "Failed to parse json: " + ex.getMessage(), ex);
        }
    }

    public static void fromJson(com.alvotia.core.LocationReportModel target, JSONObject json) throws com.alvotia.core.JsonParseException {
        try {
            if (!json.isNull(sessionKey)) {
                // A fresh OptionsSnapshot replaces any existing sample before being filled, so
                // older sample values are not merged in.
                target.sample = new com.alvotia.core.OptionsSnapshot();
                target.sample.fromJson(json.getJSONObject(sessionKey));
            }

            if (!json.isNull(timestampKey)) {
                // A value that cannot be read as a long raises JSONException, which is wrapped
                // below.
                target.sampleTimestamp = json.getLong(timestampKey);
            }

            if (!json.isNull(deviceKey)) {
                // Like sample, wifiData is replaced with a new ProfileRecord3 instead of being
                // updated in place.
                target.wifiData = new com.alvotia.core.ProfileRecord3();
                target.wifiData.fromJson(json.getJSONObject(deviceKey));
            }

            // Fields are assigned one at a time, so a failure at this step leaves the earlier
            // fields already changed and the target partly updated.
            if (!json.isNull(flagKey)) {
                target.screenOn = json.getBoolean(flagKey);
            }

            if (!json.isNull(enabledKey)) {
                target.airplaneMode = json.getBoolean(enabledKey);
            }

        } catch (JSONException ex) {
            throw new com.alvotia.core.JsonParseException(
                    "Failed to parse json: " + ex.getMessage(), ex);
        }
    }

}
