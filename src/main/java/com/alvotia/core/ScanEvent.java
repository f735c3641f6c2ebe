package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ScanEvent extends LocationBase {

    private TimedItems scanData;

    private ScanEvent(Builder builder) {
        super(builder);

        scanData = builder.scanData;
    }

    @Override
    public String getEventType() {
        return EncodedKeys2.KEY_09;
    }

    @Override
    public Map<String, Serializable> getFields() {
        HashMap<String, Serializable> fields = new HashMap<>();
        fields.putAll(new SignalListPayload(scanData).toPayload());
        return fields;
    }

    public static class Builder extends BaseEvent.Builder<Builder> {

        private TimedItems scanData;

        @Override
        public Builder self() {
            return this;
        }

        public Builder setScanData(TimedItems scanData) {
            this.scanData = scanData;
            return this;
        }

        public ScanEvent build() {
            return new ScanEvent(this);
        }
    }
}
