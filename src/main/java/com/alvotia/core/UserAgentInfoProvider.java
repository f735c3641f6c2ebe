package com.alvotia.core;

import android.content.Context;
import android.provider.Settings;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

public class UserAgentInfoProvider implements ResultProvider2 {
    public static final String LOG_TAG = LogTags.tagFor(UserAgentInfoProvider.class);
    private static final String HTTP_AGENT_PROPERTY = "http.agent";

    public UserAgentInfoProvider(Context context) {
        AppContext.setAppContext(context);
    }

    @Nullable
    private String getWifiSleepPolicy() {
        try {
            if (DeviceSupport.supportsBackgroundTracking() && !DeviceSupport.isAndroid11OrLater()) {
                return Settings.Global.getString(AppContext.getAppContext().getContentResolver(), Settings.Global.WIFI_SLEEP_POLICY);
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    private String getUserAgent() {
        try {
            String httpAgent = System.getProperty(HTTP_AGENT_PROPERTY);
            if (DeviceSupport.supportsBackgroundTracking()) {
                return WebSettings.getDefaultUserAgent(AppContext.getAppContext()) + "_" + httpAgent;
            } else {
                WebView webView = new WebView(AppContext.getAppContext());
                String userAgent = webView.getSettings().getUserAgentString();
                return userAgent + "_" + httpAgent;
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public StringPair4 getResult() {
        return new StringPair4(getUserAgent(), getWifiSleepPolicy());
    }
}
