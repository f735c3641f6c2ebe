package com.alvotia.core;

import android.app.Application;
import android.content.Context;

import com.alvotia.AlvotiaOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Static entry point that starts and stops the SDK and holds callbacks until initialization ends.
 * Initialization runs each registered SDK's {@link SdkInitializer2} (common, then location); their
 * modules do the synchronous part on the calling thread and the rest on the background pools, so
 * the end is observed by watching the modules settle (ready, or disabled after a failure).
 * <p>
 * Callbacks are delivered on the initializer thread: {@link TaskCallback#onStart()} followed by
 * {@link TaskCallback#onError(String)} with the installation id when the SDK is up, and
 * {@link TaskCallback#onStop()} when initialization failed or the SDK is disabled.
 */
public final class SdkInitializer {
    private static final String TAG = LogTags.tagFor(SdkInitializer.class);

    private static final long POLL_INTERVAL_MILLIS = 50;
    private static final long MAX_WAIT_MILLIS = TimeUnit.SECONDS.toMillis(30);

    private static final int IDLE = 0;
    private static final int RUNNING = 1;
    private static final int READY = 2;
    private static final int FAILED = 3;
    private static final int SHUT_DOWN = 4;

    private static final Object lock = new Object();
    private static final List<TaskCallback> pendingCallbacks = new ArrayList<>();
    private static final BackgroundWorker worker = new BackgroundWorker("AlvotiaSdkInitializer");
    private static int state = IDLE;

    private SdkInitializer() {}

    /** Starts the SDK with the options from alvotia.xml or the ones persisted by an earlier init. */
    public static void initialize(Context context) {
        start(context, null);
    }

    /** Starts the SDK if it is not running yet, then calls back as {@link #runWhenInitialized} does. */
    public static void initialize(Context context, TaskCallback callback) {
        start(context, null);
        runWhenInitialized(context, callback);
    }

    /** Starts the SDK with the given options (alvotia.xml, when present, still wins). */
    public static void initializeWithOptions(Context context, AlvotiaOptions options) {
        start(context, options);
    }

    /**
     * Calls back once the current initialization has ended, or right away (on the initializer
     * thread) if it already has.
     */
    public static void runWhenInitialized(Context context, TaskCallback callback) {
        if (callback == null) {
            return;
        }
        synchronized (lock) {
            if (state == RUNNING && GlobalFlag.isEnabled()) {
                pendingCallbacks.add(callback);
                return;
            }
            deliver(callback, state == READY && isSdkReady());
        }
    }

    /**
     * Disables the SDK: turns the global flag off, undoes what each SDK scheduled (jobs, alarms,
     * geofences, activity updates), stops the event threads and drops the registered services, so
     * a later init starts from scratch.
     */
    public static void shutdown(Application app) {
        Context context = app.getApplicationContext();
        synchronized (lock) {
            GlobalFlag.setEnabled(false);
            SdkRegistry registry = SdkRegistry.getInstance();
            for (SdkRegistry.SdkType type : registry.getAllTypes()) {
                SdkDescriptor descriptor = registry.getDescriptor(type);
                if (descriptor == null) {
                    continue;
                }
                try {
                    descriptor.getInitializer().onInit(context);
                } catch (Throwable t) {
                    AlvotiaLog.warn("Failed to stop " + descriptor.getName() + ": " + t.getMessage());
                }
            }
            try {
                Services.getEventBus().shutdownAll();
            } catch (Throwable t) {
                // The services may not have been built.
            }
            ServiceLocator2.reset();
            Services.unregister();
            state = SHUT_DOWN;
            finishLocked(false);
        }
    }

    private static void start(Context context, AlvotiaOptions options) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final AlvotiaOptions resolved;
        synchronized (lock) {
            if (state == RUNNING || (state == READY && isSdkReady())) {
                if (options != null) {
                    SdkConfigManager.getInstance(appContext).configure(options);
                }
                return;
            }
            if (state != IDLE) {
                // A failed or disabled SDK starts its modules over.
                SdkModules.startAll();
                // Not in SdkModules.modules, but its services are rebuilt with the others.
                SdkModules.configurationModule.enable();
                SdkModules.configurationModule.reset();
                ErrorSeverity.DEFAULT.enable();
                ErrorSeverity.DEFAULT.reset();
            }
            state = RUNNING;
            worker.start2();

            try {
                if (AppContext.getAppContext() == null) {
                    AppContext.setAppContext(appContext);
                }
                RegionStore.getInstance().load(appContext);
                resolved = SdkConfigManager.getInstance(appContext).configure(options);
                if (!DeviceSupport.isBlank(resolved.getAppId())) {
                    InstallationIdManager.getInstance().initInstallationId(resolved.getAppId());
                }
                ActivityLifecycleMonitor.getInstance().register(appContext);
            } catch (Throwable t) {
                AlvotiaLog.error("SDK initialization failed", t);
                state = FAILED;
                finishLocked(false);
                return;
            }
        }

        final SdkRegistry registry = SdkRegistry.getInstance();
        // The modules' synchronous part builds the services, which must not run on the main thread.
        worker.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (state != RUNNING) {
                        // Disabled before the modules started.
                        return;
                    }
                }
                for (SdkRegistry.SdkType type : registry.getAllTypes()) {
                    SdkDescriptor descriptor = registry.getDescriptor(type);
                    if (descriptor == null) {
                        continue;
                    }
                    try {
                        descriptor.getInitializer().onInitWithOptions(appContext, resolved);
                    } catch (Throwable t) {
                        AlvotiaLog.errorMessage("Failed to initialize " + descriptor.getName() + ": " + t.getMessage());
                    }
                }
            }
        });

        final boolean hasLocation = registry.getDescriptor(SdkRegistry.SdkType.LOCATION) != null;
        final long startedAt = System.currentTimeMillis();
        worker.post(new Runnable() {
            @Override
            public void run() {
                boolean settled = isSettled(SdkModules.sdkModule)
                        && (!hasLocation || isSettled(ErrorSeverity.DEFAULT));
                if (settled || System.currentTimeMillis() - startedAt >= MAX_WAIT_MILLIS) {
                    if (!settled) {
                        AlvotiaLog.warn("SDK initialization timed out.");
                    }
                    synchronized (lock) {
                        if (state == RUNNING) {
                            boolean success = isSdkReady() && GlobalFlag.isEnabled();
                            state = success ? READY : FAILED;
                            finishLocked(success);
                        }
                    }
                } else {
                    // A real pause (not a delayed message, whose clock may stand still) between checks.
                    try {
                        Thread.sleep(POLL_INTERVAL_MILLIS);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    worker.post(this);
                }
            }
        });
    }

    private static boolean isSettled(Module module) {
        return module.isReady() || !module.isSupported();
    }

    private static boolean isSdkReady() {
        return SdkModules.sdkModule.isReady() && SdkModules.sdkModule.isSupported();
    }

    private static void finishLocked(boolean success) {
        for (TaskCallback callback : pendingCallbacks) {
            deliver(callback, success);
        }
        pendingCallbacks.clear();
    }

    private static void deliver(final TaskCallback callback, final boolean success) {
        final boolean started = success && GlobalFlag.isEnabled();
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                try {
                    if (started) {
                        callback.onStart();
                        callback.onError(InstallationIdManager.getInstance().getInstallationId());
                    } else {
                        callback.onStop();
                    }
                } catch (Throwable t) {
                    AlvotiaLog.error("Initialization callback failed", t);
                }
            }
        };
        worker.start2();
        worker.post(delivery);
    }
}
