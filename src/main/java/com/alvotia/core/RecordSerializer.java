package com.alvotia.core;

import org.json.JSONObject;

/**
 * Builds the JSON payloads of the localization uploads.
 */
public final class RecordSerializer {

    private RecordSerializer() {
    }

    public static JSONObject serialize(DeviceInfoProvider provider, LocalizationRecord record) {
        return JsonUtils.toJsonObject(ReportBuilder.buildReport(provider.getDeviceReport(), record));
    }

    public static JSONObject serialize(DeviceInfoProvider provider, LocalizationBatch batch) {
        return JsonUtils.toJsonObject(ReportBuilder.buildSessionReport(provider.getDeviceReport(), SessionFrames.of(batch)));
    }
}
