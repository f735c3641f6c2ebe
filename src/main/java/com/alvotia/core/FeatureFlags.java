package com.alvotia.core;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class FeatureFlags {
    public static AtomicReference<FeatureFlags> instance = new AtomicReference<>();
    public static AtomicBoolean enabled = new AtomicBoolean(false);

    public static FeatureFlags getInstance() {
        FeatureFlags ref = instance.get();
        if (ref == null) {
            instance.compareAndSet(null,
                    new FeatureFlags());
            ref = instance.get();
        }
        return ref;
    }

    public void setEnabled(boolean isEnabled) {
        enabled.set(isEnabled);
    }

    public boolean isEnabled() {
        return enabled.get();
    }
}
