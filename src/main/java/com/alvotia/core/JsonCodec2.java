/*
 * Converts a SnapshotRecord to a JSONObject and fills an existing one from JSON, using the same
 * seven keys in both directions. Nested records are written and read by their own toJson and
 * fromJson methods. Any JSONException is rethrown as JsonParseException carrying the original as
 * its cause.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps SnapshotRecord objects to and from JSON.
 */
public final class JsonCodec2 {

  // Snapshot
  private static final String KEY_ID = StringDecoder.decryptToStringDefault(new byte[]{});
  private static final String KEY_LATITUDE = StringDecoder.decryptToStringDefault(new byte[]{});
  private static final String KEY_ADDRESS = StringDecoder.decryptToStringDefault(new byte[]{});

  // LocationRecord
  private static final String KEY_LOCATION = StringDecoder.decryptToStringDefault(new byte[]{});

  // LocationData2
  private static final String KEY_SENSORS = StringDecoder.decryptToStringDefault(new byte[]{});

  // MeasurementRecord
  private static final String KEY_NETWORK = StringDecoder.decryptToStringDefault(new byte[]{});

  // JsonRecord
  private static final String KEY_WIFI = StringDecoder.decryptToStringDefault(new byte[]{});

  /**
   * Serializes a Snapshot into a JSONObject.
   */
  public static JSONObject toJson(SnapshotRecord snapshot) throws JsonParseException {
    try {
      JSONObject json = new JSONObject();

      // These three are written unconditionally; with org.json, putting a null id or address
      // leaves that key out of the object.
      json.put(KEY_ID, snapshot.id);
      json.put(KEY_LATITUDE, snapshot.latitude);
      json.put(KEY_ADDRESS, snapshot.address);

      StatsRecord location = snapshot.location;
      // Nested records are added only when present, so a missing part leaves its key absent rather
      // than mapped to JSON null.
      if (location != null) {
        json.put(KEY_LOCATION, location.toJson());
      }

      LocationData2 coordinate = snapshot.sensors;
      if (coordinate != null) {
        json.put(KEY_SENSORS, coordinate.toJson());
      }

      MeasurementRecord measurement = snapshot.network;
      if (measurement != null) {
        json.put(KEY_NETWORK, measurement.toJson());
      }

      JsonRecord coverage = snapshot.wifi;
      if (coverage != null) {
        json.put(KEY_WIFI, coverage.toJson());
      }

      return json;
    } catch (JSONException ex) {
      throw new JsonParseException("Failed to parse json: " + ex.getMessage(), ex);
    }
  }

  /**
   * Deserializes a JSONObject into an existing Snapshot object.
   */
  public static void fillFromJson(SnapshotRecord snapshot, JSONObject json) throws JsonParseException {
    try {
      // Each key is read only when present and not JSON null, so absent keys leave the snapshot's
      // current values as they were, letting this method merge into a partly filled object.
      if (!json.isNull(KEY_ID)) {
        snapshot.id = json.getString(KEY_ID);
      }

      if (!json.isNull(KEY_LATITUDE)) {
        // getDouble also accepts a numeric string and throws JSONException for any other value.
        snapshot.latitude = json.getDouble(KEY_LATITUDE);
      }

      if (!json.isNull(KEY_ADDRESS)) {
        snapshot.address = json.getString(KEY_ADDRESS);
      }

      if (!json.isNull(KEY_LOCATION)) {
        // A new nested record replaces any existing one before it is filled, so nested values are
        // never merged.
        snapshot.location = new StatsRecord();
        snapshot.location.fromJson(json.getJSONObject(KEY_LOCATION));
      }

      if (!json.isNull(KEY_SENSORS)) {
        snapshot.sensors = new LocationData2();
        snapshot.sensors.fromJson(json.getJSONObject(KEY_SENSORS));
      }

      if (!json.isNull(KEY_NETWORK)) {
        snapshot.network = new MeasurementRecord();
        snapshot.network.fromJson(json.getJSONObject(KEY_NETWORK));
      }

      if (!json.isNull(KEY_WIFI)) {
        snapshot.wifi = new JsonRecord();
        snapshot.wifi.fromJson(json.getJSONObject(KEY_WIFI));
      }
    } catch (JSONException ex) {
      throw new JsonParseException("Failed to parse json: " + ex.getMessage(), ex);
    }
  }
}
