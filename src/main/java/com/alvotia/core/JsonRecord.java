/*
 * Serializable form of a SignalReading. Its label, value and count are copied into the public
 * fields name, score and count. JSON conversion in both directions is delegated to
 * RecordJsonCodec2. toMeasurement rebuilds a SignalReading from the current fields.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class JsonRecord implements JsonConvertible {
    public String name;
    public double score;
    public Integer count;

    public JsonRecord(@NonNull SignalReading measurement) {
        this.name = measurement.getLabel();
        this.score = measurement.getValue();
        this.count = measurement.getCount();
    }

    public JsonRecord() {
    }

    /**
     * Runs the empty constructor first and then fills the fields from JSON. A JsonParseException
     * from the codec propagates out of construction.
     */
    public JsonRecord(@NonNull JSONObject json) throws JsonParseException {
        this();
        fromJson(json);
    }

    /**
     * count is an Integer and may be null, for example when it was never set on a record built
     * with the empty constructor. It is passed to the builder as is.
     */
    public SignalReading toMeasurement() {
        return new SignalReading.Builder().setLabel(this.name).setCount(this.count).setValue(this.score).build();
    }

    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
        RecordJsonCodec2.fromJson(this, json);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return RecordJsonCodec2.toJson(this);
    }
}
