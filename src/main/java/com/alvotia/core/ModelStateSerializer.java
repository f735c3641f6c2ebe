/*
 * Converts a LocationRecord to and from a JSONObject using fourteen key strings computed once when
 * the class loads. toJson writes every scalar field and nests the map as a child object with null
 * values dropped. fromJson changes the given record in place and overwrites only the fields whose
 * key is present and non-null, so the record keeps its existing values for any other field. Both
 * methods wrap any JSONException in a JsonParseException, so callers handle a single exception
 * type.
 */
package com.alvotia.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ModelStateSerializer {

 /**
  * Each key comes from KeyHasher.slot with the same decoded input and its own slot number, 1
  * through 14. Key n must name the same record field in both toJson and fromJson, or a saved
  * record would be read back into the wrong fields.
  */
 private static final String KEY_1 = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 1);
 private static final String KEY_2 = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 2);
 private static final String KEY_3 = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 3);
 private static final String KEY_4 = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 4);
 private static final String KEY_5 = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 5);
 private static final String KEY_6 = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 6);
 private static final String KEY_7 = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 7);
 private static final String KEY_8 = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 8);
 private static final String KEY_9         = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 9);
 private static final String KEY_10 = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 10);
 private static final String KEY_11 = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 11);
 private static final String KEY_12 = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 12);
 private static final String KEY_13 = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 13);
 private static final String KEY_14 = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 14);


  public static JSONObject toJson(LocationRecord locationRecord)
      throws JsonParseException {
    try {
      JSONObject json = new JSONObject();
      json.put(KEY_1, locationRecord.j);
      json.put(KEY_2, locationRecord.L9);
      json.put(KEY_3, locationRecord.b9);
      json.put(KEY_4, locationRecord.q5Y);
      json.put(KEY_5, locationRecord.e);
      json.put(KEY_6, locationRecord.jQf);
      json.put(KEY_7, locationRecord.mb5);
      // The map is written only when it is non-null, so a null map leaves KEY_8 out of the output
      // entirely.
      if (locationRecord.Tay != null) {
        JSONObject additionalInfo = new JSONObject();
        for(Map.Entry<String, Object> entry : locationRecord.Tay.entrySet()) {
          // Entries with null values are skipped, so the nested object holds only non-null
          // entries.
          if(entry.getValue() != null) {
            additionalInfo.put(entry.getKey(), entry.getValue());
          }
        }

        json.put(KEY_8, additionalInfo);
      }
      json.put(KEY_9, locationRecord.K7w);
      json.put(KEY_10, locationRecord.g);
      json.put(KEY_11, locationRecord.YiJ);
      json.put(KEY_12, locationRecord.lM);
      json.put(KEY_13, locationRecord.Ja);
      json.put(KEY_14, locationRecord.Uw);

      return json;
    } catch (JSONException ex) {
      throw new JsonParseException("Failed to parse json: " + ex.getMessage(), ex);
    }
  }

  /**
   * JSONObject.isNull is true both for a missing key and for an explicit JSON null, so either case
   * leaves the matching field unchanged. The typed getters throw JSONException when a value cannot
   * be read as the requested type, and that exception is rethrown as JsonParseException.
   */
  public static void fromJson(LocationRecord locationRecord, JSONObject jsonObject)
      throws JsonParseException {
    try {
      if (!jsonObject.isNull(KEY_1)) {
        locationRecord.j = jsonObject.getInt(KEY_1);
      }
      if (!jsonObject.isNull(KEY_2)) {
        locationRecord.L9 = jsonObject.getLong(KEY_2);
      }
      if (!jsonObject.isNull(KEY_3)) {
        locationRecord.b9 = jsonObject.getLong(KEY_3);
      }
      if (!jsonObject.isNull(KEY_4)) {
        locationRecord.q5Y = jsonObject.getLong(KEY_4);
      }
      if (!jsonObject.isNull(KEY_5)) {
        locationRecord.e = jsonObject.getString(KEY_5);
      }
      if (!jsonObject.isNull(KEY_6)) {
        locationRecord.jQf = jsonObject.getString(KEY_6);
      }
      if (!jsonObject.isNull(KEY_7)) {
        locationRecord.mb5 = jsonObject.getString(KEY_7);
      }
      if (!jsonObject.isNull(KEY_8)) {
        // The map is replaced by a fresh HashMap, which drops any earlier entries. If the value
        // under KEY_8 is not a JSON object, optJSONObject returns null and the map is left empty.
        locationRecord.Tay = new HashMap<>();
        JSONObject additionalInfo = jsonObject.optJSONObject(KEY_8);
        if (additionalInfo != null) {
          Iterator<String> keys = additionalInfo.keys();
          while (keys.hasNext()) {
            String key = keys.next();
            // Values are stored exactly as JSONObject.get returns them, so nested objects and
            // arrays stay org.json types rather than being turned into maps or lists.
            locationRecord.Tay.put(key, additionalInfo.get(key));
          }
        }
      }
      if (!jsonObject.isNull(KEY_9)) {
        locationRecord.K7w = jsonObject.getInt(KEY_9);
      }
      if (!jsonObject.isNull(KEY_10)) {
        locationRecord.g = jsonObject.getInt(KEY_10);
      }
      if (!jsonObject.isNull(KEY_11)) {
        locationRecord.YiJ = jsonObject.getBoolean(KEY_11);
      }
      if (!jsonObject.isNull(KEY_12)) {
        locationRecord.lM = jsonObject.getLong(KEY_12);
      }
      if (!jsonObject.isNull(KEY_13)) {
        locationRecord.Ja = jsonObject.getBoolean(KEY_13);
      }
      if (!jsonObject.isNull(KEY_14)) {
        locationRecord.Uw = jsonObject.getBoolean(KEY_14);
      }
    } catch (JSONException ex) {
      throw new JsonParseException("Failed to parse json: " + ex.getMessage(), ex);
    }
  }
}
