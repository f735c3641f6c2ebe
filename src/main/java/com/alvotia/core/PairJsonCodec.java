/*
 * Converts the x and y fields of an IntPairJson to and from a JSONObject, under two keys that
 * StringDecoder provides when the class loads.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class PairJsonCodec {

  private static final String KEY_ONE = StringDecoder.decryptToStringDefault(new byte[] {});

  private static final String KEY_TWO = StringDecoder.decryptToStringDefault(new byte[] {});

  public static JSONObject toJson(IntPairJson pair) throws JsonParseException {
    try {
      JSONObject json = new JSONObject();
      json.put(KEY_ONE, pair.x);
      json.put(KEY_TWO, pair.y);
      return json;
    } catch (JSONException ex) {
      throw new JsonParseException("Failed to parse json: " + ex.getMessage(), ex);
    }
  }

  /**
   * A missing or null key leaves the matching field unchanged; a value that is not an integer
   * raises JsonParseException wrapping the JSONException.
   */
  public static void fromJson(IntPairJson pair, JSONObject json) throws JsonParseException {
    try {
      if (!json.isNull(KEY_ONE)) {
        pair.x = json.getInt(KEY_ONE);
      }
      if (!json.isNull(KEY_TWO)) {
        pair.y = json.getInt(KEY_TWO);
      }
    } catch (JSONException ex) {
      throw new JsonParseException("Failed to parse json: " + ex.getMessage(), ex);
    }
  }
}
