package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A subset of a {@link DeviceRecord3}'s fields, exposed as a serializable map.
 */
public class SessionSummary {

    private final String name;
    private final int code;
    private final String type;
    private final String value;
    private final Integer min;
    private final Integer max;

    public SessionSummary(@NonNull DeviceRecord3 state) {
        this.name = state.getName();
        this.code = state.getCode();
        this.type = state.getType();
        this.value = state.getValue();
        this.min = state.getMin();
        this.max = state.getMax();
    }

    public Map<String, Serializable> toMap() {
        Map<String, Serializable> map = new HashMap<>();
        MapUtils.putIfNotNull(map, StringKeys2.keyName, this.name);
        map.put(StringKeys2.keyCode, this.code);
        MapUtils.putIfNotNull(map, KeyNames.keyType, this.type);
        MapUtils.putIfNotNull(map, KeyNames.keyValue, this.value);
        MapUtils.putIfNotNull(map, KeyNames.keyMin, this.min);
        MapUtils.putIfNotNull(map, KeyNames.keyMax, this.max);
        return map;
    }
}
