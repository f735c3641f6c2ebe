package com.alvotia.core;

public interface FeatureCheck {
    boolean isEnabled();
}
