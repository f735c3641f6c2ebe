/*
 * Report event typed by EncodedKeys2.KEY_17, whose fields come from a device report and a
 * LocalizationRecord. EventBuilder extends the generic BaseEvent.Builder: setDeviceReport passes
 * the report to the base builder and also keeps its own copy, and setEventDetails stores the
 * record. The constructor pulls both values out through static getters, and getFields delegates to
 * ReportBuilder.buildReport, returning the result in a new HashMap.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ReportEvent extends LocationBase {
    private final LocalizationRecord eventDetails;
    private final DeviceReport deviceContext;

    /**
     * super(builder) runs first. Both fields are null if the matching setters were never called.
     */
    public ReportEvent(ReportEvent.EventBuilder builder) {
        super(builder);
        this.deviceContext = EventBuilder.getDeviceContext(builder);
        this.eventDetails = EventBuilder.getEventDetails(builder);
    }

    @Override
    public String getEventType() {
        return EncodedKeys2.KEY_17;
    }

    @Override
    public Map<String, Serializable> getFields() {
        // Copying into a new HashMap on each call means callers can change the returned map
        // without touching ReportBuilder's result.
        return new HashMap<>(ReportBuilder.buildReport(deviceContext, eventDetails));
    }

    public static class EventBuilder extends BaseEvent.Builder<EventBuilder> {
        private LocalizationRecord eventDetails;
        private DeviceReport deviceContext;

        /**
         * Returning this lets setters inherited from BaseEvent.Builder keep returning EventBuilder
         * in a chain.
         */
        @Override
        public EventBuilder self() {
            return this;
        }

        public EventBuilder setEventDetails(LocalizationRecord eventDetails) {
            this.eventDetails = eventDetails;
            return this;
        }

        @Override
        public EventBuilder setDeviceReport(DeviceReport deviceReport) {
            // Calling super keeps the base builder's report in step with deviceContext; skipping
            // it would leave the base builder without the report.
            super.setDeviceReport(deviceReport);
            this.deviceContext = deviceReport;
            return this;
        }

        public ReportEvent build() {
            return new ReportEvent(this);
        }

        public static LocalizationRecord getEventDetails(EventBuilder builder) {
            return builder.eventDetails;
        }

        public static DeviceReport getDeviceContext(EventBuilder builder) {
            return builder.deviceContext;
        }
    }
}
