package com.alvotia.core;

import androidx.annotation.NonNull;

/**
 * Event carrying a device report; sent as an {@link EventPayload5}.
 */
public class KeyWrapper implements Component {
    private final DeviceReport key;

    public KeyWrapper(DeviceReport key) {
        this.key = key;
    }

    public DeviceReport getKey() {
        return key;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        KeyWrapper that = (KeyWrapper) obj;

        return key != null ? key.equals(that.key) : that.key == null;
    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
