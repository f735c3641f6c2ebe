package com.alvotia.core;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;
import java.util.List;

public class GeofenceRegistrar {

    private static final String TAG = LogTags.tagFor(GeofenceRegistrar.class);

    private final Object client;

    public GeofenceRegistrar(Context context) {
        AppContext.setAppContext(context);
        client = LocationServices.getGeofencingClient(context);
    }

    public Task<Void> removeGeofences(PendingIntent pendingIntent) {
        try {
            Method method = this.client.getClass().getMethod("removeGeofences", PendingIntent.class);
            Task<Void> task = (Task<Void>) method.invoke(this.client, pendingIntent);
            return task;
        } catch (Throwable e) {
        }

        return null;
    }

    public Task<Void> addGeofences(GeofencingRequest geofencingRequest, PendingIntent pendingIntent) {
        try {
            Method method = this.client.getClass().getMethod("addGeofences", GeofencingRequest.class, PendingIntent.class);
            Task<Void> task = (Task<Void>) method.invoke(this.client, geofencingRequest, pendingIntent);
            return task;
        } catch (Throwable e) {
        }

        return null;
    }

    public Task<Void> removeGeofencesByIds(List<String> requestIds) {
        try {
            Method method = this.client.getClass().getMethod("removeGeofences", List.class);
            Task<Void> task = (Task<Void>) method.invoke(this.client, requestIds);
            return task;
        } catch (Throwable e) {
        }

        return null;
    }
}
