/*
 * Builds a payload map from a KeyVersion, offering its key and version to MapUtils.putIfNotNull
 * under two ConstantsC constants; a null KeyVersion gives an empty, non-null map.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ProfileMapper {

    @NonNull
    public static Map<String, Serializable> toMap(@Nullable final KeyVersion keyVersion) {
        Map<String, Serializable> payload = new HashMap<>();

        if (keyVersion != null) {
            MapUtils.putIfNotNull(
                    payload,
                ConstantsC.CONSTANT_C,
                    keyVersion.getKey());
            MapUtils.putIfNotNull(
                    payload,
                ConstantsC.CONSTANT_D,
                    keyVersion.getVersion());
        }

        return payload;
    }
}
