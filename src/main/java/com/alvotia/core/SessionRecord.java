/*
 * Mutable form, with public fields, of a ContextSnapshot; it converts to and from JSON through
 * SessionRecordJsonCodec. The snapshot constructor copies the plain values and wraps the nested
 * device and geo parts, and toPayload rebuilds a ContextSnapshot by the reverse mapping.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class SessionRecord implements JsonConvertible {
    public String sessionKey;

    public String label;

    public EventRecord location;

    public NetworkLocationData network;

    public long timestamp;

    public boolean active;

    public boolean enabled;

    public SessionRecord() {
        super();
    }

    /**
     * sessionKey holds the install id and label holds the SDK version. active takes isSecondary
     * and enabled takes isPrimary, and toPayload maps them back the same way. Null device or geo
     * info leaves location or network null.
     */
    public SessionRecord(@NonNull ContextSnapshot snapshot) {
        this.timestamp = snapshot.getTimestamp();
        this.sessionKey = snapshot.getInstallId();
        this.label = snapshot.getSdkVersion();
        AppDetails deviceInfo = snapshot.getDeviceInfo();
        if (deviceInfo != null) {
            this.location = new EventRecord(deviceInfo);
        }
        LocationSnapshot geoInfo = snapshot.getGeoInfo();
        if (geoInfo != null) {
            this.network = new NetworkLocationData(geoInfo);
        }
        this.active = snapshot.isSecondary();
        this.enabled = snapshot.isPrimary();
    }

    /**
     * Runs the constructor with no arguments first, so the fields start at their defaults before
     * the codec fills them.
     */
    public SessionRecord(@NonNull JSONObject obj) throws JsonParseException {
        this();
        this.fromJson(obj);
    }

    public ContextSnapshot toPayload() {
        AppDetails deviceInfo = null;
        if (location != null) {
            deviceInfo = location.toEventModel();
        }
        LocationSnapshot geoInfo = null;
        if (network != null) {
            geoInfo = network.toLocation();
        }

        return new ContextSnapshot.SnapshotBuilder()
                .setTimestamp(timestamp)
                .setInstallId(sessionKey)
                .setDeviceInfo(deviceInfo)
                .setSdkVersion(label)
                .setGeoInfo(geoInfo)
                .setPrimary(enabled)
                .setSecondary(active)
                .build();
    }

    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
        SessionRecordJsonCodec.fromJson(this, json);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return SessionRecordJsonCodec.toJson(this);
    }
}
