/*
 * Flattens a SessionInfo into a HashMap of serializable values keyed by SdkStrings constants,
 * leaving out each field whose value is null.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ReportMapper {
    public static Map<String, Serializable> toMap(SessionInfo sessionInfo) {
        HashMap<String, Serializable> map = new HashMap<>();
        // A null session gives an empty map, never null, so callers can merge the result without
        // checking.
        if (sessionInfo != null) {
            MapUtils.putIfNotNull(map, SdkStrings.keyAlpha, sessionInfo.getSessionId());
            MapUtils.putIfNotNull(map, SdkStrings.keyBeta, sessionInfo.getDeviceId());
            MapUtils.putIfNotNull(map, SdkStrings.keyGamma, sessionInfo.getTenantId());
            MapUtils.putIfNotNull(map, SdkStrings.keyDelta, sessionInfo.getDeviceSignature());
            MapUtils.putIfNotNull(map, SdkStrings.keyEpsilon, sessionInfo.getLocale());
            MapUtils.putIfNotNull(map, SdkStrings.keyZeta, sessionInfo.getPlatform());
            MapUtils.putIfNotNull(map, SdkStrings.keyTheta, sessionInfo.getCarrier());
            MapUtils.putIfNotNull(map, SdkStrings.keyIota, sessionInfo.getVersion());
            MapUtils.putIfNotNull(map, SdkStrings.keyKappa, sessionInfo.getRegion());
            // The signals collection is first converted by IdMapConverter.toMapList, and the key
            // is left out when that conversion returns null.
            MapUtils.putIfNotNull(map, SdkStrings.keyEta, IdMapConverter.toMapList(sessionInfo.getSignals()));
            MapUtils.putIfNotNull(map, SdkStrings.keyLambda, sessionInfo.getModel());
            MapUtils.putIfNotNull(map, SdkStrings.keyMu, sessionInfo.getBrand());
            MapUtils.putIfNotNull(map, SdkStrings.keyNu, sessionInfo.getTimezone());
        }
        return map;
    }
}
