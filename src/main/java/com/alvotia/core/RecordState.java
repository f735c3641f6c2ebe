package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RecordState implements JsonConvertible {

    public String sourceKey;
    public String sourceValue;
    public Long timestamp;
    public String label;


    public RecordState() {
    }


    public RecordState(TrackingInfo eventRecord) {
        this.sourceKey = eventRecord.getSessionId();
        this.sourceValue = eventRecord.getToken();
        this.timestamp = eventRecord.getTimestamp();
        this.label = eventRecord.getOrigin();
    }


    public RecordState(JSONObject json) throws JsonParseException {
        this();
        fromJson(json);
    }


    public Map<String, Serializable> toMap() {
        Map<String, Serializable> map = new HashMap<>();
        MapUtils.putIfNotNull(map, EventKeys.SESSION_ID, this.sourceKey);
        MapUtils.putIfNotNull(map, EventKeys.TOKEN, this.sourceValue);
        MapUtils.putIfNotNull(map, EventKeys.TIMESTAMP, this.timestamp);
        MapUtils.putIfNotNull(map, EventKeys.ORIGIN, this.label);
        return map;
    }


    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
        RecordJsonCodec.fromJson(this, json);
    }


    @Override
    public JSONObject toJson() throws JsonParseException {
        return RecordJsonCodec.toJson(this);
    }


    public TrackingInfo toEventRecord() {
        return new TrackingInfo.Builder()
                .setSessionId(this.sourceKey)
                .setToken(this.sourceValue)
                .setTimestamp(this.timestamp)
                .setOrigin(this.label)
                .build();
    }
}
