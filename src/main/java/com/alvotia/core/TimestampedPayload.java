package com.alvotia.core;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class TimestampedPayload {
    private long id;
    private long timestamp;
    private JSONObject payload;

    public TimestampedPayload(long id, long timestamp, JSONObject payload) {
        this.id = id;
        this.timestamp = timestamp;
        this.payload = payload;
    }


    public long getTimestamp() {
        return timestamp;
    }

    public JSONObject getPayload() {
        return payload;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TimestampedPayload returnedPayload = (TimestampedPayload) o;

        if (id != returnedPayload.id) return false;
        if (timestamp != returnedPayload.timestamp) return false;
        return payload != null ? payload.equals(returnedPayload.payload) : returnedPayload.payload == null;
    }

    @Override
    public int hashCode() {
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + (payload != null ? payload.hashCode() : 0);
        return result;
    }

    public long getId() {
        return id;
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }
}
