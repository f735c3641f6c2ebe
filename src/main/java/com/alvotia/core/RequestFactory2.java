/*
 * Builds EventResult requests from a device info provider and a timestamp store. Each method fills
 * a different builder with the current device context, builds it and converts it with
 * toEventResult.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class RequestFactory2 {

    private final DeviceInfoProvider config;
    private final TimestampStore settings;

    /**
     * Both dependencies are kept and read on each call, so each request carries the device context
     * as it is when the request is built.
     */
    public RequestFactory2(@NonNull DeviceInfoProvider config, @NonNull TimestampStore settings) {
        this.config = config;
        this.settings = settings;
    }

    public EventResult buildRequest(LocalizationRecord eventDetails) {
        return new GeofenceRequestState.Builder()
                .setDeviceContext(config.getDeviceContext())
                .setRecord(eventDetails)
                .build()
                .toEventResult();
    }

    /**
     * The only builder here that also reads the stored timestamp, which is fetched from settings
     * at call time.
     */
    public EventResult buildRequestWithOptions(LocalizationBatch options) {
        return new DeviceInfoEvent2.DeviceInfoEventBuilder()
                .setDeviceContext(config.getDeviceContext())
                .setOptions(options)
                .setTimestamp(settings.getTimestamp())
                .build()
                .toEventResult();
    }

    public EventResult buildUpload(LocalizationRecord eventDetails) {
        return new ReportEvent.EventBuilder()
                .setDeviceReport(config.getDeviceContext())
                .setEventDetails(eventDetails)
                .build()
                .toEventResult();
    }
}
