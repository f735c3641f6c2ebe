/*
 * Reads three device settings and packs them into one ErrorInfo: the secure accessibility-enabled
 * flag becomes the code, the display color inversion setting string the message, and the default
 * locale's language the detail. The constructor must run first, because the getters reach the
 * content resolver through the global AppContext that it sets. Each getter swallows any exception
 * and returns null. The two Settings.Secure reads also return null when
 * DeviceSupport.supportsLegacyApi() is false.
 */
package com.alvotia.core;

import android.content.Context;
import android.provider.Settings;

import java.util.Locale;

public class AccessibilityInfoProvider implements ResultProvider {
    private static final String TAG = LogTags.tagFor(AccessibilityInfoProvider.class);

    public AccessibilityInfoProvider(Context context) {
        AppContext.setAppContext(context);
    }

    @Override
    public ErrorInfo getResult() {
        return new ErrorInfo.ErrorInfoBuilder()
                .setCode(getAccessibilityEnabled())
                .setMessage(getColorInversion())
                .setDetail(getLanguage2())
                .build();
    }

    private Integer getAccessibilityEnabled() {
        // Stays null when the setting is absent, since Settings.Secure.getInt throws
        // SettingNotFoundException in that case.
        Integer accessibilityEnabledResult = null;
        try {
            if (DeviceSupport.supportsLegacyApi()) {
                accessibilityEnabledResult =
                        Settings.Secure.getInt(AppContext.getAppContext().getContentResolver(),
                                Settings.Secure.ACCESSIBILITY_ENABLED);
            }
        } catch (Exception ignored) {
        }

        return accessibilityEnabledResult;
    }

    private String getLanguage2() {
        String languageResult = null;
        try {
            Locale locale = Locale.getDefault();
            languageResult = locale.getLanguage();
        } catch (Exception ignored) {
        }

        return languageResult;
    }

    private String getColorInversion() {
        String colorInversionResult = null;
        try {
            if (DeviceSupport.supportsLegacyApi()) {
                colorInversionResult =
                        Settings.Secure.getString(AppContext.getAppContext().getContentResolver(),
                                "accessibility_display_inversion_enabled");
            }
        } catch (Exception ignored) {
        }
        return colorInversionResult;
    }
}
