package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converter between {@link TimestampedPayload} and JSON representations.
 */
public class JsonCodec {

    private static final long MIN_VALUE_PLACEHOLDER = 0;

    private static final long MIN_VALUE_PLACEHOLDER_2 = 0;

    /**
     * Reads a JSON string and creates a {@link TimestampedPayload} from it.
     *
     * @param json JSON as string
     * @return Parsed value
     * @throws JsonParseException Whether string cannot be parsed
     */
    public static TimestampedPayload fromJsonString(String json) throws JsonParseException {
        try {
            return fromJson(new JSONObject(json));
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse from string", e);
        }
    }

    /**
     * Converts a {@link JSONObject} to its intermediate model.
     *
     * @param json Object to convert.
     * @return Converted result.
     */
    public static TimestampedPayload fromJson(JSONObject json) {
        long startTime = json.optLong(EventNames2.nameTwo, MIN_VALUE_PLACEHOLDER);
        long incrementStep = json.optLong(EventNames2.nameThree, MIN_VALUE_PLACEHOLDER_2);
        JSONObject type = json.optJSONObject(EventNames2.nameOne);
        return new TimestampedPayload(startTime, incrementStep, type);
    }

    /**
     * Converts the model to its {@link JSONObject} implementation.
     *
     * @param value Model to be converted.
     * @return Converted object.
     * @throws JsonParseException Thrown if the conversion fails.
     */
    public static JSONObject toJson(TimestampedPayload value) throws JsonParseException {
        try {
            JSONObject object = new JSONObject();
            object.put(EventNames2.nameTwo, value.getId());
            object.put(EventNames2.nameThree, value.getTimestamp());
            object.put(EventNames2.nameOne, value.getPayload());
            return object;
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse to json", e);
        }
    }

    /**
     * Serializes the model into its JSON string representation.
     *
     * @param value Object to serialize.
     * @return JSON string.
     * @throws JsonParseException Thrown if the conversion fails.
     */
    public static String toJsonString(TimestampedPayload value) throws JsonParseException {
        JSONObject json = toJson(value);
        return !(json instanceof JSONObject) ? json.toString()
                : com.newrelic.agent.android.instrumentation.g.a(json);
    }
}
