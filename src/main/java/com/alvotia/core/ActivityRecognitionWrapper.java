package com.alvotia.core;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;

public class ActivityRecognitionWrapper {

    private final static String TAG = LogTags.tagFor(ActivityRecognitionWrapper.class);
    private final Object client;

    public ActivityRecognitionWrapper(Context context) {
        AppContext.setAppContext(context);
        client = ActivityRecognition.getClient(context);
    }

    public Task<Void> requestUpdates(long detectionIntervalMillis, PendingIntent callbackIntent) {
        try {
            Method method = client.getClass().getMethod("requestActivityUpdates", long.class, PendingIntent.class);
            return (Task<Void>) method.invoke(client, detectionIntervalMillis, callbackIntent);
        } catch (Throwable ignored) {}
        return null;
    }

    public Task<Void> removeTransitionUpdates(PendingIntent callbackIntent) {
        try {
            Method method = client.getClass().getMethod("removeActivityTransitionUpdates", PendingIntent.class);
            return (Task<Void>) method.invoke(client, callbackIntent);
        } catch (Throwable ignored) {}
        return null;
    }

    public Task<Void> requestTransitionUpdates(ActivityTransitionRequest request, PendingIntent callbackIntent) {
        try {
            Method method = client.getClass()
                    .getMethod("requestActivityTransitionUpdates", ActivityTransitionRequest.class, PendingIntent.class);
            return (Task<Void>) method.invoke(client, request, callbackIntent);
        } catch (Throwable ignored) {}
        return null;
    }

    public Task<Void> removeUpdates(PendingIntent callbackIntent) {
        try {
            Method method = client.getClass().getMethod("removeActivityUpdates", PendingIntent.class);
            return (Task<Void>) method.invoke(client, callbackIntent);
        } catch (Throwable ignored) {}
        return null;
    }
}
