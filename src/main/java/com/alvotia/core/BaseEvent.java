/*
 * Turns a subclass's field map into an EventResult. The subclass supplies fields, name and type,
 * and build merges in device and time values taken from the DeviceReport and timestamp copied from
 * a self-typed Builder. build and buildWithFlag run the same steps in the same order: subclass
 * fields, then common fields, then addExtraFields.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

public abstract class BaseEvent {

    /**
     * Must be non-null before build or buildWithFlag, which read device values from it.
     */
    public DeviceReport session;
    public long timestamp;

    public abstract String getEventName();

    public abstract String getEventType();

    public abstract Map<String, Serializable> getFields();

    /**
     * Hook that runs after the common fields, so anything it puts replaces a common value under
     * the same key.
     */
    public void addExtraFields(Map<String, Serializable> event) {}

    /**
     * Overwrites the subclass's values for every key here except timestamp and UUID. Those two are
     * kept when getFields already supplied them; otherwise the builder timestamp and a fresh
     * random UUID are used.
     */
    private void addCommonFields(Map<String, Serializable> event) {
        event.put(ServiceKeys.EVENT_TYPE_KEY, getEventType());
        event.put(ServiceKeys.PLATFORM_KEY, SdkInfo.PLATFORM);
        // A timestamp never set on the builder is 0, so this formats the epoch.
        event.put(ServiceKeys.FORMATTED_TIME_KEY, DateFormats.format(new Date(timestamp)));
        event.put(ServiceKeys.DEVICE_ID_KEY, session.getDeviceId());
        event.put(ServiceKeys.ORIENTATION_KEY, session.getOrientation());
        event.put(CryptoStrings.ANDROID_API_KEY, String.valueOf(session.getAndroidApi()));
        event.put(ServiceKeys.MANUFACTURER_KEY, session.getManufacturer());

        if (!event.containsKey(ServiceKeys.TIMESTAMP_KEY)) {
            event.put(ServiceKeys.TIMESTAMP_KEY, timestamp);
        }

        if (!event.containsKey(ServiceKeys.UUID_KEY)) {
            event.put(ServiceKeys.UUID_KEY, UUID.randomUUID().toString());
        }
    }

    public BaseEvent(Builder builder) {
        this.session = Builder.getSession(builder);
        this.timestamp = Builder.getTimestamp(builder);
    }

    public EventResult build() {
        // getFields must return a mutable map, since both later steps put into it.
        Map<String, Serializable> event = getFields();
        addCommonFields(event);
        addExtraFields(event);

        return new EventResult.Builder()
                .setFields(event)
                .setEventType(getEventType())
                .setEventName(getEventName())
                .build();
    }

    public EventResult toEventResult() {
        return build();
    }

    public EventResult buildWithFlag(boolean flag) {
        Map<String, Serializable> event = getFields();
        addCommonFields(event);
        addExtraFields(event);

        return new EventResult.Builder()
                .setFields(event)
                .setEventType(getEventType())
                .setEventName(getEventName())
                .setFlag(flag)
                .build();
    }

    /**
     * Self-typed builder: each setter returns self(), so a subclass builder keeps its own type
     * through a chain. withSession, setDeviceReport and setDeviceContext all end in setSession,
     * and withTimestamp ends in setTimestamp.
     */
    public static abstract class Builder<T> {
        private DeviceReport session;
        private long timestamp;
        private boolean enabled;

        public abstract T self();

        public T setSession(DeviceReport session) {
            this.session = session;
            return self();
        }

        public T withSession(DeviceReport session) { return setDeviceReport(session); }

        public T setDeviceReport(DeviceReport session) { return setSession(session); }

        public T setDeviceContext(DeviceReport session) { return setDeviceReport(session); }

        public T withTimestamp(long timestamp) { return setTimestamp(timestamp); }

        public static DeviceReport getSession(Builder builder) {
            return builder.session;
        }

        public static long getTimestamp(Builder builder) {
            return builder.timestamp;
        }

        public T setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return self();
        }
    }
}
