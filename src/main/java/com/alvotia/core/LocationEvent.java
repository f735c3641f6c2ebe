/*
 * Stores a LocationSample in serializable form: a session id, a numeric value, a source string and
 * optional extras. Instances are built from a sample or from JSON through EventJsonMapper.
 * parseEvent rebuilds a sample that also carries an identity parsed from an event record's
 * payload, while toEvent rebuilds one with no identity.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationEvent implements JsonConvertible {

	public String sessionId;
	public double accuracy;
	public String source;

	public SnapshotRecord details;

	public LocationEvent() { }

	public LocationEvent(@NonNull LocationSample locationSample) {
        DeviceIdentity deviceIdentity = locationSample.getDetails();
        LocationInfo sampleLocationInfo = locationSample.getExtras();

        // A sample without details gives a null sessionId; sessionId is not used when rebuilding a
        // sample.
        sessionId = deviceIdentity != null ? deviceIdentity.getUuid() : null;
        accuracy = locationSample.getSpeed();
        source = locationSample.getActivity();
        // Extras are wrapped in a SnapshotRecord only when present, leaving details null
        // otherwise.
        details = sampleLocationInfo != null ?
            new SnapshotRecord(locationSample.getExtras()) : null;
    }

	public LocationEvent(@NonNull JSONObject jsonObject) throws JsonParseException {
        this();
        fromJson(jsonObject);
    }

	public LocationSample parseEvent(EventRecord2 original) throws JsonParseException, JSONException {
        DeviceIdentity details = null;
        // With a null record the identity stays null; otherwise the payload object is turned into
        // a JSON string and parsed by EventPayload.
        if (original != null) {
            JSONObject eventObject = original.getPayload();
            details = EventPayload.fromJsonString(
                    eventObject instanceof JSONObject ? com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation.toString(eventObject) : eventObject.toString()
            );
        }

        LocationSample.Builder builder = new LocationSample.Builder()
                .withSource(source)
                .withAccuracy(accuracy)
                .withIdentity(details);

        SnapshotRecord snapshotRecord = this.details;
        // Null details give null extras on the rebuilt sample.
        builder.withExtras(snapshotRecord != null ? snapshotRecord.toModel() : null);

        return builder.build();
    }

	public String getSessionId() { 
        return sessionId; 
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JsonParseException {
        EventJsonMapper.fromJson(this, jsonObject);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return EventJsonMapper.toJson(this);
    }

    /**
     * Unlike parseEvent, sets no identity on the builder.
     */
    public LocationSample toEvent() {
        LocationSample.Builder builder = new LocationSample.Builder()
                .withSource(source)
                .withAccuracy(accuracy);

        SnapshotRecord snapshotRecord = this.details;
        builder.withExtras(snapshotRecord != null ? snapshotRecord.toModel() : null);

        return builder.build();
    }
}
