package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayloadJson {
  private static final String KEY_NESTED =
      KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[] {}), 1);

  private static final String KEY_FIRST_TIME =
      KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[] {}), 2);

  private static final String KEY_LAST_TIME =
      KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[] {}), 3);


  public static JSONObject toJson(SerializableFoc data) throws JsonParseException {
    try {
      JSONObject jsonData = new JSONObject();
      LocationRecord nested = data.location;

      if (nested != null) {
        jsonData.put(KEY_NESTED, nested.toJson());
      }

      jsonData.put(KEY_FIRST_TIME, data.timestamp);
      jsonData.put(KEY_LAST_TIME, data.ttl);

      return jsonData;
    } catch (JSONException e) {
      throw new JsonParseException(
          "Failed to parse json: "
              + e.getMessage(), e);
    }
  }

  public static void fromJson(SerializableFoc data, JSONObject jsonData)
      throws JsonParseException {
    try {
      if (!jsonData.isNull(KEY_NESTED)) {
        data.location = new LocationRecord();
        data.location.fromJson(
            jsonData.getJSONObject(KEY_NESTED));
      }

      if (!jsonData.isNull(KEY_FIRST_TIME)) {
        data.timestamp = jsonData.getLong(KEY_FIRST_TIME);
      }

      if (!jsonData.isNull(KEY_LAST_TIME)) {
        data.ttl = jsonData.getLong(KEY_LAST_TIME);
      }
    } catch (JSONException e) {
      throw new JsonParseException(
          "Failed to parse json: "
              + e.getMessage(), e);
    }
  }
}
