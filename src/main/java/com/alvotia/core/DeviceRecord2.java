package com.alvotia.core;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRecord2 implements JsonConvertible {
    public String token;
    public EventRecord eventRecord;
    public String sessionId;
    public String userId;
    public long timestampMillis;
    public Long durationMillis;
    public String carrier;
    public Long sequence;
    public String appVersion;
    public String locale;
    public Long batteryLevel;
    public String osVersion;
    public String model;

    public DeviceRecord2() {}

    public DeviceRecord2(@NonNull LocalizationRecord location) {
        this.token = location.hasRef() ? location.getRef().getUuid() : null;
        this.eventRecord = new EventRecord(location.getConfig());
        this.sessionId = location.getName();
        this.userId = location.getCategory();
        this.timestampMillis = location.getCreatedAt();
        this.durationMillis = location.getTimeout();
        this.carrier = location.getLabel();
        this.sequence = location.getDuration();
        this.appVersion = location.getSource();
        this.locale = location.getTag();
        this.batteryLevel = location.getElapsed();
        this.osVersion = location.getStatus();
        this.model = location.getExtra();
    }

    public DeviceRecord2(@NonNull JSONObject json) throws JsonParseException {
        this();
        fromJson(json);
    }

    public String getToken() {
        return this.token;
    }

    public LocalizationRecord toRecordWith(EventRecord2 eventRecord2)
        throws JsonParseException, JSONException {
        DeviceIdentity eventPayload = null;
        if (eventRecord2 != null) {
            JSONObject payload = eventRecord2.getPayload();
            eventPayload = EventPayload.fromJsonString(!(payload instanceof JSONObject) ? payload.toString()
                    : com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation.toString(payload));
        }

        return new LocalizationRecord.Builder()
            .setRef(eventPayload)
            .setConfig(this.eventRecord != null ? this.eventRecord.toEventModel() : null)
            .setCreatedAt(this.timestampMillis)
            .setName(this.sessionId)
            .setDurationMs(this.durationMillis)
            .setCategory(this.userId)
            .setLabel(this.carrier)
            .setTimeout(this.sequence)
            .setSource(this.appVersion)
            .setTag(this.locale)
            .setElapsed(this.batteryLevel)
            .setStatus(this.osVersion)
            .setExtra(this.model)
            .build();
    }

    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
        EventJsonMapper2.populateFromJson(this, json);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return EventJsonMapper2.toJson(this);
    }

    public LocalizationRecord toRecord() {
        return new LocalizationRecord.Builder()
            .setConfig(this.eventRecord != null ? this.eventRecord.toEventModel() : null)
            .setCreatedAt(this.timestampMillis)
            .setName(this.sessionId)
            .setDurationMs(this.durationMillis)
            .setCategory(this.userId)
            .setLabel(this.carrier)
            .setTimeout(this.sequence)
            .setSource(this.appVersion)
            .setTag(this.locale)
            .setElapsed(this.batteryLevel)
            .setStatus(this.osVersion)
            .setExtra(this.model)
            .build();
    }
}
