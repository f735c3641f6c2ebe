package com.alvotia.core;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.TimeZone;

/** Describes the device: build, locale, time zone and network operator. */
public class DeviceInfoCollector2 implements Provider2 {
    private final Context context;

    public DeviceInfoCollector2(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public SessionInfo getSessionInfo() {
        Locale locale = Locale.getDefault();
        return new SessionInfo.Builder()
                .setBrand(Build.BRAND)
                .setModel(Build.MODEL)
                .setDeviceId(Build.DEVICE)
                .setVersion(Build.VERSION.RELEASE)
                .setSignature(Build.FINGERPRINT)
                .setLocale(locale.toString())
                .setRegion(locale.getCountry())
                .setTimezone(TimeZone.getDefault().getID())
                .setCarrier(getCarrier())
                .build();
    }

    private String getCarrier() {
        try {
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager != null ? telephonyManager.getNetworkOperatorName() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
