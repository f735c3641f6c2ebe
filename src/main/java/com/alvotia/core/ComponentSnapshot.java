/*
 * Holds a flat, JSON-convertible copy of an EventData: the EventData constructor copies each of
 * its values into a public field, toTask rebuilds an EventData from those fields, and
 * ScanEventJson handles the JSON form.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.Map;

import org.json.JSONObject;

public class ComponentSnapshot implements JsonConvertible {

  private static final String TAG = LogTags.tagFor(ComponentSnapshot.class);

  public ComponentSnapshot() {}

  public ComponentSnapshot(@NonNull EventData task) {
    status = task.getCode();
    id = task.getLabel();
    // The type is kept as a class name so it can be serialized; toTask resolves it again with
    // Class.forName.
    className = task.getType() != null ? task.getType().getName() : null;
    message = task.getSource();
    startTime = task.getTimestamp();
    endTime = task.getDuration();
    payload = task.getPayload() != null ? task.getPayload().getValues() : null;
    flags = task.getLevel();
  }

  public ComponentSnapshot(@NonNull JSONObject json) throws JsonParseException {
    this();
    fromJson(json);
  }

  public EventData toTask() {
    BundleMap bundle = payload != null ? new BundleMap(payload) : null;
    Class<?> type = null;
    // A class name that no longer resolves is swallowed, so the rebuilt event gets a null type
    // instead of failing.
    try {
      if (className != null) {
        type = Class.forName(className);
      }
    } catch (ClassNotFoundException e1) {}
    return new EventData.Builder()
        .setCode(status)
        .setDuration(endTime)
        .setTimestamp(startTime)
        .setLabel(id)
        .setSource(message)
        .setType(type)
        .setPayload(bundle)
        .setLevel(flags)
        .build();
  }

  @Override
  public void fromJson(JSONObject json) throws JsonParseException {
    ScanEventJson.fromJson(this, json);
  }

  @Override
  public JSONObject toJson() throws JsonParseException {
    return ScanEventJson.toJson(this);
  }

  public int status;

  public String id;

  public String className;

  public String message;

  public long startTime;

  public long endTime;

  public Map<String, Object> payload;

  public int flags;
}
