package com.alvotia.core;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts events on their way to one events endpoint. Events are either stored in the events database
 * (CallbackExecutor over the EventStore) and uploaded later in bulk, or sent at once through the
 * EventSender. Stored events are uploaded in batches of at most the configured chunk size whenever
 * the sync manager fires, and removed once the endpoint accepted them.
 */
public class Uploader {
    private static final String TAG = LogTags.tagFor(Uploader.class);

    private final SessionSyncManager sessionSync;
    private final StorageConfig storageConfig;
    private final EventSender sender;
    private final CallbackExecutor executor;

    protected Uploader(Builder builder) {
        AppContext.setAppContext(builder.context);
        this.sessionSync = builder.sessionSync;
        this.storageConfig = builder.storageConfig;
        this.sender = builder.sender;
        this.executor = builder.executor;
    }

    /**
     * Discards the stored events of the given types; an empty list discards every stored event.
     */
    public void enqueue(@NonNull List<String> eventTypes) {
        executor.purge(eventTypes);
    }

    /**
     * Stores the event for the next bulk upload. A ready request starts that upload at once. The
     * request's callback learns whether the event could be stored.
     */
    public void enqueue(@NonNull Key event, @NonNull final Settings2 settings) {
        executor.check(event, new CallbackExecutor.BooleanCallback() {
            @Override
            public void onResult(boolean stored) {
                Callback callback = settings.getPayload();
                if (!stored) {
                    if (callback != null) {
                        callback.onResult(new DatabaseInsertException(EventStore.TABLE_NAME));
                    }
                    return;
                }
                if (callback != null) {
                    callback.onComplete();
                }
                if (settings.isReady()) {
                    flushQueue();
                }
            }
        });
    }

    /**
     * Sends the event at once, in the realtime mode. An active request is sent even when uploads
     * are turned off in the settings.
     */
    public void send(@NonNull Key event, @NonNull Settings2 settings) {
        sender.sendRealtime(new SingleItemRequest(event, listenerFor(settings.getPayload())), settings.isActive());
    }

    /**
     * Uploads the stored events in bulk, batch after batch; a batch the endpoint accepted is
     * removed from the store, a failed one stays for the next flush.
     */
    public void flushQueue() {
        executor.fetchAll(new CallbackExecutor.ListCallback() {
            @Override
            public void onEntriesFetched(List<Key> result) {
            }

            @Override
            public void onItemsFetched(List<KeyedTimestamp> result) {
                if (result == null || result.isEmpty()) {
                    return;
                }
                for (List<String> ids : splitInChunks(result)) {
                    uploadStored(ids);
                }
            }
        });
    }

    /** Uploads the stored events whenever the sync manager fires, and schedules it. */
    public void start() {
        sessionSync.setCallback(new Refreshable3() {
            @Override
            public void onRefresh() {
                flushQueue();
            }
        });
        sessionSync.register();
        sessionSync.sync(false);
    }

    /** Stops the scheduled uploads; stored events stay for a later flush. */
    public void shutdown() {
        sessionSync.clearCallback();
        sessionSync.stop();
    }

    protected CallbackExecutor getExecutor() {
        return executor;
    }

    private void uploadStored(final List<String> ids) {
        executor.fetchByKeys(ids, new CallbackExecutor.ListCallback() {
            @Override
            public void onEntriesFetched(List<Key> events) {
                if (events == null || events.isEmpty()) {
                    return;
                }
                sender.enqueueBulk(new ScanBatch(events, new EventListener() {
                    @Override
                    public void onStart() {
                        executor.remove(ids);
                    }

                    @Override
                    public void onEvent(AlvotiaException exception) {
                        AlvotiaLog.debug(TAG + ": bulk upload failed, " + ids.size()
                                + " events kept: " + AlvotiaException.describeThrowable(exception));
                    }
                }));
            }

            @Override
            public void onItemsFetched(List<KeyedTimestamp> result) {
            }
        });
    }

    /** Groups the stored event ids so that each group stays within the configured chunk size. */
    private List<List<String>> splitInChunks(List<KeyedTimestamp> stored) {
        long maxChunkBytes = storageConfig != null ? storageConfig.getMaxChunkBytes() : StorageConfig.DEFAULT_CHUNK_BYTES;
        List<List<String>> chunks = new ArrayList<>();
        List<String> chunk = new ArrayList<>();
        long chunkBytes = 0;
        for (KeyedTimestamp entry : stored) {
            // The store reports each event's id with its size in bytes.
            long size = entry.getTimestamp();
            if (!chunk.isEmpty() && chunkBytes + size > maxChunkBytes) {
                chunks.add(chunk);
                chunk = new ArrayList<>();
                chunkBytes = 0;
            }
            chunk.add(entry.getKey());
            chunkBytes += size;
        }
        if (!chunk.isEmpty()) {
            chunks.add(chunk);
        }
        return chunks;
    }

    private static EventListener listenerFor(final Callback callback) {
        if (callback == null) {
            return null;
        }
        return new EventListener() {
            @Override
            public void onStart() {
                callback.onComplete();
            }

            @Override
            public void onEvent(AlvotiaException exception) {
                callback.onResult(exception);
            }
        };
    }

    public static class Builder {
        private Context context;
        private SessionSyncManager sessionSync;
        private StorageConfig storageConfig;
        private EventSender sender;
        private CallbackExecutor executor;
        private EventBus3 taskRunner;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setSessionSync(SessionSyncManager sessionSync) {
            this.sessionSync = sessionSync;
            return this;
        }

        public Builder setStorageConfig(StorageConfig storageConfig) {
            this.storageConfig = storageConfig;
            return this;
        }

        public Builder setSender(EventSender sender) {
            this.sender = sender;
            return this;
        }

        public Builder setExecutor(CallbackExecutor executor) {
            this.executor = executor;
            return this;
        }

        public Builder setTaskRunner(EventBus3 taskRunner) {
            this.taskRunner = taskRunner;
            return this;
        }

        public Uploader build() {
            DeviceSupport.requireNonNull(context);
            DeviceSupport.requireNonNull(sessionSync);
            DeviceSupport.requireNonNull(sender);
            DeviceSupport.requireNonNull(executor);
            return new Uploader(this);
        }
    }
}
