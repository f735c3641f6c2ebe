package com.alvotia.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.TimeUnit;

/**
 * Fetches the App Set Id using the {@link AppSetIdClient#getAppSetIdInfo()} method.
 */
public class AppSetIdFetcher {
    private static final String TAG = LogTags.tagFor(AppSetIdFetcher.class);

    public AppSetIdFetcher(@NonNull Context context) {
        AppContext.setAppContext(context);
    }

    /**
     * Fetches the App Set Id, waiting at most the given time.
     * @param timeoutMs Maximum time to wait, in milliseconds.
     * @return The {@link CacheKey} containing the app set id and its scope, or null if unavailable or on failure.
     */
    @Nullable
    public CacheKey fetchAppSetId(long timeoutMs) {
        try {
            if (!PlayServicesCheck.hasAppSetId(AppContext.getAppContext())) { return null; }
            AppSetIdClient client = AppSet.getClient(AppContext.getAppContext());
            Task<AppSetIdInfo> task = client.getAppSetIdInfo();
            AppSetIdInfo info = Tasks.await(task, timeoutMs, TimeUnit.MILLISECONDS);
            return new CacheKey(info.getId(), info.getScope());
        } catch (Throwable ignored) {}
        return null;
    }
}
