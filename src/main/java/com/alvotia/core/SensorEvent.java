package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SensorEvent extends LocationBase {

    private DataPair sensorData;

    private SensorEvent(Builder builder) {
        super(builder);

        sensorData = builder.sensorData;
    }

    @Override
    public String getEventType() {
        return EncodedKeys2.KEY_02;
    }

    @Override
    public Map<String, Serializable> getFields() {
        HashMap<String, Serializable> fields = new HashMap<>();
        fields.putAll(SignalFlags.toMap(sensorData.getSourceInfo()));
        fields.putAll(FlagPair.toMap(sensorData.getDetails()));
        return fields;
    }

    public static class Builder extends BaseEvent.Builder<Builder> {

        private DataPair sensorData;

        @Override
        public Builder self() {
            return this;
        }

        public Builder setSensorData(DataPair sensorData) {
            this.sensorData = sensorData;
            return this;
        }

        public SensorEvent build() {
            return new SensorEvent(this);
        }
    }
}
