package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class to provide RiskScore class with support for JSON serialization.
 */
public final class RiskScoreJson {

    private static final String KEY_FLAG = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_SCORE = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_WEIGHT = StringDecoder.decryptToStringDefault(new byte[]{});

    /**
     * Parse a RiskScore to JsonObject
     *
     * @param riskScore RiskScore object to be parsed
     * @return JsonObject filled with RiskScore data
     */
    public static JSONObject toJson(StatsRecord riskScore) throws InvalidJsonException {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put(KEY_FLAG, riskScore.flag);
            jsonObj.put(KEY_SCORE, riskScore.score);
            jsonObj.put(KEY_WEIGHT, riskScore.weight);
            return jsonObj;
        } catch (JSONException e) {
            throw new InvalidJsonException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    /**
     * Set data from jsonObject into the given RiskScore
     *
     * @param riskScore Object to write the data from RiskContent
     * @param jsonObject Json to retrieve the data for RiskScore object
     */
    public static void fromJson(StatsRecord riskScore, JSONObject jsonObject) throws InvalidJsonException {
        try {
            if (!jsonObject.isNull(KEY_FLAG)) {
                riskScore.flag = jsonObject.getBoolean(KEY_FLAG);
            }
            if (!jsonObject.isNull(KEY_SCORE)) {
                riskScore.score = jsonObject.getDouble(KEY_SCORE);
            }
            if (!jsonObject.isNull(KEY_WEIGHT)) {
                riskScore.weight = jsonObject.getDouble(KEY_WEIGHT);
            }
        } catch (JSONException e) {
            throw new InvalidJsonException("Failed to parse json: " + e.getMessage(), e);
        }
    }

}
