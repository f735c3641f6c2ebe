package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class SampleJsonMapper {
  private static final String keyLatitude = StringDecoder.decryptToStringDefault(new byte[] {});
  private static final String keyLongitude = StringDecoder.decryptToStringDefault(new byte[] {});
  private static final String keyAccurate = StringDecoder.decryptToStringDefault(new byte[] {});

  public static JSONObject toJson(CoordinateSample coordinatesSample) throws JsonParseException {
    JSONObject jsonObject;
    try {
      jsonObject = new JSONObject();
      jsonObject.put(keyLatitude, coordinatesSample.latitude);
      jsonObject.put(keyLongitude, coordinatesSample.longitude);
      jsonObject.put(keyAccurate, coordinatesSample.verified);
    } catch (JSONException e) {
      throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
    }
    return jsonObject;
  }

  public static void fromJson(CoordinateSample coordinatesSample, JSONObject jsonObject)
      throws JsonParseException {
    try {
      if (!jsonObject.isNull(keyLatitude))
        coordinatesSample.latitude = jsonObject.getDouble(keyLatitude);
      if (!jsonObject.isNull(keyLongitude))
        coordinatesSample.longitude = jsonObject.getDouble(keyLongitude);
      if (!jsonObject.isNull(keyAccurate))
        coordinatesSample.verified = jsonObject.getBoolean(keyAccurate);
    } catch (JSONException e) {
      throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
    }
  }
}
