package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class for converting between FlagPair objects and JSON representations.
 */
final public class BoolPairJson {
    
    /** JSON key for the enabled flag */
    private static final String ENABLED_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    
    /** JSON key for the opted-in flag */
    private static final String OPTED_IN_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    
    /**
     * Converts a FlagPair object to a JSON representation.
     * 
     * @param flagPair the FlagPair object to convert
     * @return JSONObject containing the flag values
     * @throws JsonParseException if JSON serialization fails
     */
    public static JSONObject toJson(FlagPair flagPair) throws JsonParseException {
        try {
            JSONObject data = new JSONObject();
            data.put(ENABLED_KEY, flagPair.enabled);
            data.put(OPTED_IN_KEY, flagPair.optedIn);
            return data;
        } catch (JSONException cause) {
            throw new JsonParseException("Failed to parse json: " + cause.getMessage(), cause);
        }
    }
    
    /**
     * Populates a FlagPair object from a JSON representation.
     * 
     * @param destination the FlagPair object to populate
     * @param source the JSON object containing flag values
     * @throws JsonParseException if JSON parsing fails
     */
    public static void fromJson(FlagPair destination, JSONObject source)
            throws JsonParseException {
        try {
            if (!source.isNull(ENABLED_KEY)) destination.enabled = source.getBoolean(ENABLED_KEY);
            if (!source.isNull(OPTED_IN_KEY)) destination.optedIn = source.getBoolean(OPTED_IN_KEY);
        } catch (JSONException cause) {
            throw new JsonParseException("Failed to parse json: " + cause.getMessage(), cause);
        }
    }
}
