package com.alvotia.core;

public class PayloadRequestCreator implements ResponseFactory {
    private final DeviceInfoProvider sessionSource;
    private final TimestampStore clock;

    public PayloadRequestCreator(final DeviceInfoProvider sessionSource,
                                 final TimestampStore clock) {
        this.sessionSource = sessionSource;
        this.clock = clock;
    }

    @Override
    public EventResult create(Component payload) {
        final DeviceReport session = sessionSource.getDeviceReport();
        final long time = clock.getTimestamp();
        if (payload instanceof TimedSample) {
            return new ConfigEvent.Builder()
                .setSession(session)
                .setTimestamp(time)
                .withConfig((TimedSample) payload)
                .build()
                .build();
        }
        if (payload instanceof SearchFilter) {
            return new TelemetryRequest.TelemetryRequestBuilder()
                .setSession(session)
                .setTimestamp(time)
                .setPayload((SearchFilter) payload)
                .build()
                .build();
        }
        if (payload instanceof TimedItems) {
            return new ScanEvent.Builder()
                .setSession(session)
                .setTimestamp(time)
                .setScanData((TimedItems) payload)
                .build()
                .build();
        }
        if (payload instanceof CountValue) {
            return new BluetoothRequest.Builder()
                .setSession(session)
                .setTimestamp(time)
                .setPayload((CountValue) payload)
                .build()
                .build();
        }
        if (payload instanceof LocalizedEvent) {
            return new LocalizedCustomEvent.Builder()
                .setSession(session)
                .setTimestamp(time)
                .setEvent((LocalizedEvent) payload)
                .build()
                .buildWithFlag(true);
        }
        if (payload instanceof ContactsPayload) {
            return new StatusEvent.Builder()
                .setSession(session)
                .setTimestamp(time)
                .setData((ContactsPayload) payload)
                .build()
                .build();
        }
        if (payload instanceof NetworkState) {
            return new DeviceStateEvent3.Builder()
                .setSession(session)
                .setTimestamp(time)
                .setRecord((NetworkState) payload)
                .build()
                .build();
        }
        if (payload instanceof StringSet) {
            return new ContextEvent.Builder()
                .setSession(session)
                .setTimestamp(time)
                .setPayload((StringSet) payload)
                .build()
                .build();
        }
        if (payload instanceof DataPair) {
            return new SensorEvent.Builder()
                .setSession(session)
                .setTimestamp(time)
                .setSensorData((DataPair) payload)
                .build()
                .build();
        }
        if (payload instanceof CounterSnapshot) {
            return new PagesEvent.Builder()
                .setSession(session)
                .setTimestamp(time)
                .withData((CounterSnapshot) payload)
                .build()
                .build();
        }
        if (payload instanceof StringSetHolder) {
            return new ConfiguredEvent.Builder()
                .setSession(session)
                .setTimestamp(time)
                .setConfig((StringSetHolder) payload)
                .build()
                .build();
        }
        if (payload instanceof BatchRequest) {
            return new DeviceEventRecord.Builder()
                .setSession(session)
                .setTimestamp(time)
                .withMetadata((BatchRequest) payload)
                .build()
                .build();
        }
        if (payload instanceof DeviceSignals3) {
            return new DeviceStateEvent.Builder()
                .setSession(session)
                .setTimestamp(time)
                .setEventTime(clock.findTimestamp())
                .setPayload((DeviceSignals3) payload)
                .build()
                .buildWithFlag(true);
        }
        if (payload instanceof ResultOrError) {
            return new EncryptedListEvent.Builder()
                .setSession(session)
                .setTimestamp(time)
                .setSource((ResultOrError) payload)
                .build()
                .build();
        }

        return null;
    }
}
