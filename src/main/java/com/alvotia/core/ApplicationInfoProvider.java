package com.alvotia.core;

import android.content.Context;

/** When the app was first installed, from the package manager view of the app. */
public class ApplicationInfoProvider implements TimestampSource {
    private final AppEnvironment appInfoSource;

    public ApplicationInfoProvider(Context context, AppEnvironment appInfoSource) {
        AppContext.setAppContext(context);
        this.appInfoSource = appInfoSource;
    }

    @Override
    public Long getTimestamp() {
        return appInfoSource.getFirstInstallTime();
    }
}
