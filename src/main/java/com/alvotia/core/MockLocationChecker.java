package com.alvotia.core;

import android.app.AppOpsManager;
import android.content.Context;
import android.provider.Settings;

public class MockLocationChecker implements FeatureCheck {
    private final Context context;

    public MockLocationChecker(final Context context) {
        this.context = context;
    }

    @Override
    public boolean isEnabled() {
        final boolean result;
        if (DeviceSupport.supportsAdvertisingId()) {
            final AppOpsManager opsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            result = opsManager.checkOpNoThrow(AppOpsManager.OPSTR_MOCK_LOCATION, android.os.Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        } else {
            result = !Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION).equals("0");
        }
        return result;
    }
}
