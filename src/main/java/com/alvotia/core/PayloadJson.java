package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayloadJson {
  private static final String KEY_NESTED =
      StringDecoder.decryptToStringDefault(new byte[] {});

  private static final String KEY_FIRST_TIME =
      StringDecoder.decryptToStringDefault(new byte[] {});

  private static final String KEY_LAST_TIME =
      StringDecoder.decryptToStringDefault(new byte[] {});

  public static JSONObject toJson(SerializableFoc data) throws JsonParseException {
    try {
      JSONObject jsonData = new JSONObject();
      LocationRecord nested = data.locationRaw;

      if (nested != null) {
        jsonData.put(KEY_NESTED, nested.toJson());
      }

      jsonData.put(KEY_FIRST_TIME, data.firstTime);
      jsonData.put(KEY_LAST_TIME, data.lastTime);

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
        data.locationRaw = new LocationRecord();
        data.locationRaw.readJson(
            jsonData.getJSONObject(KEY_NESTED));
      }

      if (!jsonData.isNull(KEY_FIRST_TIME)) {
        data.firstTime = jsonData.getLong(KEY_FIRST_TIME);
      }

      if (!jsonData.isNull(KEY_LAST_TIME)) {
        data.lastTime = jsonData.getLong(KEY_LAST_TIME);
      }
    } catch (JSONException e) {
      throw new JsonParseException(
          "Failed to parse json: "
              + e.getMessage(), e);
    }
  }
}
