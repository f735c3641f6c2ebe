package com.alvotia.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import java.util.concurrent.TimeUnit;

@SuppressWarnings("unused")
public class WebViewLoader implements Runnable {

    public static final long CACHE_DURATION_MILLIS = TimeUnit.DAYS.toMillis(7);

    private static final boolean DEBUG = false;

    private final Context context;

    private final SettingsStore settingsStore;

    private final DeviceInfoProvider configStore;

    private final TimestampStore timeChecker;

    private final WebSdkTimestampStore timestampStore;
    public static final String TAG = LogTags.tagFor(WebViewLoader.class);
    public WebView webView;

    public WebViewLoader(Builder builder) {
        this.configStore = Builder.getConfigStore(builder);
        this.timestampStore = Builder.getTimestampStore(builder);
        this.timeChecker = Builder.getTimeChecker(builder);
        this.settingsStore = Builder.getSettingsStore(builder);
        this.context = Builder.getContext(builder);
    }

    private boolean isCollectionEnabled() {
        return settingsStore.getBoolean(EncodedStrings5.encodedString202, false);
    }

    public static Context getContext(WebViewLoader c) {
        return c.context;
    }

    private boolean isRefreshDue() {
        Long last = timestampStore.getLastLoadedTimestamp();
        long interval = settingsStore.getLong(EncodedStrings5.encodedString203, CACHE_DURATION_MILLIS);
        return last == null || timeChecker.isWithinInterval(last, interval);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void run() {
        if (isCollectionEnabled() && isRefreshDue() && Boolean.FALSE.equals(DebugChecks.isDebuggable())) {
            timestampStore.setLastLoadedTimestamp(timeChecker.getLastTimestamp());
            DeviceReport device = configStore.getDeviceReport();
            final String locale = device.getLocale().replace("", "");
            TaskChain.builder()
                    .withExecutor(ThreadPools.getMainExecutor())
                    .withTask(new LoadTask(this, locale, device))
                    .start();
        }
    }

    /**
     * Builder for {@link WebViewLoader} instances.
     */
    public static class Builder {
        private DeviceInfoProvider configStore;

        private WebSdkTimestampStore timestampStore;

        private TimestampStore timeChecker;

        private SettingsStore settingsStore;

        private Context context;

        public static TimestampStore getTimeChecker(Builder builder) {
            return builder.timeChecker;
        }

        public static DeviceInfoProvider getConfigStore(Builder builder) {
            return builder.configStore;
        }

        public static SettingsStore getSettingsStore(Builder builder) {
            return builder.settingsStore;
        }

        public static WebSdkTimestampStore getTimestampStore(Builder builder) {
            return builder.timestampStore;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        /**
         * Sets the application context.
         *
         * @param context Application context.
         * @return This builder.
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Defines how cache expiration is determined.
         *
         * @param timeChecker Timestamp strategy.
         * @return This builder.
         */
        public Builder setTimeChecker(TimestampStore timeChecker) {
            this.timeChecker = timeChecker;
            return this;
        }

        /**
         * Sets the persistent timestamp tracker.
         *
         * @param timestampStore Timestamp tracker.
         * @return This builder.
         */
        public Builder setTimestampStore(WebSdkTimestampStore timestampStore) {
            this.timestampStore = timestampStore;
            return this;
        }

        /**
         * Sets the settings store.
         *
         * @param settingsStore Settings store.
         * @return This builder.
         */
        public Builder setSettingsStore(SettingsStore settingsStore) {
            this.settingsStore = settingsStore;
            return this;
        }

        /**
         * Sets the configuration provider.
         *
         * @param configStore Configuration provider.
         * @return This builder.
         */
        public Builder setConfigStore(DeviceInfoProvider configStore) {
            this.configStore = configStore;
            return this;
        }

        /**
         * Creates a {@link WebViewLoader} instance.
         *
         * @return Built instance.
         */
        public WebViewLoader build() {
            return new WebViewLoader(this);
        }
    }
}
