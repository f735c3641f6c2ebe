/*
 * Collects the context, session and storage configs, listener, debug flag, exception handler and
 * type groups. build then wires them into a ManagedDatabase, wraps that in an EventStore built by
 * EncryptedStringField.Builder, and wraps the store in a CallbackExecutor. Every setter returns
 * this builder for chaining.
 */
package com.alvotia.core;

import android.content.Context;

import java.util.List;

public class SdkBuilder {
    private Context context;
    private SessionConfig2 config;
    private StorageConfig tracker;
    private EventStore.EventStoreListener clientBuilder;
    private Boolean debug;
    private Thread.UncaughtExceptionHandler exceptionHandler;
    private List<List<String>> allowlist;

    /**
     * context, config and tracker must be set before build, because their methods are called
     * directly and a null one throws NullPointerException.
     */
    public CallbackExecutor build() {
        // A null debug Boolean is passed to the database as false.
        final ManagedDatabase dbHelper = new ManagedDatabase(
                this.context,
                this.config.getToken(),
                null,
                this.config.getTimeout(),
                this.exceptionHandler,
                this.debug != null && this.debug
        );

        // The allowlist groups go to the store only when the storage config enables compression;
        // otherwise null is passed and the list set here has no effect.
        final EventStore service = new EncryptedStringField.Builder()
                .setDatabaseHelper(dbHelper)
                .setMaxByteSize(this.tracker.getMaxFileBytes())
                .setMaxEventCount(this.tracker.getMaxEntries())
                .setEventTypeGroups(this.tracker.getCompressEnabled() ? this.allowlist : null)
                .setListener(this.clientBuilder)
                .build();

        return new CallbackExecutor.Builder()
                .setService(service)
                .setExceptionHandler(this.exceptionHandler)
                .build();
    }

    public SdkBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public SdkBuilder setClientBuilder(EventStore.EventStoreListener clientBuilder) {
        this.clientBuilder = clientBuilder;
        return this;
    }

    public SdkBuilder setTracker(StorageConfig tracker) {
        this.tracker = tracker;
        return this;
    }

    public SdkBuilder setConfig(SessionConfig2 config) {
        this.config = config;
        return this;
    }

    public SdkBuilder setDebug(Boolean debug) {
        this.debug = debug;
        return this;
    }

    public SdkBuilder setExceptionHandler(Thread.UncaughtExceptionHandler exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
        return this;
    }

    public SdkBuilder setAllowlist(List<List<String>> list) {
        this.allowlist = list;
        return this;
    }
}
