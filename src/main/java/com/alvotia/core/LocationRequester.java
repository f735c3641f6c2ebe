/*
 * Fetches one current device location through a CurrentLocationRequester and reports it, or an
 * SdkError, to a single LocationListener2. The constructor stores the context in AppContext and
 * start() must run first: it records the BackgroundWorker, decides from Play Services and settings
 * whether location is enabled, and creates the client. Each requestLocation call issues a
 * cancellable request whose result is posted to the worker, then delivered to the listener. stop()
 * and a successful result both cancel the latest request.
 */
package com.alvotia.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class LocationRequester {
    private static final String TAG = LogTags.tagFor(LocationRequester.class);
    private static final boolean ENABLED = true;
    /**
     * Set only by start(). Until then it is false, which makes requestLocation report an error and
     * cancelRequest do nothing.
     */
    private boolean enabled;
    private final SettingsStore settings;
    private CurrentLocationRequester locationClient;
    private BackgroundWorker callback;
    private LocationListener2 listener;
    /**
     * Replaced on every requestLocation call, so cancelRequest reaches only the most recent
     * request.
     */
    private CancellationTokenSource cancellationSource;

    public LocationRequester(Context context, SettingsStore settings) {
        // The Play Services checks and the client created in start() read the context back from
        // AppContext, not from a field here.
        AppContext.setAppContext(context);
        this.settings = settings;
    }

    private boolean isLocationEnabled() {
        return ServiceLocator2.getDeviceSignals().isLocationEnabled();
    }

    public static BackgroundWorker getCallback(LocationRequester requester) {
        return requester.callback;
    }

    private void notifyLocation(Location location) {
        // The token is cancelled before the listener runs. A listener that calls requestLocation
        // again therefore gets a fresh source instead of having it cancelled afterwards.
        this.cancelRequest();
        if (this.listener != null) {
            this.listener.onLocation(location);
        }

    }

    /**
     * Unlike notifyLocation, this leaves the cancellation source untouched.
     */
    private void notifyError(@NonNull SdkError error) {
        if (this.listener != null) {
            this.listener.onError(error);
        }

    }

    /**
     * Static entry points used by the anonymous task listeners to reach the private notify
     * methods.
     */
    public static void dispatchLocation(LocationRequester requester, Location location) {
        requester.notifyLocation(location);
    }

    public static void dispatchError(LocationRequester requester, SdkError error) {
        requester.notifyError(error);
    }

    private boolean canRequestLocation() {
        // both checks are evaluated before combining
        boolean hasFusedLocation = PlayServicesCheck.hasFusedLocation(AppContext.getAppContext());
        // The default of true keeps location on when the key is absent, provided fused location is
        // present.
        boolean enabledInSettings = this.settings.getBoolean(ConfigKeys.CURRENT_LOCATION_ENABLED, true);
        return hasFusedLocation && enabledInSettings;
    }

    private boolean hasPlayServices() {
        return PlayServicesCheck.canGetCurrentLocation(AppContext.getAppContext());
    }

    /**
     * Calling start again re-evaluates enabled. A client created earlier is kept even if enabled
     * turns false, but the enabled checks then keep it unused.
     */
    public void start(BackgroundWorker callback) {
        this.callback = callback;
        this.enabled = this.canRequestLocation();
        if (this.enabled) {
            this.locationClient = new CurrentLocationRequester(AppContext.getAppContext());
        }

    }

    public void setListener(@NonNull LocationRequester.LocationListener2 listener) {
        this.listener = listener;
    }

    public boolean isAvailable() {
        // Adds two checks made at call time: device-level location and canGetCurrentLocation.
        // requestLocation repeats only the first of them.
        return this.enabled && this.isLocationEnabled() && this.hasPlayServices();
    }

    @SuppressLint({"MissingPermission"})
    public void requestLocation() {
        // Any failed precondition, or a null task, falls through to the serviceUnavailable(8)
        // error below.
        if (this.enabled && this.locationClient != null && this.callback != null && this.isLocationEnabled()) {
            this.cancellationSource = new CancellationTokenSource();
            // A new token source per request lets cancelRequest abort this request without
            // affecting earlier ones.
            Task<Location> task = this.locationClient.requestCurrentLocation(100, this.cancellationSource.getToken());
            if (task != null) {
                // results are handed to the worker when one is set, else delivered directly
                task.addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (LocationRequester.getCallback(LocationRequester.this) != null) {
                            LocationRequester.getCallback(LocationRequester.this).post(new Runnable() {
                                @Override
                                public void run() {
                                    LocationRequester.dispatchLocation(LocationRequester.this, location);
                                }
                            });
                        } else {
                            LocationRequester.dispatchLocation(LocationRequester.this, location);
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        if (LocationRequester.getCallback(LocationRequester.this) != null) {
                            LocationRequester.getCallback(LocationRequester.this).post(new Runnable() {
                                @Override
                                public void run() {
                                    // Every failure maps to systemService(8). The exception itself
                                    // is not passed on.
                                    LocationRequester.dispatchError(LocationRequester.this, SdkError.systemService(8));
                                }
                            });
                        } else {
                            LocationRequester.dispatchError(LocationRequester.this, SdkError.systemService(8));
                        }
                    }
                });
                return;
            }
        }

        // Reached when start() has not run or found location disabled, when no worker is set, when
        // device location is off, or when the client returned no task.
        this.notifyError(SdkError.serviceUnavailable(8));
    }

    public void stop() {
        this.cancelRequest();
    }

    public void cancelRequest() {
        // Does nothing before the first request or when start() disabled location.
        if (this.enabled && this.locationClient != null && this.cancellationSource != null) {
            this.cancellationSource.cancel();
        }

    }

    public interface LocationListener2 {
        void onLocation(Location location);

        void onError(SdkError error);
    }
}
