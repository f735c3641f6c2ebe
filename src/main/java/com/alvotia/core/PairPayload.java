package com.alvotia.core;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class PairPayload implements JsonConvertible {
  public String key;

  public String value;

  public PairPayload() {
  }

  public PairPayload(@NonNull StringPair model) {
    this.key = model.getFirst();
    this.value = model.getSecond();
  }

  public PairPayload(@NonNull JSONObject json) throws JsonParseException {
    this();

    fromJson(json);
  }

  public StringPair toModel() {
    return new StringPair(key, value);
  }

  @Override
  public void fromJson(JSONObject jsonObject) throws JsonParseException {
    JsonCodec4.fromJson(this, jsonObject);
  }

  @Override
  public JSONObject toJson() throws JsonParseException {
    return JsonCodec4.toJson(this);
  }
}
