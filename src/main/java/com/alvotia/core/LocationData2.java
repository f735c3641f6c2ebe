package com.alvotia.core;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class LocationData2 implements JsonConvertible {
    public Float accuracy;
    public double latitude;
    public Float longitude;

    public LocationData2() {
    }

    public LocationData2(@NonNull JSONObject json) throws JsonParseException {
        this();
        fromJson(json);
    }

    public LocationData2(@NonNull SensorValues snapshot) {
        accuracy = snapshot.getMinValue();
        latitude = snapshot.getRatio();
        longitude = snapshot.getMaxValue();
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return ReadingJsonCodec.toJson(this);
    }

    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
        ReadingJsonCodec.fromJson(this, json);
    }

    public SensorValues toSnapshot() {
        return new SensorValues.Builder()
                .setMinValue(accuracy)
                .setMaxValue(longitude)
                .setRatio(latitude)
                .build();
    }
}
