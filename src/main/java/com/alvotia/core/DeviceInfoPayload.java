/*
 * Builds a device-info event: Builder takes a DeviceData, build hands the builder to the
 * constructor, and getFields copies the session's token, app ID and enabled flag into a fresh map
 * keyed by SessionKeys.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DeviceInfoPayload extends CommonModule {
    private final DeviceData deviceData;

    private DeviceInfoPayload(Builder builder) {
        super(builder);
        this.deviceData = builder.deviceData;
    }

    @Override
    public String getEventType() {
        return ModuleIds.DEVICE_INFO;
    }

    @Override
    public Map<String, Serializable> getFields() {
        // Each call returns a new map, so callers can change it without affecting this event.
        HashMap<String, Serializable> fields = new HashMap<>();
        // Needs setDeviceData before build, because a null deviceData makes this line throw
        // NullPointerException.
        fields.put(SessionKeys.TOKEN, deviceData.getSession().getToken());
        fields.put(SessionKeys.APP_ID, deviceData.getSession().getAppId());
        fields.put(SessionKeys.ENABLED, deviceData.getSession().getEnabled());
        return fields;
    }

    public static class Builder extends BaseEvent.Builder<Builder> {
        private DeviceData deviceData;

        @Override
        public Builder self() {
            return this;
        }

        public Builder setDeviceData(DeviceData deviceData) {
            this.deviceData = deviceData;
            return this;
        }

        public DeviceInfoPayload build() {
            return new DeviceInfoPayload(this);
        }
    }
}
