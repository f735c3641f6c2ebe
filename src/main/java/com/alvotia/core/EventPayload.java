/*
 * Mirrors a DeviceIdentity as a JSON-convertible object with one public field per section. The
 * DeviceIdentity constructor wraps each non-null part in its payload type. toEvent turns each
 * non-null field back into a part and rebuilds the identity. toMap flattens the same data into
 * serializable values. JSON reading and writing are handed to EventJsonCodec, which works on the
 * public fields. fromJsonString chains these steps: text to JSONObject, then to fields, then to
 * DeviceIdentity.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventPayload implements JsonConvertible {

    /**
     * The section fields take their data from differently named parts. deviceInfo comes from the
     * token, networkInfo from the signature, sensorInfo from the environment, locationInfo from
     * the location, appInfo from the carrier and batteryInfo from the origin.
     */
    public EventBatch2 deviceInfo;
    public long createdAt;
    /**
     * Copied from the identity's expiry time and written back to it, so it holds that value, not a
     * send time.
     */
    public long sentAt;
    public String eventId;
    public LocationReportModel networkInfo;
    public LocationHistory sensorInfo;
    public BatchPayload locationInfo;
    public LocationContext appInfo;
    public DetectedActivity batteryInfo;

    /**
     * Leaves every field at its default so the codec can fill them afterward.
     */
    public EventPayload() {}

    public EventPayload(@NonNull DeviceIdentity deviceIdentity) {
        // Each part that is null leaves its field null, and toEvent and toMap then skip that
        // field.
        this.deviceInfo = deviceIdentity.getToken() != null ? new EventBatch2(deviceIdentity.getToken())
                : null;
        this.networkInfo = deviceIdentity.getSignature() != null ? new LocationReportModel(deviceIdentity.getSignature())
                : null;
        this.sensorInfo = deviceIdentity.getEnvironment() != null ? new LocationHistory(deviceIdentity.getEnvironment())
                : null;
        this.locationInfo = deviceIdentity.getLocation() != null ? new BatchPayload(deviceIdentity.getLocation())
                : null;
        this.appInfo = deviceIdentity.getCarrier() != null ? new LocationContext(deviceIdentity.getCarrier())
                : null;
        this.batteryInfo = deviceIdentity.getOrigin() != null ? new DetectedActivity(deviceIdentity.getOrigin())
                : null;
        // These three are copied unconditionally, so a zero time or null id passes through
        // unchanged.
        createdAt = deviceIdentity.getCreatedAt();
        sentAt = deviceIdentity.getExpiresAt();
        eventId = deviceIdentity.getUuid();
    }

    public EventPayload(@NonNull JSONObject activityEventJson) throws JsonParseException {
        // Starts from the empty state, then fills the fields from JSON. A codec failure reaches
        // the caller as JsonParseException.
        this();
        fromJson(activityEventJson);
    }

    public static DeviceIdentity fromJsonString(final String eventPayloadString) throws JsonParseException, JSONException {
        // A null string gives null rather than an exception. Malformed text throws JSONException
        // from the JSONObject constructor.
        if (eventPayloadString == null) {
            return null;
        }
        return new EventPayload(new JSONObject(eventPayloadString)).toEvent();
    }

    public DeviceIdentity toEvent() {
        // The id and both times are always set. Each part is set only when its field is non-null,
        // so parts absent here stay absent in the rebuilt identity.
        DeviceIdentity.DeviceIdentityBuilder builder = new DeviceIdentity.DeviceIdentityBuilder()
                .setUuid(eventId)
                .setCreatedAt(createdAt)
                .setExpiresAt(sentAt);

        if (deviceInfo != null) {
            builder.setToken(deviceInfo.toBatch());
        }

        if (networkInfo != null) {
            builder.setSignature(networkInfo.toRecord());
        }

        if (sensorInfo != null) {
            builder.setEnvironment(sensorInfo.toLocationHistory());
        }

        if (locationInfo != null) {
            builder.setLocation(locationInfo.toRecord());
        }

        if (appInfo != null) {
            builder.setCarrier(appInfo.toModel());
        }

        if (batteryInfo != null) {
            builder.setOrigin(batteryInfo.toSnapshot());
        }

        return builder.build();
    }

    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
        EventJsonCodec.fromJson(this, json);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return EventJsonCodec.toJson(this);
    }

    public Map<String, Serializable> toMap() {
        final Map<String, Serializable> values = new HashMap<>();
        // Both times are always present as longs, even when zero. The id is added only when
        // non-null.
        values.put(StringConstants10.KEY_G, createdAt);
        values.put(StringConstants10.KEY_H, sentAt);
        MapUtils.putIfNotNull(values, StringConstants10.KEY_I, eventId);
        if (deviceInfo != null) {
            // Each section map is copied into a HashMap because the values of this map must be
            // Serializable, which HashMap is.
            values.put(StringConstants10.KEY_A, new HashMap<>(deviceInfo.toMap()));
        }
        if (networkInfo != null) {
            values.put(StringConstants10.KEY_B, new HashMap<>(networkInfo.toMap()));
        }
        if (sensorInfo != null) {
            values.put(StringConstants10.KEY_C, new HashMap<>(sensorInfo.toMap()));
        }
        if (locationInfo != null) {
            values.put(StringConstants10.KEY_D, new HashMap<>(locationInfo.toMap()));
        }
        if (appInfo != null) {
            values.put(StringConstants10.KEY_E, new HashMap<>(appInfo.toMap()));
        }
        if (batteryInfo != null) {
            values.put(StringConstants10.KEY_F, new HashMap<>(batteryInfo.toMap()));
        }

        return values;
    }

}
