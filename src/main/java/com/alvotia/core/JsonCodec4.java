/*
 * Converts a PairPayload's key and value to and from a JSONObject under two fixed keys. Both
 * directions wrap any JSONException in a JsonParseException that keeps the original message and
 * cause.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonCodec4 {
  /**
   * Both keys are decoded once at class load and shared by toJson and fromJson, so the two stay
   * symmetric.
   */
  private static final String KEY_FIRST = StringDecoder.decryptToStringDefault(new byte[] {});
  private static final String KEY_SECOND = StringDecoder.decryptToStringDefault(new byte[] {});

  public static JSONObject toJson(PairPayload payload) throws JsonParseException {
    try {
      JSONObject json = new JSONObject();
      json.put(KEY_FIRST, payload.key);
      json.put(KEY_SECOND, payload.value);
      return json;
    } catch (JSONException e) {
      throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
    }
  }

  public static void fromJson(PairPayload container, @NonNull JSONObject json) throws JsonParseException {
    try {
      // A key that is absent or JSON null leaves the matching container field as it was instead of
      // clearing it.
      if (!json.isNull(KEY_FIRST)) {
        container.key = json.getString(KEY_FIRST);
      }
      if (!json.isNull(KEY_SECOND)) {
        container.value = json.getString(KEY_SECOND);
      }
    } catch (JSONException e) {
      throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
    }
  }
}
