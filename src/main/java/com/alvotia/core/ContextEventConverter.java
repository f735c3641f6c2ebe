/*
 * Turns a Component into an EventResult by matching its runtime type against a fixed chain of
 * instanceof checks. The match is fed, with the current device report and timestamp, into the
 * matching event builder. The chosen builder's event is then built a second time into the
 * EventResult. Types not in the chain yield null, so callers must handle a null result.
 */
package com.alvotia.core;

import com.alvotia.core.InstallStatusEvent.StatusBuilder;

public class ContextEventConverter implements ResponseFactory {

    /**
     * Supplies the device report attached to every event, and for DeviceRecord supplies the device
     * info instead.
     */
    private final DeviceInfoProvider source;
    /**
     * Read once per create call, so every field of one event shares a single timestamp.
     */
    private final TimestampStore clock;

    public ContextEventConverter(DeviceInfoProvider deviceInfoProvider, TimestampStore clock) {
        this.source = deviceInfoProvider;
        this.clock = clock;
    }

    @Override
    public EventResult create(Component event) {
        // The report and the timestamp are both fetched before the type is known, so they are read
        // even when the result turns out null.
        DeviceReport deviceDetails = source.getDeviceReport();
        long timestamp = clock.getTimestamp();
        BaseEvent requestEvent;
        // Checks run top to bottom and the first match wins, so an object implementing several of
        // these types is converted by the earliest branch; reordering the branches changes the
        // output for such objects.
        if (event instanceof StatusPayload) {
            requestEvent = StatusBuilder.create()
                    .withSession(deviceDetails)
                    .withTimestamp(timestamp)
                    .withPayload((StatusPayload) event)
                    .build();
        } else if (event instanceof TrackedEvent2) {
            requestEvent = new EventPayload2.Builder()
                    .withSession(deviceDetails)
                    .withTimestamp(timestamp)
                    .withData((TrackedEvent2) event)
                    .build();
        } else if (event instanceof ValueHolder3) {
            requestEvent = new SerializableEvent.EventBuilder()
                    .withSession(deviceDetails)
                    .withTimestamp(timestamp)
                    .payload((ValueHolder3) event)
                    .build();
        } else if (event instanceof DeviceStateSignal) {
            requestEvent = DeviceStateEvent2.newBuilder()
                    .withSession(deviceDetails)
                    .withTimestamp(timestamp)
                    .setState((DeviceStateSignal) event)
                    .build();
        } else if (event instanceof NoOpTracker) {
            // NoOpTracker contributes no payload, so the event carries only the session and the
            // timestamp.
            requestEvent = new EmptyEventPayload.Builder()
                    .withSession(deviceDetails)
                    .withTimestamp(timestamp)
                    .build();
        } else if (event instanceof KeyWrapper) {
            requestEvent = new EventPayload5.Builder()
                    .withSession(deviceDetails)
                    .withTimestamp(timestamp)
                    .setPayload((KeyWrapper) event)
                    .build();
        } else if (event instanceof DeviceRecord) {
            // This is the one branch that ignores the report from getDeviceReport and uses
            // getDeviceInfo(false) for the session.
            requestEvent = new DeviceRecordEvent.Builder()
                    .withSession(source.getDeviceInfo(false))
                    .withTimestamp(timestamp)
                    .withRecord((DeviceRecord) event)
                    .build();
        } else if (event instanceof ConfigOverride) {
            requestEvent = new AttributesPayload.Builder()
                    .withSession(deviceDetails)
                    .withTimestamp(timestamp)
                    .setAttributes((ConfigOverride) event)
                    .build();
        } else if (event instanceof ValueHolder2) {
            requestEvent = new AttributeEvent.AttributesBuilder()
                    .withSession(deviceDetails)
                    .withTimestamp(timestamp)
                    .setAttributes((ValueHolder2) event)
                    .build();
        } else if (event instanceof TokenRecord) {
            requestEvent = new AnalyticsEvent.EventBuilder()
                    .withSession(deviceDetails)
                    .withTimestamp(timestamp)
                    .setPayload((TokenRecord) event)
                    .build();
        } else if (event instanceof SnapshotPayload) {
            requestEvent = new SessionSnapshotEvent.SessionSnapshotEventBuilder()
                    .withSession(deviceDetails)
                    .withTimestamp(timestamp)
                    .withSnapshot((SnapshotPayload) event)
                    .build();
        } else if (event instanceof TimedResult) {
            requestEvent = new DeviceInfoEvent.Builder()
                    .withSession(deviceDetails)
                    .withTimestamp(timestamp)
                    .setTimedResult((TimedResult) event)
                    .build();
        } else if (event instanceof ResultHolder2) {
            requestEvent = new SdkInfoEvent.Builder()
                    .withSession(deviceDetails)
                    .withTimestamp(timestamp)
                    .setResultHolder((ResultHolder2) event)
                    .build();
        } else if (event instanceof DeviceData) {
            requestEvent = new DeviceInfoPayload.Builder()
                    .withSession(deviceDetails)
                    .withTimestamp(timestamp)
                    .setDeviceData((DeviceData) event)
                    .build();
        } else {
            // Unknown Component types produce null rather than an exception.
            return null;
        }
        // Each branch builds a BaseEvent, and this second build turns it into the returned
        // EventResult.
        return requestEvent.build();
    }
}
