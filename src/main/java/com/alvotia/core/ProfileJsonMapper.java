package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileJsonMapper {
  private static final String keyText = StringDecoder.decryptToStringDefault(new byte[] {});
  private static final String keyTimestamp = StringDecoder.decryptToStringDefault(new byte[] {});
  private static final String keyDuration = StringDecoder.decryptToStringDefault(new byte[] {});
  private static final String keyProvider = StringDecoder.decryptToStringDefault(new byte[] {});
  private static final String keyVersion = StringDecoder.decryptToStringDefault(new byte[] {});
  private static final String keyLocation = StringDecoder.decryptToStringDefault(new byte[] {});
  private static final String keyNetwork = StringDecoder.decryptToStringDefault(new byte[] {});
  private static final String keySource = StringDecoder.decryptToStringDefault(new byte[] {});
  private static final String keyToken = StringDecoder.decryptToStringDefault(new byte[] {});
  private static final String keyExpiry = StringDecoder.decryptToStringDefault(new byte[] {});
  private static final String keyRegion = StringDecoder.decryptToStringDefault(new byte[] {});
  private static final String keyNote = StringDecoder.decryptToStringDefault(new byte[] {});

  public static JSONObject toJson(SessionPayload sessionPayload) throws JsonParseException {
    JSONObject jsonObject;
    try {
      jsonObject = new JSONObject();
      jsonObject.put(keyText, sessionPayload.sdkVersion);
      jsonObject.put(keyTimestamp, sessionPayload.timestamp);
      jsonObject.put(keyDuration, sessionPayload.lastSeen);
      jsonObject.put(keyProvider, sessionPayload.appVersion);
      jsonObject.put(keyVersion, sessionPayload.installId);
      if (sessionPayload.deviceInfo != null)
        jsonObject.put(keyLocation, sessionPayload.deviceInfo.toJson());
      if (sessionPayload.networkInfo != null)
        jsonObject.put(keyNetwork, sessionPayload.networkInfo.toJson());
      jsonObject.put(keySource, sessionPayload.osVersion);
      jsonObject.put(keyToken, sessionPayload.model);
      jsonObject.put(keyExpiry, sessionPayload.firstSeen);
      jsonObject.put(keyRegion, sessionPayload.locale);
      jsonObject.put(keyNote, sessionPayload.timezone);
    } catch (JSONException e) {
      throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
    }
    return jsonObject;
  }

  public static void fromJson(SessionPayload sessionPayload, JSONObject jsonObject)
      throws JsonParseException {
    try {
      if (!jsonObject.isNull(keyText)) sessionPayload.sdkVersion = jsonObject.getString(keyText);
      if (!jsonObject.isNull(keyTimestamp))
        sessionPayload.timestamp = jsonObject.getLong(keyTimestamp);
      if (!jsonObject.isNull(keyDuration)) sessionPayload.lastSeen = jsonObject.getLong(keyDuration);
      if (!jsonObject.isNull(keyProvider))
        sessionPayload.appVersion = jsonObject.getString(keyProvider);
      if (!jsonObject.isNull(keyVersion))
        sessionPayload.installId = jsonObject.getString(keyVersion);
      if (!jsonObject.isNull(keyLocation)) {
        sessionPayload.deviceInfo = new EventRecord();
        sessionPayload.deviceInfo.fromJson(jsonObject.getJSONObject(keyLocation));
      }
      if (!jsonObject.isNull(keyNetwork)) {
        sessionPayload.networkInfo = new EventPayload();
        sessionPayload.networkInfo.fromJson(jsonObject.getJSONObject(keyNetwork));
      }
      if (!jsonObject.isNull(keySource))
        sessionPayload.osVersion = jsonObject.getString(keySource);
      if (!jsonObject.isNull(keyToken)) sessionPayload.model = jsonObject.getString(keyToken);
      if (!jsonObject.isNull(keyExpiry))
        sessionPayload.firstSeen = jsonObject.getLong(keyExpiry);
      if (!jsonObject.isNull(keyRegion)) sessionPayload.locale = jsonObject.getString(keyRegion);
      if (!jsonObject.isNull(keyNote))
        sessionPayload.timezone = jsonObject.getString(keyNote);
    } catch (JSONException e) {
      throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
    }
  }
}
