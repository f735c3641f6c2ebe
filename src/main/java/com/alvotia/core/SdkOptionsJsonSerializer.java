/*
 * Maps an SdkOptionsRecord's app id and six boolean flags to and from a JSONObject. The keys are
 * computed once at class load by KeyHasher.slot with slot numbers 1 to 7, and both directions use
 * the same seven keys, so changing a slot changes how stored JSON is read back.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkOptionsJsonSerializer {

    private static final String stringKey = KeyHasher.slot(StringDecoder.decode(new byte[]{}), 1);
    private static final String flagKeyOne = KeyHasher.slot(StringDecoder.decode(new byte[]{}), 2);
    private static final String flagKeyTwo = KeyHasher.slot(StringDecoder.decode(new byte[]{}), 3);
    private static final String flagKeyThree = KeyHasher.slot(StringDecoder.decode(new byte[]{}), 4);
    private static final String flagKeyFour = KeyHasher.slot(StringDecoder.decode(new byte[]{}), 5);
    private static final String flagKeyFive = KeyHasher.slot(StringDecoder.decode(new byte[]{}), 6);
    private static final String flagKeySix = KeyHasher.slot(StringDecoder.decode(new byte[]{}), 7);


    /**
     * Writes all seven fields; any JSONException is rethrown as JsonParseException with the
     * original as its cause.
     */
    public static JSONObject toJson(SdkOptionsRecord options) throws JsonParseException {
        try {
            JSONObject json = new JSONObject();

            json.put(stringKey, options.appId);
            json.put(flagKeyOne, options.visitsEnabledByDefault);
            json.put(flagKeyTwo, options.screenTrackingEnabled);
            json.put(flagKeyThree, options.privacyConsentRequired);
            json.put(flagKeyFour, options.logEnabled);
            json.put(flagKeyFive, options.backgroundWakeupEnabled);
            json.put(flagKeySix, options.installedAppsCollectionEnabled);
            return json;
        } catch (JSONException jse) {
            throw new JsonParseException("Failed to parse json: " + jse.getMessage(), jse);
        }
    }

    /**
     * Partial update of the given record: a key that is missing or JSON null leaves its field
     * unchanged. A flag that cannot be read as a boolean raises JSONException, rethrown as
     * JsonParseException, and fields assigned before it keep their new values.
     */
    public static void fromJson(SdkOptionsRecord options, JSONObject json) throws JsonParseException {
        try {
            if (!json.isNull(stringKey)) {
                options.appId = json.getString(stringKey);
            }
            if (!json.isNull(flagKeyOne)) {
                options.visitsEnabledByDefault = json.getBoolean(flagKeyOne);
            }
            if (!json.isNull(flagKeyTwo)) {
                options.screenTrackingEnabled = json.getBoolean(flagKeyTwo);
            }
            if (!json.isNull(flagKeyThree)) {
                options.privacyConsentRequired = json.getBoolean(flagKeyThree);
            }
            if (!json.isNull(flagKeyFour)) {
                options.logEnabled = json.getBoolean(flagKeyFour);
            }
            if (!json.isNull(flagKeyFive)) {
                options.backgroundWakeupEnabled = json.getBoolean(flagKeyFive);
            }
            if (!json.isNull(flagKeySix)) {
                options.installedAppsCollectionEnabled = json.getBoolean(flagKeySix);
            }
        } catch (JSONException jse) {
            throw new JsonParseException("Failed to parse json: " + jse.getMessage(), jse);
        }
    }
}
