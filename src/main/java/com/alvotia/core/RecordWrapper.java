package com.alvotia.core;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class RecordWrapper implements JsonConvertible {

    public ComponentSnapshot snapshot;
    public long elapsed;
    public long timestamp;

    public RecordWrapper() {}

    public RecordWrapper(@NonNull TimedSample2 source) {
        this.snapshot = new ComponentSnapshot(source.getSource());
        this.elapsed = source.getElapsed();
        this.timestamp = source.getTimestamp();
    }

    public RecordWrapper(@NonNull JSONObject json) throws JsonParseException {
        this();
        fromJson(json);
    }

    public TimedSample2 toRecord() {
        return new TimedSample2.Builder()
                .setSource(this.snapshot.toTask())
                .setSortKey(this.elapsed)
                .setTimestampMs(this.timestamp)
                .build();
    }

    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
        SnapshotRecordJsonMapper.populateFromJson(this, json);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return SnapshotRecordJsonMapper.toJson(this);
    }
}
