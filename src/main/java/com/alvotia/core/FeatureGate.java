package com.alvotia.core;

public interface FeatureGate {
    boolean shouldRetry(boolean force);

    StringSetHolder resolve(boolean active);

    boolean isExpired(long timestamp);
}
