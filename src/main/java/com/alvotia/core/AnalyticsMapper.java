package com.alvotia.core;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

public class AnalyticsMapper {

    public static Map<String, Serializable> toMap(EventPayload4 payload) {
        Map<String, Serializable> eventMap = new HashMap<>();
        if (payload != null) {
            MapUtils.putIfNotNull(eventMap, StringConstants4.keyEventName, payload.getEventName());
            MapUtils.putIfNotNull(eventMap, StringConstants4.keyEventType, payload.getEventType());
            MapUtils.putIfNotNull(eventMap, StringConstants4.keySessionId, payload.getDebuggableFlag());
            MapUtils.putIfNotNull(eventMap, StringConstants4.keyFlagged, payload.isFlagged());
            MapUtils.putIfNotNull(eventMap, StringConstants4.keyAppVersion, payload.getAppVersion());
            MapUtils.putIfNotNull(eventMap, StringConstants4.keySdkVersion, payload.getInstaller());
            MapUtils.putIfNotNull(eventMap, StringConstants4.keyOsVersion, payload.getOsVersion());
            MapUtils.putIfNotNull(eventMap, StringConstants4.keyDeviceModel, payload.getDeviceModel());
            MapUtils.putIfNotNull(eventMap, StringConstants4.keyManufacturer, payload.getManufacturer());
            MapUtils.putIfNotNull(eventMap, StringConstants4.keyLocale, payload.getLocale());
            MapUtils.putIfNotNull(eventMap, StringConstants4.keyTimezone, payload.getTimezone());
            MapUtils.putIfNotNull(eventMap, StringConstants4.keyCarrier, payload.getCarrier());
            MapUtils.putIfNotNull(eventMap, StringConstants4.keyNetworkType, payload.getNetworkType());
            MapUtils.putIfNotNull(eventMap, StringConstants4.keyPackageName, payload.getPackageName());
            MapUtils.putIfNotNull(eventMap, StringConstants4.keyInstallSource, payload.getInstallSource());
            MapUtils.putIfNotNull(eventMap, StringConstants4.keyBrand, payload.getBrand());
            MapUtils.putIfNotNull(eventMap, StringConstants4.keyScreenSize, payload.getScreenSize());
            MapUtils.putIfNotNull(eventMap, StringConstants4.keyBatteryState, payload.getBatteryState());
            MapUtils.putIfNotNull(eventMap, StringConstants4.keyAccountId, payload.getAccountId());
            MapUtils.putIfNotNull(eventMap, StringConstants4.keyExternalId, payload.getExternalId());
            MapUtils.putIfNotNull(eventMap, StringConstants4.keyInstallationId, payload.getInstallationId());
            MapUtils.putIfNotNull(eventMap, StringConstants4.keyAppId, payload.getAppId());
            MapUtils.putIfNotNull(eventMap, StringConstants4.keyInstallTime, payload.getInstallTime());
            MapUtils.putIfNotNull(eventMap, StringConstants4.keyUpdateTime, payload.getUpdateTime());
            MapUtils.putIfNotNull(eventMap, StringConstants4.keyLanguage, payload.getLanguage());
            MapUtils.putIfNotNull(eventMap, StringConstants4.keyCountry, payload.getCountry());
            MapUtils.putIfNotNull(eventMap, StringConstants4.keyRegion, payload.getRegion());
            MapUtils.putIfNotNull(eventMap, StringConstants4.keyPlatform, payload.getPlatform());
            MapUtils.putIfNotNull(eventMap, StringConstants4.keyBuildType, payload.getBuildType());
            MapUtils.putIfNotNull(eventMap, StringConstants4.keyUserAgent, payload.getUserAgent());
            MapUtils.putIfNotNull(eventMap, StringConstants4.keyDeviceName, payload.getDeviceName());
            MapUtils.putIfNotNull(eventMap, StringConstants4.keyHardware, payload.getHardware());
            try {
                MapUtils.putIfNotNull(eventMap, StringConstants4.keyDeviceIdentifier,
                        (payload.getOsBuild() != null)
                                ? CryptoUtils.encryptSimple(payload.getOsBuild())
                                : null);
            } catch (GeneralSecurityException e) {
                // best-effort
            }
        }
        return eventMap;
    }
}
