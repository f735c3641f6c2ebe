package com.alvotia.core;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;

public class EventSender {
    private static final String TAG = LogTags.tagFor(EventSender.class);

    public Queue<ScanBatch> realtimeQueue;
    public Queue<ScanBatch> bulkQueue;
    public BackgroundWorker executor;
    public String appState;

    private boolean realtimeSending;
    private boolean bulkSending;

    public EventSubscription<StringValue2> appStateListener;

    private final Transport encoder;
    private final RequestHandler<byte[]> uploader;
    private final StorageConfig settings;
    private final SessionConfig2 endpoint;
    private final SettingsStore signer;
    private final EventBus3 eventBus;

    private EventSender(EventSender.EventSenderBuilder builder) {
        DeviceSupport.requireNonNull(EventSenderBuilder.getContext(builder));
        this.settings = EventSenderBuilder.getSettings(builder);
        this.encoder = EventSenderBuilder.getEncoder(builder);
        this.uploader = EventSenderBuilder.getUploader(builder);
        this.endpoint = EventSenderBuilder.getEndpoint(builder);
        this.eventBus = EventSenderBuilder.getEventBus(builder);
        this.signer = EventSenderBuilder.getSigner(builder);
        String label = "EventsApiClient$" + this.endpoint.getLabel();
        this.executor = new BackgroundWorker(label, EventSenderBuilder.getExceptionHandler(builder));
        this.executor.start2();
        this.realtimeQueue = new LinkedList();
        this.bulkQueue = new LinkedList();
        this.appStateListener = new EventSubscription<>(SdkModules.eventsModule, label, new ResultCallback<StringValue2>() {
            public void onResult(final StringValue2 state) {
                EventSender.this.executor.post(new Runnable() {
                    public void run() {
                        EventSender.this.appState = state.getValue();
                    }
                });
            }
        });
    }

    public static void failQueue(EventSender sender, Queue queue, AlvotiaException error) {
        sender.failAll(queue, error);
    }

    public static void sendQueue(EventSender sender, Queue queue, String label, boolean sendAll) {
        sender.flush(queue, label, sendAll);
    }

    private List<Key> collectEvents(Queue<ScanBatch> queue) {
        ArrayList<Key> events = new ArrayList<>();
        Iterator iterator = queue.iterator();

        while (iterator.hasNext()) {
            ScanBatch request = (ScanBatch) iterator.next();
            if (request != null) {
                events.addAll(request.getItems());
            }
        }

        return events;
    }

    private List<Key> peekEvents(Queue<ScanBatch> queue) {
        ScanBatch request = queue.peek();
        return request != null ? request.getItems() : new ArrayList<>();
    }

    private void failAll(Queue<ScanBatch> queue, AlvotiaException error) {
        while(!queue.isEmpty()) {
            ScanBatch batch = queue.poll();
            if (batch != null) {
                EventListener listener = batch.getConfig();
                if (listener != null) {
                    listener.onEvent(error);
                }
            }
        }
    }

    private void flush(Queue<ScanBatch> callback, String queue, boolean batch) {
            if (!callback.isEmpty()) {
                List events;
                List listeners;
                if (batch) {
                    events = this.collectEvents(callback);
                    listeners = this.collectCallbacks(callback);
                } else {
                    events = this.peekEvents(callback);
                    listeners = this.peekCallbacks(callback);
                }

                this.removeSent(callback, batch);
                this.send(events, queue, new EventSender$SendCallback(this, listeners, queue, callback, batch));
            } else {
            if (queue.equals("realtime")) {
                this.realtimeSending = false;
            } else {
                this.bulkSending = false;
            }
        }

    }

    private void send(List<Key> events, String label, ResponseCallback<byte[]> callback) {
        try {
            if (!events.isEmpty()) {
                EncodedPayload payload = this.encoder.send(events, this.signer.getBoolean(EncodedStrings6.encodedString088, true));
                if (payload == null) {
                    callback.onFailure(new SdkException("Error: Could not process data!"));
                    return;
                }

                String state = this.appState;
                if (state == null) {
                    state = "BACKGROUND";
                }

                Map<String, String> headers = RequestHeaders.create(label, state);
                this.uploader.handle(payload, this.endpoint.getPolicy(), callback, headers);
            } else {
                callback.onFailure(new SdkException("No events to send"));
            }
        } catch (Throwable error) {
            callback.onFailure(new SdkException(error));
        }

    }

    private boolean isEnabled() {
        return Objects.isNull(this.settings) || this.settings.getUploadEnabled();
    }

    private void removeSent(Queue<ScanBatch> queue, boolean all) {
        if (all) {
            queue.clear();
        } else if (!queue.isEmpty()) {
            queue.poll();
        }

    }

    private List<EventListener> peekCallbacks(Queue<ScanBatch> queue) {
        ScanBatch request = queue.peek();
        return request != null ? Collections.singletonList(request.getConfig()) : new ArrayList<>();
    }

    private List<EventListener> collectCallbacks(Queue<ScanBatch> queue) {
        ArrayList<EventListener> listeners = new ArrayList<>();
        Iterator iterator = queue.iterator();

        while (iterator.hasNext()) {
            ScanBatch request = (ScanBatch) iterator.next();
            if (request != null) {
                listeners.add(request.getConfig());
            }
        }

        return listeners;
    }

    public void register() {
        this.eventBus.subscribe(StringValue2.class, this.appStateListener);
    }

    public void sendRealtime(@NonNull final SingleItemRequest request, boolean force) {
        if (!this.isEnabled() && !force) {
            return;
        }

        this.executor.post(new Runnable() {
            public void run() {
                EventSender.this.realtimeQueue.offer(request);
                if (!EventSender.this.realtimeSending) {
                    EventSender.this.realtimeSending = true;
                    EventSender sender = EventSender.this;
                    EventSender.sendQueue(sender, sender.realtimeQueue, "realtime", true);
                }

            }
        });
    }

    public void enqueueBulk(@NonNull final ScanBatch batch) {
        this.executor.post(new Runnable() {
            public void run() {
                EventSender.this.bulkQueue.offer(batch);
                if (!EventSender.this.bulkSending) {
                    EventSender.this.bulkSending = true;
                    EventSender sender = EventSender.this;
                    EventSender.sendQueue(sender, sender.bulkQueue, "bulk", false);
                }

            }
        });
    }

    public static class EventSenderBuilder {
        private Context context;
        private StorageConfig settings;
        private Transport encoder;
        private RequestHandler<byte[]> uploader;
        private SessionConfig2 endpoint;
        private SettingsStore signer;
        private EventBus3 eventBus;
        private Thread.UncaughtExceptionHandler exceptionHandler;

        public static Transport getEncoder(EventSender.EventSenderBuilder builder) {
            return builder.encoder;
        }

        public static Context getContext(EventSender.EventSenderBuilder builder) {
            return builder.context;
        }

        public static RequestHandler getUploader(EventSender.EventSenderBuilder builder) {
            return builder.uploader;
        }

        public static EventBus3 getEventBus(EventSender.EventSenderBuilder builder) {
            return builder.eventBus;
        }

        public static StorageConfig getSettings(EventSender.EventSenderBuilder builder) {
            return builder.settings;
        }

        public static SettingsStore getSigner(EventSender.EventSenderBuilder builder) {
            return builder.signer;
        }

        public static Thread.UncaughtExceptionHandler getExceptionHandler(EventSender.EventSenderBuilder builder) {
            return builder.exceptionHandler;
        }

        public static SessionConfig2 getEndpoint(EventSender.EventSenderBuilder builder) {
            return builder.endpoint;
        }

        public EventSender.EventSenderBuilder setContext(Context value) {
            context = value;
            return this;
        }

        public EventSender.EventSenderBuilder setEncoder(Transport value) {
            encoder = value;
            return this;
        }

        public EventSender.EventSenderBuilder setSettings(StorageConfig value) {
            settings = value;
            return this;
        }


        public EventSender.EventSenderBuilder setUploader(RequestHandler<byte[]> value) {
            uploader = value;
            return this;
        }

        public EventSender.EventSenderBuilder setEndpoint(SessionConfig2 value) {
            endpoint = value;
            return this;
        }

        public EventSender.EventSenderBuilder setSigner(SettingsStore value) {
            signer = value;
            return this;
        }

        public EventSender.EventSenderBuilder setEventBus(EventBus3 value) {
            eventBus = value;
            return this;
        }

        public EventSender.EventSenderBuilder setExceptionHandler(Thread.UncaughtExceptionHandler value) {
            exceptionHandler = value;
            return this;
        }

        public EventSender build() {
            DeviceSupport.requireNonNull((Object) context);
            DeviceSupport.requireNonNull(settings);
            DeviceSupport.requireNonNull(encoder);
            DeviceSupport.requireNonNull(uploader);
            DeviceSupport.requireNonNull(exceptionHandler);
            DeviceSupport.requireNonNull(endpoint);
            DeviceSupport.requireNonNull(eventBus);
            DeviceSupport.requireNonNull(signer);
            return new EventSender(this);
        }

        public EventSenderBuilder() {
        }
    }
}
