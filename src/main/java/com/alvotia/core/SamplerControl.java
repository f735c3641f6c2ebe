package com.alvotia.core;

import androidx.annotation.NonNull;

public interface SamplerControl {
    void start();
    void stop();
    @NonNull TimestampedPayload getSessionData();
}
