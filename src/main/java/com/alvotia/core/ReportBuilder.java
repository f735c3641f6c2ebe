package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ReportBuilder {

    public static Map<String, Serializable> buildReport(
            @NonNull DeviceReport deviceReport, @NonNull LocalizationRecord localizationRecord) {
        Map<String, Serializable> eventMap =
                new HashMap<>(buildEventMap(deviceReport, localizationRecord, true));

        eventMap.remove(KeyNames.key14);

        return eventMap;
    }

    public static Map<String, Serializable> buildEventMap(
            @NonNull DeviceReport deviceReport,
            @NonNull LocalizationRecord localizationRecord,
            Boolean customEvent) {
        SessionPayload sessionReport = new SessionPayload(localizationRecord);
        TimestampStore timestampStore = Services.getTimestampStore();
        HashMap<String, Serializable> eventMap = new HashMap<>(sessionReport.toMap());

        eventMap.put(PreferenceKeys.ENCODED_KEY_5, timestampStore.getTimestamp());
        eventMap.put(PreferenceKeys.ENCODED_KEY_9, localizationRecord.getCreatedAt());

        MapUtils.putIfNotNull(
                eventMap, PreferenceKeys.ENCODED_KEY_7, customEvent);

        MapUtils.putIfNotNull(
                eventMap, PreferenceKeys.ENCODED_KEY_8, localizationRecord.getLabel());

        putSessionFields(deviceReport, eventMap);
        putFrameFields(deviceReport, localizationRecord, eventMap);

        return eventMap;
    }

    public static Map<String, Serializable> buildSessionReport(
            @NonNull DeviceReport deviceReport, @NonNull SessionFrames sessionFrames) {
        HashMap<String, Serializable> sessionReport = new HashMap<>();
        ArrayList<Map<String, Serializable>> framesReport = new ArrayList<>();

        for (LocalizationRecord frame : sessionFrames.getFrames()) {
            framesReport.add(buildEventMap(deviceReport, frame, false));
        }

        Set<LocalizationRecord> extraFrames = sessionFrames.getExtraFrames();
        if (extraFrames != null && !extraFrames.isEmpty()) {
            for (LocalizationRecord extraFrame : extraFrames) {
                framesReport.add(buildEventMap(deviceReport, extraFrame, true));
            }
        }

        sessionReport.put(ConstantsD.CONSTANT_G, framesReport);

        return sessionReport;
    }

    private static void putFrameFields(
            @NonNull DeviceReport deviceReport,
            @NonNull LocalizationRecord localizationRecord,
            HashMap<String, Serializable> reportMap) {
        MapUtils.putIfNotNull(
                reportMap, CryptoStrings.LOCALE_KEY, deviceReport.getLocale());
        MapUtils.putIfNotNull(
                reportMap, CryptoStrings.ENABLED_KEY, deviceReport.getEnabled());
        MapUtils.putIfNotNull(
                reportMap, CryptoStrings.MODEL_KEY, deviceReport.getModel());
        MapUtils.putIfNotNull(
                reportMap, CryptoStrings.BRAND_KEY, deviceReport.getBrand());
        MapUtils.putIfNotNull(
                reportMap, CryptoStrings.PACKAGE_NAME_KEY, deviceReport.getPackageName());

        reportMap.put(PreferenceKeys.ENCODED_KEY_6, localizationRecord.getDuration());
    }

    private static void putSessionFields(
            DeviceReport deviceReport, HashMap<String, Serializable> reportMap) {
        MapUtils.putIfNotNull(
                reportMap, PreferenceKeys.ENCODED_KEY_1, deviceReport.getToken());
        MapUtils.putIfNotNull(
                reportMap, CryptoStrings.TIMEZONE_KEY, deviceReport.getTimezone());
    }
}
