package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** The fields a CallLogRequest sends, as a map. */
public class CallLogPayload {
    private final Map<String, Serializable> fields;

    public CallLogPayload(Map<String, Serializable> fields) {
        this.fields = fields != null ? new HashMap<>(fields) : new HashMap<String, Serializable>();
    }

    public Map<String, Serializable> toMap() {
        return new HashMap<>(fields);
    }
}
