package com.alvotia.core;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/** Stored form of a SensorSnapshot (a sync request's settings), kept as JSON by SettingsStore2. */
public class SignalPayload implements JsonConvertible {
    public String name;
    public String value;
    public int attempts;
    public long startedAt;
    public long endedAt;
    public String source;
    public String target;
    public int retries;
    public int status;
    public long elapsed;
    public boolean enabled;

    public SignalPayload() {
    }

    public SignalPayload(@NonNull JSONObject json) throws JsonParseException {
        this();
        fromJson(json);
    }

    public SignalPayload(@NonNull SensorSnapshot snapshot) {
        this.name = snapshot.getSessionId();
        this.value = snapshot.getDeviceId();
        this.attempts = snapshot.getLevel();
        this.startedAt = snapshot.getStartTime();
        this.endedAt = snapshot.getEndTime();
        this.source = snapshot.getSource();
        this.target = snapshot.getLabel();
        this.retries = snapshot.getAccuracy();
        this.status = snapshot.getRssi();
        this.elapsed = snapshot.getDuration();
        this.enabled = snapshot.isEnabled();
    }

    public SensorSnapshot toSnapshot() {
        return new SensorSnapshot.SnapshotBuilder()
                .setSessionId(name)
                .setDeviceId(value)
                .setLevel(attempts)
                .setStartTime(startedAt)
                .setEndTime(endedAt)
                .setSource(source)
                .setLabel(target)
                .setAccuracy(retries)
                .setRssi(status)
                .setDuration(elapsed)
                .setEnabled(enabled)
                .build();
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return SnapshotJson.toJson(this);
    }

    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
        SnapshotJson.fromJson(this, json);
    }
}
