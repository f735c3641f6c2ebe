/*
 * Wraps a DeviceState in an event whose type string and field map come from this class. The state
 * is set through the chained Builder, copied into the event by the constructor, and read only when
 * getFields flattens it into a key/value map.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class DeviceStateEvent2 extends CommonModule {
    private final DeviceState state;

    public DeviceStateEvent2(Builder builder) {
        super(builder);
        // The static Builder.getState is how the constructor reads the builder's value; if
        // setState was never called, state stays null, and getFields needs it to be non-null.
        this.state = Builder.getState(builder);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder extends BaseEvent.Builder<Builder> {
        private DeviceState state;

        private Builder() {
        }

        @Override
        public Builder self() {
            return this;
        }

        public static DeviceState getState(Builder builder) {
            return builder.state;
        }

        public Builder setState(DeviceState state) {
            this.state = state;
            return this;
        }

        public DeviceStateEvent2 build() {
            return new DeviceStateEvent2(this);
        }
    }

    @Override
    public String getEventType() {
        return ConstantStrings3.stringConstant15;
    }

    @Override
    public Map<String, Serializable> getFields() {
        // The first five keys are always put, even when a getter returns null, since HashMap
        // accepts null values; the last three are added only when non-null, so those keys may be
        // missing from the result.
        Map<String, Serializable> fields = new HashMap<>();
        fields.put(ServiceConstants.THIRD_KEY, state.getThird());
        fields.put(ServiceConstants.FOURTH_KEY, state.getFourth());
        fields.put(ServiceConstants.FIFTH_KEY, state.getFifth());
        fields.put(ServiceConstants.SIXTH_KEY, state.getSixth());
        fields.put(ServiceConstants.SEVENTH_KEY, state.getSeventh());

        MapUtils.putIfNotNull(fields, ServiceConstants.FIRST_KEY, state.getFirst());
        MapUtils.putIfNotNull(fields, ServiceConstants.SECOND_KEY, state.getSecond());
        MapUtils.putIfNotNull(fields, ServiceConstants.EIGHTH_KEY, state.getEighth());

        return fields;

    }
}
