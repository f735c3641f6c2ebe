package com.alvotia.core;

public interface CallbackSink {
    DeviceInfoSnapshot fetch(FeatureFlags2 flags);
    void save(FeatureFlags2 listeners);
    void delete(FeatureFlags2 listeners);
}
