package com.alvotia.core;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;

public class CurrentLocationRequester {
    private static final String TAG = LogTags.tagFor(CurrentLocationRequester.class);
    private final Object client;

    /**
     * Retrieve the FusedLocationProvider Client.
     *
     * @param context Android context.
     */
    public CurrentLocationRequester(Context context) {
        AppContext.setAppContext(context);
        client = LocationServices.getFusedLocationProviderClient(context);
    }

    public Task<Location> requestCurrentLocation(int priority, CancellationToken token) {
        try {
            Method method = client.getClass().getMethod("getCurrentLocation", int.class, CancellationToken.class);
            Object result = method.invoke(client, priority, token);
            @SuppressWarnings("unchecked")
            Task<Location> task = (Task<Location>) result;
            return task;
        } catch (Throwable throwable) {
            return null;
        }
    }
}
