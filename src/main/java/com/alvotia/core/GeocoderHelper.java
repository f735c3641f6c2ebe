/*
 * Gives two static entry points: geocode hands the locale and address text straight to
 * GeocoderHelper2.geocodeAddress and returns its Address, and refreshIfEnabled asks the shared
 * refresh component to refresh only when the SdkConfigManager flag isVisitsEnabledByDefault2 is
 * true.
 */
package com.alvotia.core;

import android.content.Context;
import android.location.Address;

import androidx.annotation.NonNull;

import java.util.Locale;

public class GeocoderHelper {
    private static final String TAG = LogTags.tagFor(GeocoderHelper.class);

    public static Address geocode(Context context, @NonNull Locale locale, @NonNull String address) {
        return GeocoderHelper2.geocodeAddress(context, locale, address);
    }

    public static void refreshIfEnabled(Context context) {
        if (SdkConfigManager.getInstance(context).isVisitsEnabledByDefault2()) {
            ServiceLocator2.getRefreshComponent().refresh("");
        }
    }
}
