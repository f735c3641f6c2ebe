/*
 * Wraps Android's LocationManager behind LocationService3, checking whether a provider counts as
 * enabled before most calls and turning errors from the manager into log entries through the
 * Logger. The Builder supplies a Context, a Logger and a DeviceSignals4 settings object;
 * construction stores the context in AppContext and fetches the location system service.
 * isProviderEnabled is the shared check that getLastLocation, requestUpdates,
 * requestPendingUpdates, requestSingleUpdate and isLocationEnabled consult, and it combines the
 * settings flags with the manager's own provider state. Errors caught around manager calls are
 * logged at ERROR severity: getLastLocation then returns null and the single-update requests
 * return false.
 */
package com.alvotia.core;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class LocationSource implements LocationService3 {
    private static final String TAG = LogTags.tagFor(LocationSource.class);
    private final Logger errorReporter;
    /**
     * Providers that take the isEmulator() branch of isProviderEnabled; it holds only the GPS
     * provider.
     */
    private final static List<String> gpsProviders = Collections.singletonList(LocationManager.GPS_PROVIDER);

    private final LocationManager locationManager;
    private final DeviceSignals4 settings;

    /**
     * Needs a non-null context, since getSystemService is called on it; settings and errorReporter
     * must also be set, because later calls dereference them without null checks.
     */
    private LocationSource(Builder builder) {
        AppContext.setAppContext(Builder.getContext(builder));
        this.locationManager = (LocationManager) Builder.getContext(builder).getSystemService(Context.LOCATION_SERVICE);
        this.settings = Builder.getSettings(builder);
        this.errorReporter = Builder.getErrorReporter(builder);
    }

    public static class Builder {
        private Context context;
        private Logger errorReporter;
        private DeviceSignals4 settings;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setErrorReporter(Logger errorReporter) {
            this.errorReporter = errorReporter;
            return this;
        }

        public Builder setSettings(DeviceSignals4 settings) {
            this.settings = settings;
            return this;
        }

        public LocationSource build() {
            return new LocationSource(this);
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static Logger getErrorReporter(Builder builder) {
            return builder.errorReporter;
        }

        public static DeviceSignals4 getSettings(Builder builder) {
            return builder.settings;
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public Location getLastLocation(String provider) {
        // The provider check runs before the try, so only errors from getLastKnownLocation itself
        // are caught; a disabled provider or a caught error both yield null.
        if (locationManager != null && isProviderEnabled(provider)) {
            try {
                return locationManager.getLastKnownLocation(provider);
            } catch (Throwable throwable) {
                errorReporter.log(TAG, throwable, ErrorSeverity.ERROR, false);
                return null;
            }
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void removeUpdates(LocationListener listener) {
        try {
            // Removal depends on settings.isBackground() alone, not on a provider check.
            if (locationManager != null && settings.isBackground()) {
                locationManager.removeUpdates(listener);
            }
        } catch (Throwable throwable) {
            errorReporter.log(TAG, throwable, ErrorSeverity.ERROR, false);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void requestUpdates(String provider, long minTime, float minDistance, LocationListener listener, Looper looper) {
        try {
            if (locationManager != null && isProviderEnabled(provider)) {
                locationManager.requestLocationUpdates(provider, minTime, minDistance, listener, looper);
            }
        } catch (Throwable throwable) {
            errorReporter.log(TAG, throwable, ErrorSeverity.ERROR, false);
        }
    }

    @Override
    public boolean isLocationEnabled() {
        // True if either the GPS or the network provider passes isProviderEnabled, so the same
        // settings conditions apply here.
        return locationManager != null && (isProviderEnabled(LocationManager.GPS_PROVIDER) || isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    @SuppressLint("MissingPermission")
    @Override
    public boolean requestPendingUpdates(String provider, PendingIntent pendingIntent) {
        try {
            if (locationManager != null && isProviderEnabled(provider)) {
                // Returns true once the request is handed to the manager, not when a fix arrives;
                // a disabled provider or a caught error gives false.
                locationManager.requestSingleUpdate(provider, pendingIntent);
                return true;
            }
        } catch (Throwable throwable) {
            errorReporter.log(TAG, throwable, ErrorSeverity.ERROR, false);
        }
        return false;
    }

    @SuppressLint("MissingPermission")
    @Override
    public boolean requestSingleUpdate(String provider, LocationListener listener, Looper looper) {
        try {
            if (locationManager != null && isProviderEnabled(provider)) {
                locationManager.requestSingleUpdate(provider, listener, looper);
                return true;
            }
        } catch (Throwable throwable) {
            errorReporter.log(TAG, throwable, ErrorSeverity.ERROR, false);
        }
        return false;
    }

    @Override
    public boolean isGpsEnabled() {
        return locationManager != null;
    }

    @Override
    public boolean isProviderEnabled(String provider) {
        // Three cases: the passive provider depends only on settings.isEmulator(); GPS needs
        // isEmulator() and the manager's own enabled state; every other provider, such as network,
        // needs settings.isBackground() and the manager's state. For example, with isEmulator()
        // false and isBackground() true, only providers other than GPS and passive can report
        // enabled.
        if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
            return settings.isEmulator();
        } else {
            return locationManager != null &&
                    (gpsProviders.contains(provider)
                            ? (settings.isEmulator() && locationManager.isProviderEnabled(provider))
                            : (settings.isBackground() && locationManager.isProviderEnabled(provider)));
        }
    }
}
