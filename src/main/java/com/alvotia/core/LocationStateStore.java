package com.alvotia.core;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationStateStore implements DetailsProvider {
    private static final String TAG = LogTags.tagFor(LocationStateStore.class);

    public LocationStateStore(Context context) {
        AppContext.setAppContext(context);
    }

    private void saveSignals(final ScanStatus wifiState) {
        try {
            final JSONObject json = SignalFlags.toJson(wifiState);

            final String serialized = !(json instanceof JSONObject)? json.toString() : JSONObjectInstrumentation.toString(json);
            prefs().putString(SdkIdentifiers.SensorStateNames.wifiStateInfoClass(), serialized).apply();
        } catch (final JsonParseException e) {
            clearStore();
        }
    }

    private void saveLocation(final BooleanPair locationState) {
        try {
            final JSONObject json = FlagPair.toJsonObject(locationState);

            final String serialized = !(json instanceof JSONObject)? json.toString() : JSONObjectInstrumentation.toString(json);
            prefs().putString(SdkIdentifiers.SensorStateNames.locationStateInfoClass(), serialized).apply();
        } catch (final JsonParseException e) {
            clearStore();
        }
    }

    private void clearStore() {
        prefs().clear();
    }

    private ScanStatus currentSignals() {
        final DeviceSignals settings = ServiceLocator2.getDeviceSignals();

        final boolean isPowerSaveMode = settings.isCharging();

        final int isAirplaneModeOn;
        if (settings.isDebuggable()) {
            isAirplaneModeOn = settings.isEmulator() ? 1 : 0;
        } else {
            isAirplaneModeOn = -1;
        }
        return new ScanStatus(isAirplaneModeOn, isPowerSaveMode);
    }

    private BooleanPair currentLocation() {
        final LocationService3 service = ServiceLocator2.getLocationService3();

        final boolean isLocationEnabled = service.isProviderEnabled("gps");
        final boolean isAirplaneModeOn = service.isProviderEnabled("network");
        return new BooleanPair(isLocationEnabled, isAirplaneModeOn);
    }

    public PreferenceStore.PreferenceEditor prefs() {
        final PreferenceStore sharedPreferences = PreferenceStore.getInstance(AppContext.getAppContext());
        return sharedPreferences.getEditor(SdkIdentifiers.SensorStateNames.sensorsStateClass());
    }

    @Override
    public boolean hasChanged() {
        return !currentSignals().equals(loadSignals()) || !currentLocation().equals(loadLocation());
    }

    public long getSignalTimestamp() {
        return prefs().getLong(SdkIdentifiers.SensorStateNames.wifiStateInfoTimestampClass(), 0);
    }

    @NonNull
    @Override
    public ScanStatus fetchSignals() {
        final ScanStatus wifiState = currentSignals();
        saveSignals(wifiState);
        saveSignalTimestamp(SystemClock.elapsedRealtime());

        return wifiState;
    }

    public void saveSignalTimestamp(final long timestamp) {
        prefs().putLong(SdkIdentifiers.SensorStateNames.wifiStateInfoTimestampClass(), timestamp).apply();
    }

    public ScanStatus loadSignals() {
        final String stateJson = prefs().getString(SdkIdentifiers.SensorStateNames.wifiStateInfoClass(), null);

        ScanStatus wifiState = null;
        if (stateJson != null) {
            try {
                wifiState = SignalFlags.fromJson4(new JSONObject(stateJson));
            } catch (final JSONException | JsonParseException e) {
                clearStore();
            }
        }
        return wifiState;
    }

    @NonNull
    @Override
    public BooleanPair fetchLocation() {
        final BooleanPair locationState = currentLocation();
        saveLocation(locationState);
        saveLocationTimestamp(SystemClock.elapsedRealtime());
        return locationState;
    }

    @Override
    public boolean isStale(long maxAgeMillis) {
        final long now = SystemClock.elapsedRealtime();
        final long lastAccessedSignal = getSignalTimestamp();
        final long lastAccessedLocation = getLocationTimestamp();

        return TimeUtils.isBefore(lastAccessedSignal, now) || TimeUtils.isExpired(lastAccessedSignal, now, maxAgeMillis)
            || TimeUtils.isBefore(lastAccessedLocation, now) || TimeUtils.isExpired(lastAccessedLocation, now, maxAgeMillis);
    }

    public void saveLocationTimestamp(final long timestamp) {
        prefs().putLong(SdkIdentifiers.SensorStateNames.locationStateInfoTimestampClass(), timestamp).apply();
    }

    public long getLocationTimestamp() {
        return prefs().getLong(SdkIdentifiers.SensorStateNames.locationStateInfoTimestampClass(), 0);
    }

    public BooleanPair loadLocation() {
        final String stateJson = prefs().getString(SdkIdentifiers.SensorStateNames.locationStateInfoClass(), null);

        BooleanPair locationState = null;
        if (stateJson != null) {
            try {
                locationState = FlagPair.fromJson2(new JSONObject(stateJson));
            } catch (final JSONException | JsonParseException e) {
                /* Do nothing here */
            }
        }
        return locationState;
    }
}
