package com.alvotia.core;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class SerializableFoc implements JsonConvertible {
  public long timestamp;
  public long ttl;
  public LocationRecord location;

  public SerializableFoc() {
  }

  /**
   * location stays null when the event has none, and toRecord maps it back to null.
   */
  public SerializableFoc(@NonNull TimedEvent foc) {
    SensorConfig event = foc.getEvent();

    if (event != null) {
      this.location = new LocationRecord(event);
    }

    this.timestamp = foc.getElapsed();
    this.ttl = foc.getTimestamp();
  }

  /**
   * Runs the empty constructor, then fills the fields from JSON; a parse error propagates.
   */
  public SerializableFoc(@NonNull JSONObject json) throws JsonParseException {
    this();
    fromJson(json);
  }

  public TimedEvent toRecord() {
    SensorConfig location = (this.location != null) ? this.location.getConfig() : null;
    return new TimedEvent(location, timestamp, ttl);
  }

  @Override
  public void fromJson(JSONObject json) throws JsonParseException {
    PayloadJson.fromJson(this, json);
  }

  @Override
  public JSONObject toJson() throws JsonParseException {
    return PayloadJson.toJson(this);
  }
}
