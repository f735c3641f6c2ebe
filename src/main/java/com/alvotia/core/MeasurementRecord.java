package com.alvotia.core;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/** Stored form of a Measurement: its sample count, score and value. */
public class MeasurementRecord implements JsonConvertible {
    public Integer sampleCount;
    public Double secondaryValue;
    public double value;

    public MeasurementRecord() {
    }

    public MeasurementRecord(@NonNull Measurement measurement) {
        this.sampleCount = measurement.getCount();
        this.secondaryValue = measurement.getScore();
        this.value = measurement.getValue();
    }

    public Measurement build() {
        return new Measurement.MeasurementBuilder()
                .setCount(sampleCount)
                .setScore(secondaryValue)
                .setValue(value)
                .build();
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return SensorReadingJsonMapper.toJson(this);
    }

    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
        SensorReadingJsonMapper.fromJson(this, json);
    }
}
