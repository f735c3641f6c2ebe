package com.alvotia.core;

import android.content.Context;

/**
 * The Uploader of the error notifier (ErrorReporter2): sends error events at once and keeps what
 * could not be sent in its own events store for the next flush.
 */
public class Sender extends Uploader {

    private Sender(SenderBuilder builder) {
        super(new Uploader.Builder()
                .setContext(builder.context)
                .setSessionSync(builder.syncManager)
                .setStorageConfig(builder.settings)
                .setSender(builder.eventSender)
                .setExecutor(builder.executor)
                .setTaskRunner(builder.eventBus));
    }

    /** Uploads the stored error events now. */
    public void flush() {
        flushQueue();
    }

    /** Drops every stored error event. */
    public void clear() {
        getExecutor().clearAll();
    }

    public static class SenderBuilder {
        private Context context;
        private SessionSyncManager syncManager;
        private StorageConfig settings;
        private EventSender eventSender;
        private CallbackExecutor executor;
        private EventBus3 eventBus;

        public SenderBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public SenderBuilder setSyncManager(SessionSyncManager syncManager) {
            this.syncManager = syncManager;
            return this;
        }

        public SenderBuilder setSettings(StorageConfig settings) {
            this.settings = settings;
            return this;
        }

        public SenderBuilder setEventSender(EventSender eventSender) {
            this.eventSender = eventSender;
            return this;
        }

        public SenderBuilder setExecutor(CallbackExecutor executor) {
            this.executor = executor;
            return this;
        }

        public SenderBuilder setEventBus(EventBus3 eventBus) {
            this.eventBus = eventBus;
            return this;
        }

        public Sender build() {
            DeviceSupport.requireNonNull(context);
            DeviceSupport.requireNonNull(syncManager);
            DeviceSupport.requireNonNull(eventSender);
            DeviceSupport.requireNonNull(executor);
            return new Sender(this);
        }
    }
}
