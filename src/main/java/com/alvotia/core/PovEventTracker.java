/*
 * Turns three kinds of tracking calls (an address, an account with a signup id, and transaction
 * addresses) into delayed outbound events. Each handler posts a task on the EventBus3 executor
 * that builds ContextData, wraps it in a ResponseMeta with a random UUID label, and hands a
 * PovTrackingCallback to the ProgressListener scheduler under "pov_event" with the configured
 * delay. When that callback fires, it posts back onto the executor and calls sendEvent. sendEvent
 * assembles a MapPayload with the device report and timestamp, and attaches it to the
 * SessionController with callbacks that log success or failure text. The static accessors are the
 * route PovTrackingCallback uses to reach the private executor, sendEvent and message builders.
 */
package com.alvotia.core;

import android.location.Address;

import androidx.annotation.NonNull;

import com.alvotia.EventProperties;
import com.alvotia.TransactionAddress;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PovEventTracker implements AddressEventListener {

    /**
     * Default delay of 60000 ms, used when the config holds no value under the delay key.
     */
    public static final long TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(1);

    /**
     * Tag passed with every executor post made by this class and by PovTrackingCallback.
     */
    private static final String EMPTY_TAG = "";

    private final DeviceInfoProvider sessionProvider;
    private final TimestampStore deviceInfoProvider;
    private final SessionController requestSender;
    private final SessionManager userProvider;
    private final EventBus3 executor;
    private final ProgressListener scheduler;
    /**
     * Read once at construction, so a later config change does not alter the delay of an existing
     * tracker.
     */
    private final long delayMillis;

    /**
     * getLong is called on the config, so building without setConfig throws NullPointerException
     * here. The other collaborators are copied as they are, null included.
     */
    private PovEventTracker(TrackerBuilder builder) {
        this.executor = TrackerBuilder.getExecutor(builder);
        this.requestSender = TrackerBuilder.getRequestSender(builder);
        this.sessionProvider = TrackerBuilder.getSessionProvider(builder);
        this.deviceInfoProvider = TrackerBuilder.getDeviceInfoProvider(builder);
        this.userProvider = TrackerBuilder.getUserProvider(builder);
        this.scheduler = TrackerBuilder.getScheduler(builder);
        this.delayMillis = TrackerBuilder.getConfig(builder).getLong(EncodedStrings5.encodedString006, TIMEOUT_MILLIS);
    }

    /**
     * These static wrappers expose private instance methods to the anonymous callbacks and to
     * PovTrackingCallback.
     */
    public static String failureMessageOf(PovEventTracker tracker, String eventKey, ResponseMeta meta) {
        return tracker.buildFailureMessage(eventKey, meta);
    }

    public static String successMessageOf(PovEventTracker tracker, String eventKey, ResponseMeta meta) {
        return tracker.buildSuccessMessage(eventKey, meta);
    }

    public static EventBus3 getExecutor(PovEventTracker tracker) {
        return tracker.executor;
    }

    public static String getEmptyTag() {
        return EMPTY_TAG;
    }

    public static void sendEventFor(PovEventTracker tracker, String eventKey, ResponseMeta meta) {
        tracker.sendEvent(eventKey, meta);
    }

    /**
     * The callback captures this tracker, the meta and the event key, so after the delay the event
     * is sent under the same key it was scheduled with.
     */
    private void schedulePovEvent(String eventKey, ResponseMeta meta) {
        scheduler.onUpdate("pov_event", new PovTrackingCallback(this, meta, eventKey), delayMillis);
    }

    /**
     * Every event gets a fresh random UUID label and code 0, so two calls with identical data
     * still carry distinct labels.
     */
    private ResponseMeta createEvent(ContextData data) {
        return new ResponseMeta.Builder()
                .setLabel(UUID.randomUUID().toString())
                .setCode(0)
                .setDetail(data)
                .build();
    }

    /**
     * The device report and timestamp are read when sending, after the scheduling delay, not when
     * the handler was called.
     */
    private void sendEvent(final String eventKey, final ResponseMeta meta) {
        DeviceReport deviceReport = sessionProvider.getDeviceReport();
        BaseEvent event = new MapPayload.Builder()
            .setAttributes(meta)
            .setSource(eventKey)
            .setTimestamp(deviceInfoProvider.getTimestamp())
            .setDeviceReport(deviceReport)
            .build();

        // onComplete logs the success text at info and onError logs the failure text at warn. For
        // an event key the message builders do not recognise, both return null and nothing is
        // logged. The exception itself is never logged.
        Callback2 errorCallback = new Callback2() {
            @Override
            public void onComplete() {
                String message = successMessageOf(PovEventTracker.this, eventKey, meta);
                if (message != null) {
                    AlvotiaLog.info(message);
                }
            }

            @Override
            public void onError(AlvotiaException ex) {
                String messageToLog = failureMessageOf(PovEventTracker.this, eventKey, meta);
                if (messageToLog != null) {
                    AlvotiaLog.warn(messageToLog);
                }
            }
        };

        // The settings carry a Callback that forwards onComplete and onResult to errorCallback,
        // and attach also receives errorCallback directly.
        Settings2 settings = new Settings2.SettingsBuilder().withActive(true).withReady(true)
                .withPayload(new Callback() {
                    @Override
                    public void onComplete() {
                        if(errorCallback != null)
                            errorCallback.onComplete();
                    }

                    @Override
                    public void onResult(AlvotiaException exception) {
                        if(errorCallback != null)
                            errorCallback.onError(exception);
                    }
                })
                .build();

        // The NoOpSignal is posted only after attach has returned.
        requestSender.attach(event.build(), settings, errorCallback);
        executor.post(new NoOpSignal());
    }

    /**
     * All work runs inside the posted Runnable, so the caller returns before the ContextData is
     * built. userId becomes the session id, and the event is scheduled under
     * StringConstants6.fourteenKey.
     */
    @Override
    public void handleAddressEvent(final String userId, final Address address, final EventProperties properties) {
        this.executor.post(EMPTY_TAG, ErrorSeverity.NORMAL, new Runnable() {
            @Override
            public void run() {
                ContextData.Builder contextDataBuilder = new ContextData.Builder()
                        .setSessionId(userId)
                        .setProperties(properties != null ? properties.toMap() : null);

                // A null address leaves the user address unset; it is not converted through
                // AddressWrapper.
                if (address != null) {
                    AddressWrapper addr = new AddressWrapper(address);
                    contextDataBuilder.setUserAddress(addr.toUserAddress());
                }

                ResponseMeta povEventRequest = createEvent(contextDataBuilder.build());
                schedulePovEvent(StringConstants6.fourteenKey, povEventRequest);
            }
        });
    }

    /**
     * accountId is marked non-null while signupId may be null. The event is scheduled under
     * StringConstants6.fifteenKey.
     */
    @Override
    public void handleStringEvent(@NonNull final String accountId, final String signupId, final EventProperties properties) {
        this.executor.post(EMPTY_TAG, ErrorSeverity.NORMAL, new Runnable() {
            @Override
            public void run() {
                ContextData contextData = new ContextData.Builder()
                        .setAccountId(accountId)
                        .setSignupId(signupId)
                        .setProperties(properties != null ? properties.toMap() : null)
                        .build();

                ResponseMeta povEventRequest = createEvent(contextData);
                schedulePovEvent(StringConstants6.fifteenKey, povEventRequest);
            }
        });
    }

    /**
     * Schedules under StringConstants6.sixteenKey, with the account id taken from the current
     * session rather than passed in.
     */
    @Override
    public void handleTransactionAddresses(final String transactionId, final Set<TransactionAddress> addresses,
                                           final EventProperties properties) {
        this.executor.post(EMPTY_TAG, ErrorSeverity.NORMAL, new Runnable() {
            @Override
            public void run() {
                // The session is read when the task runs on the executor. With no session the
                // account id is null, and the event is still scheduled.
                SessionState session = userProvider.getSession();

                ContextData contextData = new ContextData.Builder()
                        .setAccountId(session != null ? session.getAccountId() : null)
                        .setTransactionId(transactionId)
                        .setTransactionAddresses(addresses)
                        .setProperties(properties != null ? properties.toMap() : null)
                        .build();

                ResponseMeta povEventRequest = createEvent(contextData);
                schedulePovEvent(StringConstants6.sixteenKey, povEventRequest);
            }
        });
    }

    /**
     * The detail's description, or the literal "null" when there is no detail, is appended to a
     * fixed text for three event keys. For example, "pov_login_event" gives "Call to
     * trackLoginSucceeded() failed to record a login with properties: " followed by the
     * description. Any other key returns null.
     */
    private String buildFailureMessage(String eventKey, ResponseMeta meta) {
        String additionalProperty = meta.getDetail() != null ? meta.getDetail().toDescription() : "null";
        switch (eventKey) {
            case "pov_login_event":
                return new StringBuilder().append("Call to trackLoginSucceeded() failed to record a login with properties: ")
                    .append(additionalProperty).toString();
            case "pov_sign_up_event":
                return new StringBuilder().append("Call to trackSignupSent() failed to record a sign up with properties: ")
                        .append(additionalProperty).toString();
            case "pov_transaction_event":
                return new StringBuilder().append("Call to trackPaymentSent() failed to record a payment with properties: ")
                        .append(additionalProperty).toString();
            default:
                return null;
        }
    }

    /**
     * Mirrors buildFailureMessage over the same three keys. A meta without detail produces text
     * ending in "properties: null", and any other key returns null.
     */
    private String buildSuccessMessage(String eventKey, ResponseMeta meta) {
        String additionalProperty = meta.getDetail() != null ? meta.getDetail().toDescription() : "null";
        switch (eventKey) {
            case "pov_login_event":
                return new StringBuilder().append("Successfully called trackLoginSucceeded(), sending login event with properties: ")
                        .append(additionalProperty).toString();
            case "pov_sign_up_event":
                return new StringBuilder().append("Successfully called trackSignupSent(), sending sign up event with properties: ")
                        .append(additionalProperty).toString();
            case "pov_transaction_event":
                return new StringBuilder().append("Successfully called trackPaymentSent(), sending payment event with properties: ")
                        .append(additionalProperty).toString();
            default:
                return null;
        }
    }

    /**
     * Each setter returns this for chaining. Unset fields stay null and pass straight into the
     * tracker; only config is dereferenced during build.
     */
    public static class TrackerBuilder {
        private EventBus3 executor;
        private SessionController requestSender;
        private DeviceInfoProvider sessionProvider;
        private TimestampStore deviceInfoProvider;
        private SessionManager userProvider;
        private ProgressListener scheduler;
        private SettingsStore config;

        public PovEventTracker build() {
            return new PovEventTracker(this);
        }

        public TrackerBuilder setExecutor(EventBus3 executor) {
            this.executor = executor;
            return this;
        }

        public TrackerBuilder setRequestSender(SessionController synchronizer) {
            this.requestSender = synchronizer;
            return this;
        }

        public TrackerBuilder setDeviceInfoProvider(TimestampStore deviceInfoProvider) {
            this.deviceInfoProvider = deviceInfoProvider;
            return this;
        }

        public TrackerBuilder setUserProvider(SessionManager userProvider) {
            this.userProvider = userProvider;
            return this;
        }

        public TrackerBuilder setSessionProvider(DeviceInfoProvider sessionProvider) {
            this.sessionProvider = sessionProvider;
            return this;
        }

        public TrackerBuilder setConfig(SettingsStore config) {
            this.config = config;
            return this;
        }

        public TrackerBuilder setScheduler(ProgressListener scheduler) {
            this.scheduler = scheduler;
            return this;
        }

        /**
         * The static getters are how the private PovEventTracker constructor reads the builder's
         * fields.
         */
        public static EventBus3 getExecutor(TrackerBuilder builder) {
            return builder.executor;
        }

        public static SessionController getRequestSender(TrackerBuilder builder) {
            return builder.requestSender;
        }

        public static DeviceInfoProvider getSessionProvider(TrackerBuilder builder) {
            return builder.sessionProvider;
        }

        public static TimestampStore getDeviceInfoProvider(TrackerBuilder builder) {
            return builder.deviceInfoProvider;
        }

        public static SessionManager getUserProvider(TrackerBuilder builder) {
            return builder.userProvider;
        }

        public static SettingsStore getConfig(TrackerBuilder builder) {
            return builder.config;
        }

        public static ProgressListener getScheduler(TrackerBuilder builder) {
            return builder.scheduler;
        }
    }

}
