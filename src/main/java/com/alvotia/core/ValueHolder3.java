package com.alvotia.core;

import androidx.annotation.NonNull;

/**
 * Equality and hash code depend only on deviceInfo; two payloads that both hold null are equal.
 */
public class EventPayload2 implements Component {
    private DeviceInfo2 deviceInfo;

    public EventPayload2(DeviceInfo2 deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public DeviceInfo2 getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EventPayload2 that = (EventPayload2) o;

        return deviceInfo != null ?
                deviceInfo.equals(that.deviceInfo) :
                that.deviceInfo == null;
    }

    @Override
    public int hashCode() {
        // Null deviceInfo hashes to 0, in line with equals treating two nulls as equal.
        return deviceInfo != null ? deviceInfo.hashCode() : 0;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
