/*
 * Builds a payload map from a Flags object, offering each of its five flags to
 * MapUtils.putIfNotNull under its own ConsentKeys constant.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ConsentFlagsMapper {

    @NonNull
    public static Map<String, Serializable> toMap(@Nullable Flags sdkConfig) {
        Map<String, Serializable> payload = new HashMap<>();

        // A null config yields an empty map rather than null, so callers can use the result
        // without a null check.
        if (sdkConfig != null) {
            MapUtils.putIfNotNull(
                    payload,
                    ConsentKeys.KEY_A,
                    sdkConfig.isFirstFlag());
            MapUtils.putIfNotNull(
                    payload,
                    ConsentKeys.KEY_B,
                    sdkConfig.isSecondFlag());
            MapUtils.putIfNotNull(
                    payload,
                    ConsentKeys.KEY_C,
                    sdkConfig.isThirdFlag());
            MapUtils.putIfNotNull(
                    payload,
                    ConsentKeys.KEY_D,
                    sdkConfig.isFourthFlag());
            MapUtils.putIfNotNull(
                    payload,
                    ConsentKeys.KEY_E,
                    sdkConfig.isFifthFlag());
        }

        return payload;
    }
}
