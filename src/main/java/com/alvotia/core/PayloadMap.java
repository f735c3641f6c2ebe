package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayloadMap implements JsonConvertible {

    public HashMap<String, SerializableFoc> entries;

    public PayloadMap() {
    }

    public PayloadMap(@NonNull Map<String, TimedEvent> map) {
        this.entries = new HashMap<>();

        for (Map.Entry<String, TimedEvent> entry : map.entrySet()) {
            this.entries.put(entry.getKey(), new SerializableFoc(entry.getValue()));
        }
    }

    public PayloadMap(@NonNull JSONObject jsonObject) throws JsonParseException {
        this();
        fromJson(jsonObject);
    }

    public Map<String, TimedEvent> toMap() {
        HashMap<String, TimedEvent> map = new HashMap<>();

        if (this.entries != null) {
            for (Map.Entry<String, SerializableFoc> entry : this.entries.entrySet()) {
                map.put(entry.getKey(), entry.getValue().toRecord());
            }
        }

        return map;
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JsonParseException {
        JsonMapCodec2.fromJson(this, jsonObject);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return JsonMapCodec2.toJson(this);
    }
}
