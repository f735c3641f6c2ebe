package com.alvotia.core;

import android.content.Context;

import androidx.annotation.NonNull;

public class SdkStartupTask implements ThrowingAction {

    private static final boolean ENABLED = true;

    private final boolean startupEnabled;
    private final Context appContext;

    public SdkStartupTask(@NonNull Context context, SettingsStore settingsStore) {
        this.startupEnabled = settingsStore.getBoolean(EncodedStrings5.encodedString008, ENABLED);
        this.appContext = context.getApplicationContext();
    }

    @Override
    public void run() throws NetworkUnavailableException {
        if (startupEnabled)
            NetworkUtils.checkConnected(appContext);
    }

}
