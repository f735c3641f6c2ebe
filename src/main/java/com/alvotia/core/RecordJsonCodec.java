/*
 * Converts RecordState's sourceKey, sourceValue, timestamp and label to and from a JSONObject
 * under four keys. Each key is built once at class load by passing a decoded string and a slot
 * number from 1 to 4 to KeyHasher.slot. fromJson updates the given record in place, leaving a
 * field unchanged when its key is absent or holds JSON null. Any JSONException is rethrown as
 * JsonParseException with the cause kept.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class RecordJsonCodec {

  private static final String KEY_FIRST = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[] {}), 1);

  private static final String KEY_SECOND = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[] {}), 2);

  private static final String KEY_THIRD = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[] {}), 3);

  private static final String KEY_FOURTH = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[] {}), 4);

  public static JSONObject toJson(RecordState record) throws JsonParseException {
    try {
      JSONObject json = new JSONObject();

      // JSONObject.put with a null value removes the key, so a null field is left out. When that
      // JSON is read back, isNull in fromJson leaves the target field as it was.
      json.put(KEY_FIRST, record.sourceKey);
      json.put(KEY_SECOND, record.sourceValue);
      json.put(KEY_THIRD, record.timestamp);
      json.put(KEY_FOURTH, record.label);

      return json;
    } catch (JSONException e) {
      throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
    }
  }

  public static void fromJson(RecordState record, JSONObject json) throws JsonParseException {
    try {
      if (!json.isNull(KEY_FIRST)) record.sourceKey = json.getString(KEY_FIRST);
      if (!json.isNull(KEY_SECOND)) record.sourceValue = json.getString(KEY_SECOND);
      // getLong converts numbers stored as doubles or numeric strings; a non-numeric value throws
      // JSONException, which is then wrapped.
      if (!json.isNull(KEY_THIRD)) record.timestamp = json.getLong(KEY_THIRD);
      if (!json.isNull(KEY_FOURTH)) record.label = json.getString(KEY_FOURTH);
    } catch (JSONException e) {
      throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
    }
  }
}
