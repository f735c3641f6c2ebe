/*
 * Reports SDK errors. reportError is called directly or by the CrashReport subscription; it logs
 * the error, then on a background pool checks that the module is supported, disables it when
 * fatal, checks SdkConfig readiness and calls sendError. sendError queues a second background task
 * that builds a flat map of error, app and device details and hands a request built by queue to
 * sender. The constructor wires the sending chain (ApiRequest, the EventSender uploader, Sender),
 * and start must run afterwards to subscribe to the bus and start sender and uploader. Failures
 * inside these tasks and in flush, clear and start are swallowed.
 */
package com.alvotia.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alvotia.core.SdkModules.SdkModule;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class ErrorReporter2 implements Thread.UncaughtExceptionHandler, Logger {

    /**
     * Also used as the event name for errors that arrive as CrashReport events.
     */
    public static final String TAG = LogTags.tagFor(ErrorReporter2.class);
    public static final String ERROR_TYPE = "error";
    @RuntimeMarker
    private static final ClientContext sdkConfig;
    /**
     * Only checked to decide whether the encoded id is added to error maps.
     */
    private final ConsentManager2 config;
    private final EventBus3 storage;
    public EventSender uploader;
    public SessionRequestFactory queue;
    public Sender sender;
    public final EventSubscription<CrashReport> eventBus;
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("", Locale.ENGLISH);

    /**
     * Supplies the device id and the timestamp stamped on each error.
     */
    private final TimestampStore deviceInfo;
    /**
     * Supplies the package snapshot read by addSessionInfo.
     */
    private final AppEnvironment network;
    private final String appId;

    static {
        // Fixes the shared formatter to UTC so the date field does not depend on the device time
        // zone.
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        sdkConfig = new ClientContext();
    }

    /**
     * Fills the core keys, then addDeviceInfo and addSessionInfo add install and package keys to
     * the same map. Spaces and tabs in the event name become underscores, so "net error\tretry" is
     * stored as "net_error_retry". A null module is stored as the string "null" by String.valueOf.
     */
    private Map<String, Serializable> buildErrorMap(String eventName, SdkModule module, long timestamp, String message,
            String stackTrace) {
        Map<String, Serializable> errorMap = new HashMap<String, Serializable>();
        errorMap.put(MetadataKeys.SOURCE_KEY, MetadataKeys.SOURCE_VALUE);
        errorMap.put(MetadataKeys.PACKAGE_NAME_KEY, AppContext.getAppContext().getPackageName());
        errorMap.put(MetadataKeys.VERSION_CODE_KEY, VersionInfo.VERSION_CODE);
        errorMap.put(MetadataKeys.DATE_KEY, DATE_FORMAT.format(new Date(timestamp)));
        errorMap.put(MetadataKeys.TIMESTAMP_KEY, timestamp);
        errorMap.put(MetadataKeys.DEVICE_ID_KEY, deviceInfo.getId());
        errorMap.put(MetadataKeys.EVENT_NAME_KEY, eventName.replace(' ', '_').replace('\t', '_'));
        errorMap.put(MetadataKeys.MESSAGE_KEY, message);
        errorMap.put(MetadataKeys.STACK_TRACE_KEY, stackTrace);
        errorMap.put(MetadataKeys.MODULE_KEY, String.valueOf(module));
        errorMap.put(MetadataKeys.LEVEL_KEY, MetadataKeys.LEVEL_VALUE);
        errorMap.put(MetadataKeys.APP_ID_KEY, appId);
        addDeviceInfo(errorMap);
        addSessionInfo(errorMap);
        return errorMap;
    }

    private void addSessionInfo(final Map<String, Serializable> errorMap) {
        // Version name and first install time stay null when no snapshot is available, and they
        // are handed to MapUtils.putIfNotNull as they are.
        PackageSnapshot packageSnapshot = network.getMainComponent();
        String versionName = packageSnapshot != null ? packageSnapshot.getVersionName() : null;
        Long updateTime = packageSnapshot != null ? packageSnapshot.getFirstInstallTime() : null;

        MapUtils.putIfNotNull(errorMap, ServiceKeys.VERSION_NAME_KEY, versionName);
        MapUtils.putIfNotNull(errorMap, ServiceKeys.FIRST_INSTALL_TIME_KEY, updateTime);
    }

    /**
     * Captures the full printed trace, cause chain included, as one string for the stack trace
     * key.
     */
    private static String stackTraceToString(final Throwable throwable) {
        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        throwable.printStackTrace(printWriter);

        return result.toString();
    }

    private void sendError(final String eventName, final Throwable throwable, final SdkModule module,
            final boolean fatal) {
        TaskChain.builder()
                .withExecutor(ThreadPools.getBackgroundPools())
                .then(new VoidTask2() {
                    @Override
                    public void doWork() throws AlvotiaException {
                        // Throwing here ends the task in the empty onError handler, so nothing is
                        // sent when the error upload module is unsupported.
                        if (!SdkModules.errorUploadModule.isSupported()) {
                            throw new AlvotiaException("Invalid ERROR_UPLOAD module");
                        }
                        // One timestamp read serves both the map and the request, so their times
                        // match.
                        long timestamp = deviceInfo.getTimestamp();
                        Map<String, Serializable> errorMap = buildErrorMap(eventName, module, timestamp,
                                AlvotiaException.describeThrowable(throwable), stackTraceToString(throwable));

                        Settings2 settings = new Settings2.SettingsBuilder()
                                .withActive(true)
                                .withReady(true)
                                .build();

                        // Settings2 is built fresh for each send, with both active and ready set.
                        sender.send(queue.buildRequest(timestamp, errorMap, ERROR_TYPE), settings);
                    }
                })
                .onError(new ErrorHandler() {
                    @Override
                    public void onError(final Throwable e) {

                    }
                })
                .start();
    }

    private void addDeviceInfo(final Map<String, Serializable> errorMap) {
        // Static values from InstallIdUtil are copied as they stand. The generated install id is
        // fetched or created through the app context set by the constructor.
        errorMap.put(MetadataKeys.USER_ID_KEY, InstallIdUtil.userIdKey);
        errorMap.put(MetadataKeys.SDK_VERSION_KEY, String.valueOf(InstallIdUtil.sdkVersion));
        errorMap.put(MetadataKeys.INSTALL_ID_KEY, InstallIdUtil.primaryInfo);
        errorMap.put(MetadataKeys.DEVICE_TOKEN_KEY, InstallIdUtil.secondaryInfo);
        errorMap.put(MetadataKeys.GENERATED_INSTALL_ID_KEY,
                InstallIdUtil.getOrCreateInstallId(AppContext.getAppContext()));
        // The encoded id is added only when the consent manager reports remote.
        if (config.isRemote()) {
            errorMap.put(MetadataKeys.ENCODED_ID_KEY,
                    InstallIdUtil.getEncodedId(AppContext.getAppContext()));
        }
    }

    /**
     * Synchronized with clear, so a flush and a clear on this reporter never run at the same time.
     * Any throwable from sender is dropped.
     */
    @Override
    public synchronized void flush() {
        try {
            sender.flush();
        } catch (Throwable t) {
            // Ignored as we cannot do anything
        }
    }

    @Override
    public synchronized void clear() {
        try {
            sender.clear();
        } catch (Throwable t) {
            // Ignored as we cannot do anything
        }
    }

    /**
     * Errors reported without a flag are treated as fatal.
     */
    @Override
    public void reportError(final String eventName, final Throwable throwable, final SdkModule module) {
        reportError(eventName, throwable, module, true);
    }

    @Override
    public void reportError(final String eventName, final Throwable throwable, final SdkModule module, final boolean fatal) {
        try {
            // Logged synchronously before any background work, and a logging failure cannot stop
            // the report.
            LogTags.critical(eventName, throwable);
        } catch (Throwable t) {
            // Logging failures are ignored
        }
        // Order inside the task: an unsupported module stops everything. A fatal error then
        // disables the module before the readiness check, so it is disabled even when SdkConfig is
        // not ready and nothing is sent. Only after both checks does sendError queue its own
        // background task.
        TaskChain.builder()
                .withExecutor(ThreadPools.getBackgroundPools())
                .then(new VoidTask2() {
                    @Override
                    public void doWork() throws AlvotiaException {
                        if (!module.isSupported()) {
                            throw new AlvotiaException("Invalid module");
                        }
                        if (fatal) {
                            module.disable();
                        }
                        if (!SdkConfig.isInstanceReady()) {
                            throw new AlvotiaException("Environment state may be Production.");
                        }
                        sendError(eventName, throwable, module, fatal);
                    }
                })
                .onError(new ErrorHandler() {
                    @Override
                    public void onError(final Throwable e) {

                    }
                })
                .start();
    }



    /**
     * Subscribes first, then starts sender and uploader; a throw from one step skips the steps
     * after it.
     */
    @Override
    public void start() {
        try {
            storage.subscribe(CrashReport.class, this.eventBus);
            sender.start();
            uploader.register();
        } catch (Throwable t) {
            // Ignored as we cannot do anything
        }

    }

    /**
     * Only asks the error upload module to check and disable itself; the thread and throwable are
     * not reported here.
     */
    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        SdkModules.errorUploadModule.checkAndDisable();
    }

    /**
     * Collects collaborators for the private constructor; nothing is checked, so unset values
     * reach it as null.
     */
    public static class Builder {
        private TimestampStore timestamp;
        private EventBus3 eventBus;
        private SessionSyncManager syncManager;
        private String appId;
        private Context context;
        private StorageConfig storageConfig;
        private SessionConfig2 sessionConfig;
        private SettingsStore settingsStore;
        private Transmitter transmitter;
        private ThrowingAction throwingAction;
        private AppEnvironment appEnv;
        private ConsentManager2 consent;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTimestamp(TimestampStore timestamp) {
            this.timestamp = timestamp;
            return this;
        }


        public Builder setSyncManager(SessionSyncManager syncManager) {
            this.syncManager = syncManager;
            return this;
        }

        public Builder setConsent(ConsentManager2 config) {
            this.consent = config;
            return this;
        }

        public Builder setAppEnv(AppEnvironment network) {
            this.appEnv = network;
            return this;
        }

        public Builder setStorageConfig(StorageConfig storageConfig) {
            this.storageConfig = storageConfig;
            return this;
        }

        public Builder setSessionConfig(SessionConfig2 sessionConfig) {
            this.sessionConfig = sessionConfig;
            return this;
        }

        public Builder setSettingsStore(SettingsStore settingsStore) {
            this.settingsStore = settingsStore;
            return this;
        }

        public Builder setTransmitter(Transmitter transmitter) {
            this.transmitter = transmitter;
            return this;
        }

        public Builder setThrowingAction(ThrowingAction throwingAction) {
            this.throwingAction = throwingAction;
            return this;
        }

        public Builder setEventBus(EventBus3 storage) {
            this.eventBus = storage;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public ErrorReporter2 build() {
            return new ErrorReporter2(this);
        }


    }

    private ErrorReporter2(Builder builder) {
        // Sets the process-wide app context first, because buildErrorMap and addDeviceInfo later
        // read it through AppContext.
        AppContext.setAppContext(builder.context);
        this.appId = builder.appId;
        this.deviceInfo = builder.timestamp;
        this.config = builder.consent;
        this.storage = builder.eventBus;
        this.network = builder.appEnv;
        // Given to ApiRequest as its payload callback; its errors are discarded.
        final ErrorCallback errorCallback = new ErrorCallback() {
            @Override
            public void onError(Throwable t) {
                // Ignore error cases
            }
        };

        // The reporter itself is passed as exception handler here and to the uploader below.
        final CallbackExecutor executor = new SdkBuilder()
                .setContext(builder.context)
                .setTracker(builder.storageConfig)
                .setConfig(builder.sessionConfig)
                .setExceptionHandler(this)
                .setDebug(false)
                .build();

        ApiRequest.ApiRequestBuilder requestBuilder = new ApiRequest.ApiRequestBuilder()
                .setContext(builder.context)
                .setRequestQueue(ErrorReporter2.sdkConfig)
                .setRetryPolicy(builder.throwingAction)
                .setSigner(builder.transmitter)
                .setPayload(errorCallback);
        final ApiRequest request = requestBuilder.build();

        final JsonEventEncoder encoder = new JsonEventEncoder();

        // Built before sender, which takes this uploader as its event sender; both share the
        // storage bus.
        this.uploader = new EventSender.EventSenderBuilder()
                .setContext(builder.context)
                .setSettings(builder.storageConfig)
                .setEncoder(encoder)
                .setUploader(request)
                .setExceptionHandler(this)
                .setEndpoint(builder.sessionConfig)
                .setEventBus(this.storage)
                .setSigner(builder.settingsStore)
                .build();

        this.sender = new Sender.SenderBuilder()
                .setContext(builder.context)
                .setSyncManager(builder.syncManager)
                .setSettings(builder.storageConfig)
                .setEventSender(this.uploader)
                .setExecutor(executor)
                .setEventBus(this.storage)
                .build();

        // Builds the request that sendError hands to sender.
        this.queue = new SessionRequestFactory();

        // Subscription created per reporter under the error upload module; start registers it with
        // the bus. Each CrashReport is forwarded to reportError with TAG as event name and the
        // report's fatal flag. The report's context must be an SdkModule, or the cast throws.
        this.eventBus = new EventSubscription<CrashReport>(SdkModules.errorUploadModule,
                ErrorReporter2.class.getName(), new ResultCallback<CrashReport>() {
                @Override
                    public void onResult(CrashReport event) {
                    final Throwable throwable = event.getThrowable();
                    final SdkModule module = (SdkModule) event.getContext();
                    boolean fatal = event.isFatal();
                    final String tag = ErrorReporter2.TAG;
                    reportError(tag, throwable, module, fatal);
                }
            });
    }




}
