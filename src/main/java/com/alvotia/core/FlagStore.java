package com.alvotia.core;

/**
 * A persisted boolean flag (see {@link DeviceStateStore2}); null until it is first set.
 */
public interface FlagStore {
    Boolean getFlag();

    void setFlag(boolean flag);
}
