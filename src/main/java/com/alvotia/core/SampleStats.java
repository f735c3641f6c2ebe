package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** Stored and sent form of an IntLongKey: its index (count) and timestamp. */
public class SampleStats implements JsonConvertible {
    private static final String KEY_COUNT = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_TIMESTAMP = StringDecoder.decryptToStringDefault(new byte[]{});

    public int count;
    public long timestamp;

    public SampleStats(@NonNull IntLongKey key) {
        this.count = key.getIndex();
        this.timestamp = key.getTimestamp();
    }

    public SampleStats(@NonNull JSONObject json) throws JsonParseException {
        fromJson(json);
    }

    public IntLongKey toKey() {
        return new IntLongKey(count, timestamp);
    }

    public Map<String, Serializable> toMap() {
        Map<String, Serializable> map = new HashMap<>();
        map.put(KEY_COUNT, count);
        map.put(KEY_TIMESTAMP, timestamp);
        return map;
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return WpJsonMapper.toJson(this);
    }

    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
        WpJsonMapper.fromJson(this, json);
    }
}
