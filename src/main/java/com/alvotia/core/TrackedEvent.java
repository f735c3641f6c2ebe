/*
 * Mirrors a SearchFilter as public nullable fields so it can be rebuilt as a model, passed through
 * RecordJson in both directions, or flattened into a map. Location data is wrapped in a
 * CoordinateSample, which turns it back into a sample for the model and into a nested map for
 * toMap.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TrackedEvent implements JsonConvertible {

    public Long timestamp;
    public String name;
    public Boolean enabled;
    public CoordinateSample details;
    public String source;
    public String label;

    public TrackedEvent() { }

	public TrackedEvent (@NonNull SearchFilter wifiPayload) {
        this.timestamp = wifiPayload.getStartTime();
        this.name = wifiPayload.getDeviceName();
        this.enabled = wifiPayload.getEnabled();
        // Location is wrapped only when present, so details stays null for a filter without one.
        this.details = wifiPayload.getLocation() != null ?
                new CoordinateSample(
                    wifiPayload.getLocation()
                ) : null;
        this.source = wifiPayload.getAddress();
        this.label = wifiPayload.getModel();
    }

	public SearchFilter toModel() {
        SearchFilter.Builder builder = new SearchFilter.Builder()
                .withStartTime(this.timestamp)
                .withDeviceName(this.name)
                .withEnabled(this.enabled)
                .withAddress(this.source)
                .withModel(this.label);

        // The builder's location is set only when details exist, so a missing location is never
        // passed to it.
        if (this.details != null) {
            builder.withLocation(this.details.toSample());
        }

        return builder.build();
    }

	public TrackedEvent (@NonNull JSONObject jsonObject) throws JsonParseException {
        // Starts from all-null fields before fromJson fills them.
        this();
        fromJson(jsonObject);
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JsonParseException {
        RecordJson.fromJson(this, jsonObject);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return RecordJson.toJson(this);
    }

    public Map<String, Serializable> toMap() {
        // A new map is built on each call, keyed by the StringKeys4 constants and filled through
        // putIfNotNull.
        Map<String, Serializable> map = new HashMap<>();

        MapUtils.putIfNotNull(map, StringKeys4.KEY_A, this.timestamp);
        MapUtils.putIfNotNull(map, StringKeys4.KEY_B, this.name);
        MapUtils.putIfNotNull(map, StringKeys4.KEY_C, this.enabled);
        MapUtils.putIfNotNull(map, StringKeys4.KEY_E, this.source);
        MapUtils.putIfNotNull(map, StringKeys4.KEY_F, this.label);
        if (this.details != null) {
            // The nested details are copied into a HashMap, which keeps the stored value
            // Serializable.
            MapUtils.putIfNotNull(map, StringKeys4.KEY_D, new HashMap<>(this.details.toMap()));
        }

        return map;
    }
}
