package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** @noinspection WeakerAccess*/
public class SignalMap implements JsonConvertible {

    public HashMap<String, RecordWrapper> entries;

    public SignalMap() {
    }

    public SignalMap(Map<String, TimedSample2> entries) {
        this.entries = new HashMap<>();
        for (Map.Entry<String, TimedSample2> record: entries.entrySet()) {
            this.entries.put(record.getKey(), new RecordWrapper(record.getValue()));
        }
    }

    public SignalMap(@NonNull JSONObject json) throws JsonParseException {
        this();
        this.fromJson(json);
    }

    public Map<String, TimedSample2> toMap() {
        HashMap<String, TimedSample2> map = new HashMap<>();
        if (this.entries != null) {
            for (Map.Entry<String, RecordWrapper> record : this.entries.entrySet()) {
                map.put(record.getKey(), record.getValue().toRecord());
            }
        }
        return map;
    }

    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
        JsonMapCodec.fromJson(this, json);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return JsonMapCodec.toJson(this);
    }
}
