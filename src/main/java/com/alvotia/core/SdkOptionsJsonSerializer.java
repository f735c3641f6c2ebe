package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkOptionsJsonSerializer {

    private static final String stringKey = StringDecoder.decode(new byte[]{});
    private static final String flagKeyOne = StringDecoder.decode(new byte[]{});
    private static final String flagKeyTwo = StringDecoder.decode(new byte[]{});
    private static final String flagKeyThree = StringDecoder.decode(new byte[]{});
    private static final String flagKeyFour = StringDecoder.decode(new byte[]{});
    private static final String flagKeyFive = StringDecoder.decode(new byte[]{});
    private static final String flagKeySix = StringDecoder.decode(new byte[]{});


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
