package com.alvotia.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ConsentFlagsMapper {

    @NonNull
    public static Map<String, Serializable> toMap(@Nullable SdkConfig sdkConfig) {
        Map<String, Serializable> payload = new HashMap<>();

        if (sdkConfig != null) {
            MapUtils.putIfNotNull(
                    payload,
                    ConsentKeys.KEY_A,
                    sdkConfig.isFlagQ());
            MapUtils.putIfNotNull(
                    payload,
                    ConsentKeys.KEY_B,
                    sdkConfig.isFlagB());
            MapUtils.putIfNotNull(
                    payload,
                    ConsentKeys.KEY_C,
                    sdkConfig.isFlagX());
            MapUtils.putIfNotNull(
                    payload,
                    ConsentKeys.KEY_D,
                    sdkConfig.isFlagJ());
            MapUtils.putIfNotNull(
                    payload,
                    ConsentKeys.KEY_E,
                    sdkConfig.isFlagL());
        }

        return payload;
    }
}
