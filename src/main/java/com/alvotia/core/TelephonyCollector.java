/*
 * Collects a telephony snapshot for the SessionProvider interface: SIM and network country codes
 * and operator names through InstallIdUtil, plus network operator, network type and phone type
 * read from TelephonyManager. The constructor hands the context to AppContext, and getSession
 * later gets the TelephonyManager from there, so construction must come first. Each direct read
 * catches any Throwable and gives null, so one failing field leaves the rest of the snapshot
 * intact; a failure anywhere else makes getSession return null.
 */
package com.alvotia.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TelephonyCollector implements SessionProvider {
    private static final String TAG = LogTags.tagFor(SessionProvider.class);
    @NonNull
    private final SignalStatus settings;

    public TelephonyCollector(@NonNull Context context, @NonNull SignalStatus settings) {
        AppContext.setAppContext(context);
        this.settings = settings;
    }

    @Nullable
    private Integer readPhoneType(@NonNull TelephonyManager tm) {
        try {
            return tm.getPhoneType();
        } catch (Throwable t) {
            return null;
        }
    }

    @Nullable
    private String readNetworkOperator(@NonNull TelephonyManager tm) {
        try {
            return tm.getNetworkOperator();
        } catch (Throwable t) {
            return null;
        }
    }

    @SuppressLint("MissingPermission")
    @Nullable
    private Integer readNetworkType(@NonNull TelephonyManager tm) {
        // Without the phone state permission the network type is not read.
        if (!this.settings.isTagged(Manifest.permission.READ_PHONE_STATE)) return null;

        Integer netType = null;
        try {
            // On Android 11 and later getDataNetworkType is used; earlier versions use
            // getNetworkType only when DeviceSupport.supportsVisitTracking is true, otherwise the
            // type stays null.
            if (DeviceSupport.isAndroid11OrLater()) {
                netType = tm.getDataNetworkType();
            } else if (DeviceSupport.supportsVisitTracking()) {
                netType = tm.getNetworkType();
            }
        } catch (Throwable e) {
            // Something went wrong when trying to collect the network type.
        }
        return netType;
    }

    @Nullable
    @Override
    public SignalSnapshot2 getSession() {
        SignalSnapshot2 session = null;
        try {
            TelephonyManager tm = (TelephonyManager) AppContext.getAppContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Without a telephony service the method returns null instead of an empty snapshot.
            if (tm != null) {
                session = new SignalSnapshot2.Builder()
                        .setExcludedTags(InstallIdUtil.getSimCountryCodes(tm))
                        .setExtraTags(InstallIdUtil.getNetworkCountryCodes(tm))
                        .setPrimaryTags(InstallIdUtil.getSimOperatorNames(tm))
                        .setSecondaryTags(InstallIdUtil.getNetworkOperatorNames(tm))
                        .setLabel(readNetworkOperator(tm))
                        .setCount(readNetworkType(tm))
                        .setLimit(readPhoneType(tm))
                        .build();
            }
        } catch (Throwable ignore) {
            // Something went wrong when trying to collect session data.
        }
        return session;
    }
}
