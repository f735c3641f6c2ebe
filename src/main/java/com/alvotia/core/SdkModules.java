/*
 * Creates the SDK's fixed set of modules once, when the class loads, wiring each to modules
 * created earlier as its dependencies. The static block builds main first, then stream, remote
 * configuration, configuration, error upload and events, and last the sdk module, which depends on
 * all the others. Each module is an SdkModule, which reports errors and uncaught exceptions
 * through the shared error reporter and ties its support check to the sdk module. startAll enables
 * and resets the listed modules in list order.
 */
package com.alvotia.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alvotia.AlvotiaOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SdkModules {
    private static final String logTag = LogTags.tagFor(SdkModules.class);
    public static final SdkModule mainModule, eventsModule, streamModule, remoteConfigModule, configurationModule, errorUploadModule, sdkModule;
    public static final List<SdkModule> modules;

    static {
        // Order matters: each factory receives modules already built, so a module can depend only
        // on modules created above it, and sdkModule reads as null until its own line runs.
        mainModule = createMainModule();

        streamModule = createStreamModule(mainModule);
        remoteConfigModule = createRemoteConfigModule(mainModule, streamModule);
        configurationModule = createConfigurationModule(mainModule, streamModule, remoteConfigModule);
        errorUploadModule = createErrorUploadModule(mainModule, streamModule, configurationModule);
        eventsModule = createEventsModule(mainModule, streamModule, configurationModule);
        sdkModule = createSdkModule(mainModule, streamModule, remoteConfigModule, configurationModule, errorUploadModule, eventsModule);
        // The configuration module is not part of this list.
        modules = new ArrayList<>(Arrays.asList(mainModule, streamModule, remoteConfigModule, errorUploadModule, eventsModule, sdkModule));
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Base type for every module here; its support check and its error reporting both refer to the
     * static sdkModule.
     */
    public static class SdkModule extends Module implements Thread.UncaughtExceptionHandler {
        SdkModule(String name, SdkModule... dependencies) {
            super(name, dependencies);
        }

        /**
         * Uses the options held by the SdkConfigManager instance for this context instead of
         * options supplied by the caller.
         */
        public void initWithContext(Context context) {
            super.initWithOptions(context, SdkConfigManager.getInstance(context).getOptions());
        }

        @Override
        public void initWithOptions(Context context, AlvotiaOptions options) {
            super.initWithOptions(context, options);
        }

        /**
         * Runs the base error handling, then reports the throwable under this class's log tag,
         * attributed to sdkModule.
         */
        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);

            Services.getErrorReporter().report(getLogTag(), throwable, sdkModule);
        }

        /**
         * The sdk module uses only the base check; any other module is supported only when both it
         * and sdkModule pass.
         */
        @Override
        public boolean isSupported() {
            SdkModule sdk = sdkModule;
            return this.equals(sdk) ? super.isSupported() : super.isSupported() && sdkModule.isSupported();
        }

        /**
         * Lets a module serve as a thread's uncaught-exception handler; it reports like onError
         * but skips the base onError step.
         */
        @Override
        public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
            Services.getErrorReporter().report(getLogTag(), throwable, sdkModule);
        }
    }

    /**
     * Built with main, stream and remote configuration as dependencies; its init starts the
     * configuration service, and its stop prepares that service and the configuration store.
     */
    private static SdkModule createConfigurationModule(SdkModule... dependencies) {
        return new SdkModule("Common - Configuration", dependencies) {
            @Override
            public void onInit(Context context, AlvotiaOptions options) {
                Services.getConfigurationService().start();
            }

            @Override
            public void onStop(Context context, AlvotiaOptions options) {
                Services.getConfigurationService().prepare();

                Services.getConfigurationStore().prepare();
            }
        };
    }

    /**
     * Main is created with no dependencies, and its onError also disables sdkModule after the base
     * handling.
     */
    private static SdkModule createMainModule(SdkModule... dependencies) {
        return new SdkModule("Common - Main", dependencies) {
            @Override
            public void onInit(Context context, AlvotiaOptions options) {
                Services.getMainService().start();
                Services.getLifecycleService().start();

                // Debug logging and the installation id log line run only when the options enable
                // logging; a blank id is not logged.
                if(options.isLogEnabled()) {
                    Services.getDebugLogger().start();

                    InstallationIdManager installationIdManager = InstallationIdManager.getInstance();
                    String installationId = installationIdManager.getInstallationId();

                    if(!DeviceSupport.isBlank(installationId)) {
                        AlvotiaLog.info("Installation Id: " + installationId);
                    }
                }

                Services.getStartupService().start();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);

                sdkModule.disable();
            }

            @Override
            public void onStop(Context context, AlvotiaOptions options) {
                // Sets up the context, SIM state, log setting, key hasher and migration before the
                // service locator is built.
                AppContext.setAppContext(context);

                InstallIdUtil.storeSimState();

                SdkConfig.setEnabled(options.isLogEnabled());
                KeyHasher.initialize(context, 62201);
                LegacyMigration.migrate(context);
                SdkComponents sdkComponents = new SdkComponents.Builder().setContext(context).build();
                ServiceLocator locator = new ServiceLocator(context, options, sdkComponents);

                // Runs before every Services getter call in this method.
                Services.initialize(locator);

                AlvotiaLog.logWithContext(context, "Alvotia SDK 6.22.1 is running");

                // A blank app id disables sdkModule; an id that fails the pattern check only logs
                // an error, and setup continues.
                if (DeviceSupport.isBlank(options.getAppId())) {
                    AlvotiaLog.errorMessage("Error: Alvotia.init(...) called without application ID. You must call Alvotia.init(...) with a valid application ID on the AlvotiaOptions or the alvotia.xml file in order to correctly initialize the Alvotia SDK.");
                    sdkModule.disable();
                } else if (!DeviceSupport.matchesPattern(options.getAppId())) {
                    AlvotiaLog.errorMessage("Error: Invalid application ID. You must call Alvotia.init(...) with a valid application ID on the AlvotiaOptions or the alvotia.xml file");
                }


                SettingsStore settingsStore = Services.getSettingsStore();
                SessionCallbacks sessionCallbacks = Services.getSessionCallbacks();

                // Schedules the wakeup and lets the session callbacks handle the stored settings
                // before resetting them. Then it prepares the timing recorder and the remaining
                // services in this order.
                WakeupScheduler.scheduleWakeup(Services.getWakeupHandler(), options, settingsStore);
                sessionCallbacks.handleEvent(settingsStore);
                sessionCallbacks.reset();
                Services.getTimingRecorder().prepare();

                Services.getEventQueue().prepare();
                Services.getCoreService().prepare();
                Services.getSupportService().prepare();
                Services.getMaintenanceService().prepare();
            }
        };
    }

    private static SdkModule createSdkModule(SdkModule... dependencies) {
        return new SdkModule("Common - Sdk", dependencies) {
            // Per-instance state: the no-argument onInit starts timing and records whether it ran
            // on the main thread. onStart records the elapsed time with that flag under SDK_START,
            // and onStop stops the stopwatch.
            private final Stopwatch stopwatch = new Stopwatch();
            private boolean enabled;

            @Override
            public void onInit() {
                stopwatch.start();
                enabled = DeviceSupport.isMainThread();
            }

            @Override
            public void onInit(Context context, AlvotiaOptions options) {
                Services.getSdkService().start();

                Services.getSdkMonitor().start();
                Services.getSdkStateService().start();
            }

            @Override
            public void onStart() {
                Services.getTimingRecorder().record(new TimedResult.Builder().withTimestamp(stopwatch.elapsedMillis()).withEnabled(enabled).withLabel(TimingLabel.SDK_START).build());
            }

            @Override
            public void onStop() {
                stopwatch.stop();
            }
        };
    }

    /**
     * Adds no behaviour beyond the base SdkModule; later modules list it as a dependency.
     */
    private static SdkModule createStreamModule(SdkModule... dependencies) {
        return new SdkModule("Common - Stream", dependencies);
    }

    private static SdkModule createEventsModule(SdkModule... dependencies) {
        return new SdkModule("Common - Events", dependencies) {
            @Override
            public void onInit(Context context, AlvotiaOptions options) {
                Services.getEventsService().start();
                Services.getEventQueue().start();
                Services.getEventDispatcher().start();

                // Installs a handler on the exception monitor that reports uncaught exceptions
                // under this module's name, attributed to eventsModule.
                Services.getExceptionMonitor().setHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
                        Services.getErrorReporter().report(getName(), throwable, eventsModule);
                    }
                });
            }

            @Override
            public void onStop(Context context, AlvotiaOptions options) {
                Services.getEventsService().prepare();
                Services.getEventsUploader().prepare();
            }
        };
    }

    /**
     * Depends on main, stream and configuration; starts the error reporter on init and prepares it
     * on stop.
     */
    private static SdkModule createErrorUploadModule(SdkModule... dependencies) {
        return new SdkModule("Common - Error Upload", dependencies) {
            @Override
            public void onInit(Context context, AlvotiaOptions options) {
                Services.getErrorReporter().start();
            }

            @Override
            public void onStop(Context context, AlvotiaOptions options) {
                Services.getErrorReporter().prepare();
            }
        };
    }

    /**
     * Depends on main and stream; starts the remote configuration service on init and prepares it
     * on stop.
     */
    private static SdkModule createRemoteConfigModule(SdkModule... dependencies) {
        return new SdkModule("Common - Remote Configuration", dependencies) {
            @Override
            public void onInit(Context context, AlvotiaOptions options) {
                Services.getRemoteConfigService().start();
            }

            @Override
            public void onStop(Context context, AlvotiaOptions options) {
                Services.getRemoteConfigService().prepare();
            }
        };
    }

    /**
     * Enables and then resets each listed module in list order, main first and sdk last.
     */
    public static void startAll() {
        for (Module module : modules) {
            module.enable();
            module.reset();
        }
    }
}
