package com.alvotia;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.alvotia.core.AddressWrapper;
import com.alvotia.core.AppContext;
import com.alvotia.core.Callback3;
import com.alvotia.core.DeviceSupport;
import com.alvotia.core.GlobalFlag;
import com.alvotia.core.AlvotiaLog;
import com.alvotia.core.InstallationIdManager;
import com.alvotia.core.LocalizationRecord;
import com.alvotia.core.SdkConfigManager;
import com.alvotia.core.SdkInitializer;
import com.alvotia.core.ServiceLocator2;
import com.alvotia.core.Services;
import com.alvotia.core.TaskCallback;
import com.alvotia.core.TaskChain;
import com.alvotia.core.ThreadPools;
import com.alvotia.core.UptimeTracker;
import com.alvotia.core.VoidTask2;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Main entry point of the SDK. */
@Keep
public class Alvotia {
    /**
     * The default wait used for background callers of getInstallationId(), in milliseconds (3 ×
     * 1000 = 3000).
     */
    private static final long DEFAULT_INSTALLATION_ID_TIMEOUT = TimeUnit.SECONDS.toMillis(3);

    private Alvotia() {}

    /**
     * Allows the consent types provided in the params
     *
     * @param consentTypes to be allowed
     * @see Alvotia#denyConsentTypes(Set)
     */
    public static void allowConsentTypes(@NonNull final Set<String> consentTypes) {
        final Context context = AppContext.getAppContext();
        // Calls made before init() return at this point. The same guard opens every public
        // operation below.
        if (!DeviceSupport.checkInitialized(context, "allowConsentTypes()")) {
            return;
        }
        // The callback's onStart performs the work once the SDK is initialized. onStop only logs a
        // warning, so the types are not applied if initialization fails.
        SdkInitializer.runWhenInitialized(
                context,
                new TaskCallback() {
                    @Override
                    public void onError(final String error) {
                        // do nothing;
                    }

                    @Override
                    public void onStart() {
                        Services.getConsentService().allowTypes(consentTypes);
                    }

                    @Override
                    public void onStop() {
                        AlvotiaLog.warn(
                                "SDK initialization unsuccessful. Check the logs for more details.");
                    }
                });
    }

    /**
     * This must run first in init(), before any other setup, so that the recorded start uptime
     * reflects when init() was called.
     */
    private static void calculateSdkInitCallDelay() {
        final UptimeTracker uptimeTracker = UptimeTracker.getInstance();
        uptimeTracker.recordStartUptime();
    }

    /**
     * Checks the consent state of the informed consent types.
     *
     * @param consentListener receives the result on the main thread
     * @param consentTypes the consent types to check
     * @see Alvotia#denyConsentTypes(Set)
     */
    public static void checkConsent(
            @NonNull final ConsentListener consentListener,
            @NonNull final Set<String> consentTypes) {
        final Context context = AppContext.getAppContext();
        if (!DeviceSupport.checkInitialized(context, "checkConsent()")) {
            return;
        }
        SdkInitializer.runWhenInitialized(
                context,
                new TaskCallback() {
                    @Override
                    public void onError(final String error) {
                        // do nothing;
                    }

                    @Override
                    public void onStart() {
                        final Map map = Services.getConsentService().checkTypes(consentTypes);
                        // The consent lookup runs on the initialization callback's thread. Only
                        // the listener call is moved to the main thread.
                        runOnMainThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        consentListener.onConsentResult(new ConsentResult(map));
                                    }
                                });
                    }

                    @Override
                    public void onStop() {
                        AlvotiaLog.warn(
                                "SDK initialization unsuccessful. Check the logs for more details.");
                    }
                });
    }

    /**
     * Clears any previously set account id.
     *
     * @see Alvotia#setAccountId(String)
     */
    public static void clearAccountId() {
        final Context context = AppContext.getAppContext();
        if (!DeviceSupport.checkInitialized(context, "clearAccountId()")) {
            return;
        }
        SdkInitializer.runWhenInitialized(
                context,
                new TaskCallback() {
                    @Override
                    public void onError(final String error) {
                        // do nothing;
                    }

                    @Override
                    public void onStart() {
                        Services.getAccountService().clearAccount();
                    }

                    @Override
                    public void onStop() {
                        AlvotiaLog.warn(
                                "SDK initialization unsuccessful. Check the logs for more details.");
                    }
                });
    }

    /**
     * Clears any previously set user address.
     *
     * @see Alvotia#setAddress(Address)
     */
    @Deprecated
    public static void clearAddress() {
        final Context context = AppContext.getAppContext();
        if (!DeviceSupport.checkInitialized(context, "clearAddress()")) {
            return;
        }
        SdkInitializer.runWhenInitialized(
                context,
                new TaskCallback() {
                    @Override
                    public void onError(final String error) {
                        // do nothing;
                    }

                    @Override
                    public void onStart() {
                        Services.getAccountService().clearAddress();
                    }

                    @Override
                    public void onStop() {
                        AlvotiaLog.warn(
                                "SDK initialization unsuccessful. Check the logs for more details.");
                    }
                });
    }

    /**
     * Denies the consent types provided in the params.
     *
     * @param consentTypes to be denied
     * @see Alvotia#allowConsentTypes(Set)
     */
    public static void denyConsentTypes(@NonNull final Set<String> consentTypes) {
        final Context context = AppContext.getAppContext();
        if (!DeviceSupport.checkInitialized(context, "denyConsentTypes()")) {
            return;
        }
        SdkInitializer.runWhenInitialized(
                context,
                new TaskCallback() {
                    @Override
                    public void onError(final String error) {
                        // do nothing
                    }

                    @Override
                    public void onStart() {
                        Services.getConsentService().denyTypes(consentTypes);
                    }

                    @Override
                    public void onStop() {
                        AlvotiaLog.warn(
                                "SDK initialization unsuccessful. Check the logs for more details.");
                    }
                });
    }

    /**
     * Disables the SDK.
     *
     * @param app The running application.
     */
    public static void disable(@NonNull final Application app) {
        // Unlike the other operations, this one needs no initialized check and uses the given app
        // directly.
        SdkInitializer.shutdown(app);
    }

    /**
     * Fetches the installation id asynchronously and delivers it to the listener on the main
     * thread. If the SDK is not initialized or fails to initialize, the listener receives an
     * unsuccessful result.
     *
     * @param listener an {@link AlvotiaListener} to receive the response.
     */
    public static void fetchInstallationId(@NonNull final AlvotiaListener<String> listener) {
        final Context context = AppContext.getAppContext();
        if (!DeviceSupport.checkInitialized(context, "fetchInstallationId()")) {
            // Even when the SDK is not initialized, the listener is still called, and always on
            // the main thread. The call is posted, so it happens after this method returns.
            runOnMainThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(new Result<String>(false, null));
                        }
                    });
            return;
        }
        SdkInitializer.runWhenInitialized(
                context,
                new TaskCallback() {
                    // Here onError carries the installation id, which may be null. A null id gives
                    // an unsuccessful result.
                    @Override
                    public void onError(final String installationId) {
                        runOnMainThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(
                                                new Result<String>(
                                                        installationId != null, installationId));
                                    }
                                });
                    }

                    @Override
                    public void onStart() {}

                    @Override
                    public void onStop() {
                        AlvotiaLog.warn(
                                "SDK initialization unsuccessful. Check the logs for more details.");
                        // Without this call the listener would never hear back when initialization
                        // fails.
                        runOnMainThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(new Result<String>(false, null));
                                    }
                                });
                    }
                });
    }

    /**
     * Returns the installation id, or null if it is not available yet. Called from the main
     * thread, it never waits. Called from a background thread, it may block the thread for up to
     * DEFAULT_INSTALLATION_ID_TIMEOUT while waiting for the installation id.
     */
    public static String getInstallationId() {
        // 0 will never cause a wait.
        long timeoutMillis = DeviceSupport.isMainThread() ? 0 : DEFAULT_INSTALLATION_ID_TIMEOUT;
        // If timeoutMillis is 0, the overload below returns without waiting.
        return getInstallationId(timeoutMillis);
    }

    /**
     * Returns the installation id, or null if it is not available yet. A timeout of 0 never waits,
     * and calls from the main thread never wait. Otherwise the current thread may be blocked for up
     * to the given timeout.
     *
     * @param timeoutMillis the maximum time to wait for the installation id to be generated if it's
     *     not cached yet.
     */
    public static String getInstallationId(long timeoutMillis) {
        final Context context = AppContext.getAppContext();
        // Returns null before anything else. reportNullInstallationIdReturned is not called on
        // this path.
        if (!DeviceSupport.checkInitialized(context, "getInstallationId()")) {
            return null;
        }
        String warning;
        boolean isMainThread = DeviceSupport.isMainThread();
        if (isMainThread) {
            warning =
                    "Calling getInstallationId from the main thread is not recommended. "
                            + "This call may return null if the installationId is not available yet. "
                            + "Consider moving this call to another thread or using fetchInstallationId";
            AlvotiaLog.warn(warning);
        }
        InstallationIdManager installationIdManager = InstallationIdManager.getInstance();
        // This will return immediately if the installationId is already available.
        String installationId = installationIdManager.getInstallationId();
        // The id is already cached, so no warning is logged and nothing needs resetting.
        if (installationId != null) {
            return installationId;
        }
        // The main thread never blocks, whatever the timeout, so the UI thread is not stalled
        // waiting for the id.
        if (isMainThread) {
            warning =
                    "Installation id not available yet. "
                            + "This method will not wait because it is being called from the main thread.";
            AlvotiaLog.warn(warning);
        } else if (timeoutMillis == 0) {
            warning =
                    "Installation id not available yet. "
                            + "This method will not wait because the timeout is 0.";
            AlvotiaLog.warn(warning);
        } else {
            // Blocks the current thread until the SDK initialization ends or the timeout expires.
            final CountDownLatch latch = new CountDownLatch(1);
            // All three callbacks release the latch, so the wait ends as soon as initialization
            // finishes in any way.
            SdkInitializer.runWhenInitialized(
                    context,
                    new TaskCallback() {
                        @Override
                        public void onError(String error) {
                            latch.countDown();
                        }

                        @Override
                        public void onStart() {
                            latch.countDown();
                        }

                        @Override
                        public void onStop() {
                            AlvotiaLog.warn(
                                    "SDK initialization unsuccessful. Check the logs for more details.");
                            latch.countDown();
                        }
                    });
            try {
                // The result of await is ignored. A timeout and a finished latch are both handled
                // by reading the cache again.
                latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
                // The id is read again here, because it may only appear once initialization has
                // finished.
                installationId = InstallationIdManager.getInstance().getInstallationId();
                if (installationId != null) {
                    return installationId;
                } else {
                    warning = "Timeout waiting for installation id.";
                    AlvotiaLog.warn(warning);
                }
            } catch (InterruptedException e) {
                warning = "Error waiting for installation id.";
                AlvotiaLog.warn(warning);
            }
        }
        // Every path that returns null after the initialized check ends here.
        reportNullInstallationIdReturned(context);
        return null;
    }

    /**
     * Initializes the SDK.
     *
     * @param app The running application.
     */
    public static void init(@NonNull final Application app) {
        calculateSdkInitCallDelay();
        final Context context = app.getApplicationContext();
        // The app context must be stored before the SDK initializes, because every other operation
        // reads it through AppContext.getAppContext().
        AppContext.setAppContext(context);
        // The global flag is turned on before initialization starts.
        GlobalFlag.setEnabled(true);
        SdkInitializer.initialize(context);
    }

    /**
     * Initializes the SDK with the given options.
     *
     * @param app The running application.
     * @param options the initialization options.
     */
    public static void init(
            @NonNull final Application app, @NonNull final AlvotiaOptions options) {
        calculateSdkInitCallDelay();
        final Context context = app.getApplicationContext();
        AppContext.setAppContext(context);
        GlobalFlag.setEnabled(true);
        SdkInitializer.initializeWithOptions(context, options);
    }

    /** Notifies the SDK that the app is in the foreground. */
    public static void notifyAppInForeground() {
        // Any Throwable is caught and only logged, so this call never throws to the caller.
        try {
            final Context context = AppContext.getAppContext();
            if (!DeviceSupport.checkInitialized(context, "notifyAppInForeground()")) {
                return;
            }
            SdkInitializer.runWhenInitialized(
                    context,
                    new TaskCallback() {
                        @Override
                        public void onError(String error) {
                            // do nothing;
                        }

                        @Override
                        public void onStart() {
                            // The foreground work is handed to a background pool instead of
                            // running on the initialization callback's thread.
                            TaskChain.builder()
                                    .withExecutor(ThreadPools.getBackgroundPools())
                                    .andThen(
                                            new VoidTask2() {
                                                @Override
                                                public void doWork() {
                                                    Services.getLifecycleService().onForeground();
                                                    AlvotiaLog.info(
                                                            "Alvotia SDK notified that the app"
                                                                + " is in the foreground");
                                                }
                                            })
                                    .start();
                        }

                        @Override
                        public void onStop() {
                            AlvotiaLog.warn(
                                    "SDK initialization unsuccessful. Check the logs for more details.");
                        }
                    });
        } catch (Throwable t) {
            // The text of this log message is kept exactly as the code has it.
            AlvotiaLog.warnWithError("Could notify foreground state", t);
        }
    }

    /** Triggers a location refresh. */
    public static void refreshLocation() {
        try {
            final Context context = AppContext.getAppContext();
            if (!DeviceSupport.checkInitialized(context, "refreshLocation()")) {
                return;
            }
            SdkInitializer.runWhenInitialized(
                    context,
                    new TaskCallback() {
                        @Override
                        public void onError(String error) {
                            // do nothing;
                        }

                        @Override
                        public void onStart() {
                            TaskChain.builder()
                                    .withExecutor(ThreadPools.getBackgroundPools())
                                    .andThen(
                                            new VoidTask2() {
                                                @Override
                                                public void doWork() {
                                                    // The refresh result is only logged. Callers are not
                                                    // told whether it succeeded.
                                                    ServiceLocator2.getLocalizationService()
                                                            .refresh(
                                                                    new Callback3() {
                                                                        @Override
                                                                        public void onReset() {
                                                                            AlvotiaLog.info(
                                                                                    "Error while"
                                                                                        + " refreshing"
                                                                                        + " location");
                                                                        }

                                                                        @Override
                                                                        public void onEvent(
                                                                                LocalizationRecord
                                                                                        record) {
                                                                            AlvotiaLog.info(
                                                                                    "Location"
                                                                                        + " refreshed"
                                                                                        + " successfully");
                                                                        }
                                                                    });
                                                }
                                            })
                                    .start();
                        }

                        @Override
                        public void onStop() {
                            AlvotiaLog.warn(
                                    "SDK initialization unsuccessful. Check the logs for more details.");
                        }
                    });
        } catch (Throwable t) {
            AlvotiaLog.warnWithError("Could not refresh localization", t);
        }
    }

    /**
     * Resets the installation id tracker after a null id has been returned. It does nothing if
     * initialization stops.
     */
    private static void reportNullInstallationIdReturned(Context context) {
        SdkInitializer.runWhenInitialized(
                context,
                new TaskCallback() {
                    @Override
                    public void onError(String error) {
                        // do nothing
                    }

                    @Override
                    public void onStart() {
                        ServiceLocator2.getInstallationIdTracker().reset();
                    }

                    @Override
                    public void onStop() {
                        // do nothing
                    }
                });
    }

    /**
     * Displays a consent dialog to the user.
     *
     * @param privacyConsentDialogOptions the options of the dialog
     * @return the consent request
     */
    public static ConsentRequest requestPrivacyConsent(
            @NonNull final ConsentDialogOptions privacyConsentDialogOptions) {
        return requestPrivacyConsent(privacyConsentDialogOptions, null);
    }

    /**
     * Displays a consent dialog to the user.
     *
     * @param privacyConsentDialogOptions the options of the dialog
     * @param consentListener a {@link ConsentListener} to receive the consent result; may be null
     * @return the consent request
     */
    public static ConsentRequest requestPrivacyConsent(
            @NonNull final ConsentDialogOptions privacyConsentDialogOptions,
            final ConsentListener consentListener) {
        // The request object is always returned, even when the SDK is not initialized and no
        // dialog is shown.
        final ConsentRequest request = new ConsentRequest();
        final Context context = AppContext.getAppContext();
        if (!DeviceSupport.checkInitialized(context, "requestPrivacyConsent()")) {
            return request;
        }
        SdkInitializer.runWhenInitialized(
                context,
                new TaskCallback() {
                    @Override
                    public void onError(final String error) {
                        // do nothing;
                    }

                    @Override
                    public void onStart() {
                        request.show(privacyConsentDialogOptions, consentListener);
                    }

                    @Override
                    public void onStop() {
                        AlvotiaLog.warn(
                                "SDK initialization unsuccessful. Check the logs for more details.");
                        // The listener may be null, so it is checked before the failure result is
                        // posted.
                        final ConsentListener listener = consentListener;
                        if (listener != null) {
                            runOnMainThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            // A ConsentResult built with no arguments stands for
                                            // the result sent when initialization fails.
                                            listener.onConsentResult(new ConsentResult());
                                        }
                                    });
                        }
                    }
                });
        return request;
    }

    private static void runOnMainThread(Runnable runnable) {
        // A new Handler on the main looper is created for each call. Runnables are posted, so they
        // never run during the current call.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Sets the account ID to allow handling different users.
     *
     * @param accountId the account identifier; null or empty values are ignored.
     */
    public static void setAccountId(final String accountId) {
        final Context context = AppContext.getAppContext();
        if (!DeviceSupport.checkInitialized(context, "setAccountId()")) {
            return;
        }
        // The initialized check comes first, so a call made before init() logs only the
        // uninitialized warning and not this one.
        if (accountId == null || accountId.isEmpty()) {
            AlvotiaLog.warn(
                    "Invalid accountId received: account won't be set. To clear the accountId,"
                            + " please call clearAccountId().");
            return;
        }
        // This is only a warning. The accountId is still set.
        DeviceSupport.warnIfPii(accountId, "accountId");
        SdkInitializer.runWhenInitialized(
                context,
                new TaskCallback() {
                    @Override
                    public void onError(final String error) {
                        // do nothing;
                    }

                    @Override
                    public void onStart() {
                        Services.getAccountService().setAccountId(accountId);
                    }

                    @Override
                    public void onStop() {
                        AlvotiaLog.warn(
                                "SDK initialization unsuccessful. Check the logs for more details.");
                    }
                });
    }

    /**
     * Sets the user address.
     *
     * @param address the user address; null values are ignored.
     */
    @Deprecated
    public static void setAddress(final Address address) {
        final Context context = AppContext.getAppContext();
        if (!DeviceSupport.checkInitialized(context, "setAddress()")) {
            return;
        }
        if (address == null) {
            AlvotiaLog.warn(
                    "Null Address received: user address won't be set. If you wanted to clear user"
                            + " address, please call clearUserAddress().");
            return;
        }
        SdkInitializer.runWhenInitialized(
                context,
                new TaskCallback() {
                    @Override
                    public void onError(final String error) {
                        // do nothing;
                    }

                    @Override
                    public void onStart() {
                        // The Address is converted only once initialization has finished, not at
                        // the time of the call.
                        Services.getAccountService().setAddress(new AddressWrapper(address).toRecord());
                    }

                    @Override
                    public void onStop() {
                        AlvotiaLog.warn(
                                "SDK initialization unsuccessful. Check the logs for more details.");
                    }
                });
    }

    private static void setLocallyEnabledAtRuntime(final boolean locallyEnabled) {
        TaskChain.builder()
                .withExecutor(ThreadPools.getBackgroundPools())
                .andThen(
                        new VoidTask2() {
                            @Override
                            public void doWork() {
                                ServiceLocator2.getTrackingService().setLocallyEnabled(locallyEnabled);
                            }
                        })
                .start();
    }

    /**
     * Enables or disables location services.
     *
     * @param enabled whether location services should be enabled
     */
    public static void setLocationEnabled(final boolean enabled) {
        final Context context = AppContext.getAppContext();
        if (!DeviceSupport.checkInitialized(context, "setLocationEnabled()")) {
            return;
        }
        SdkInitializer.runWhenInitialized(
                context,
                new TaskCallback() {
                    @Override
                    public void onError(String error) {
                        // do nothing;
                    }

                    @Override
                    public void onStart() {
                        // The setting is first saved through SdkConfigManager, then applied at
                        // runtime on a background pool.
                        SdkConfigManager.getInstance(context).setLocationTracking(enabled);
                        setLocallyEnabledAtRuntime(enabled);
                    }

                    @Override
                    public void onStop() {
                        AlvotiaLog.warn(
                                "SDK initialization unsuccessful. Check the logs for more details.");
                    }
                });
    }

    /**
     * Tracks an event with the given name.
     *
     * @param eventName a name the caller wants to give to this event. Should represent the occurring
     *     event as accurately as possible (e.g. "login", "checkout", "app_load", etc.) .
     */
    public static void trackEvent(@NonNull final String eventName) {
        trackEvent(eventName, null);
    }

    /**
     * Tracks an event with the given name and properties.
     *
     * @param eventName a name the caller wants to give to this event. Should represent the occurring
     *     event as accurately as possible (e.g. "login", "checkout", "app_load", etc.) .
     * @param properties the non-location event properties to be posted along with the event.
     *     Possible types: String, Integer, Long, Double, Boolean.
     */
    public static void trackEvent(
            @NonNull final String eventName, final EventProperties properties) {
        try {
            final Context context = AppContext.getAppContext();
            if (!DeviceSupport.checkInitialized(context, "trackEvent()")) {
                return;
            }
            // This check runs inside the try block, so a null eventName is logged rather than
            // thrown to the caller.
            DeviceSupport.requireNonNullNamed(eventName, "eventName");
            SdkInitializer.runWhenInitialized(context, new TrackEventCallback(eventName, properties));
        } catch (Throwable t) {
            // If eventName is null, this message ends with the word "null".
            AlvotiaLog.warnWithError("Could not track event " + eventName, t);
        }
    }

    /**
     * Tracks a localized event with the given name.
     *
     * @param eventName a name the caller wants to give to this event. Should represent the occurring
     *     event as accurately as possible (e.g. "login", "checkout", "app_load", etc.) .
     */
    public static void trackLocalizedEvent(@NonNull final String eventName) {
        trackLocalizedEvent(eventName, null);
    }

    /**
     * Tracks a localized event with the given name and properties.
     *
     * @param eventName a name the caller wants to give to this event. Should represent the occurring
     *     event as accurately as possible (e.g. "login", "checkout", "app_load", etc.) .
     * @param properties the non-location event properties to be posted along with the event.
     *     Possible types: String, Integer, Long, Double, Boolean.
     */
    public static void trackLocalizedEvent(
            @NonNull final String eventName, final EventProperties properties) {
        try {
            final Context context = AppContext.getAppContext();
            if (!DeviceSupport.checkInitialized(context, "trackLocalizedEvent()")) {
                return;
            }
            DeviceSupport.requireNonNullNamed(eventName, "eventName");
            SdkInitializer.runWhenInitialized(context, new LocalizedEventCallback(eventName, properties));
        } catch (Throwable t) {
            AlvotiaLog.warnWithError("Could not track event " + eventName, t);
        }
    }
}
