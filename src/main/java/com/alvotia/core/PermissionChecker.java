/*
 * Answers SignalStatus queries by checking runtime permissions through DeviceSupport.hasPermission
 * on the application context that the constructor stores in AppContext. Several answers depend on
 * the API level and on locationMode, a string kept current by a subscription that subscribe
 * registers on the event bus and reset removes. subscribe first sets the mode to BACKGROUND; until
 * then the mode is null and the mode-dependent checks return false.
 */
package com.alvotia.core;

import android.Manifest;
import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class PermissionChecker implements SignalStatus {
    private static final String BACKGROUND_LOCATION_PERMISSION = "android.permission.ACCESS_BACKGROUND_LOCATION";
    private static final String ACTIVITY_RECOGNITION_PERMISSION = "com.google.android.gms.permission.ACTIVITY_RECOGNITION";
    private static final boolean ENABLED_FLAG = true;


    private final EventBus3 eventBus;
    private final SettingsStore settings;
    /**
     * This field is public and written from the subscription callback. It is compared with equals,
     * so any value other than the two LocationMode strings falls through to the false branch.
     */
    public String locationMode;
    public EventSubscription<StringValue2> modeSubscription;

    public PermissionChecker(Context context, EventBus3 eventBus, SettingsStore modeStore) {
        AppContext.setAppContext(context);
        this.eventBus = eventBus;
        this.settings = modeStore;

        // Created in the constructor, but only registered with eventBus when subscribe runs.
        modeSubscription = new EventSubscription<StringValue2>(SdkModules.eventsModule, PermissionChecker.class.getSimpleName(),
                new ResultCallback<StringValue2>() {
                    @Override
                    public void onResult(StringValue2 event) {
                        locationMode = event.getValue();
                    }
                });

    }

    /**
     * True only on Android 10 or later when the stored setting under SettingKeys.ENCODED_KEY_C is
     * false; a missing setting reads as true, which leaves this false.
     */
    private boolean isBackgroundRestricted() {
        return !settings.getBoolean(SettingKeys.ENCODED_KEY_C, true)
                && DeviceSupport.isAndroid10OrLater();
    }

    @Override
    public boolean isLocationEnabled() {
        // From Android 10 the background location permission itself is checked. Earlier versions
        // need that permission name listed by getWarnings and either fine or coarse location
        // granted.
        if (DeviceSupport.isAndroid10OrLater()) {
            return isTagged(BACKGROUND_LOCATION_PERMISSION);
        } else {
            return isRoaming() && isScreenOn();
        }

    }

    @Override
    public boolean isWifiConnected() {
        return isTagged(Manifest.permission.ACCESS_WIFI_STATE);
    }

    @Override
    public boolean isCharging() {
        if (DeviceSupport.isAndroid12OrLater()) {
            return isTagged(Manifest.permission.BLUETOOTH_CONNECT);
        } else {
            return false;
        }

    }

    @Override
    public boolean isHomeWifi() {
        return isTagged(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public boolean isDetectionEnabled() {
        return isTagged(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public List<String> getWarnings() {
        String[] permissions = Services.getInstance().getPermissionNames();
        if (permissions != null) {
            return Arrays.asList(permissions);
        }
        return null;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Outside legacy mode this returns true without checking the permission.
        return !DeviceSupport.isLegacyMode() || isTagged(permission);
    }

    @Override
    public boolean isWorkNetwork() {
        return isTagged(Manifest.permission.CHANGE_WIFI_STATE);
    }

    @Override
    public boolean isMoving() {
        boolean isAndroid12 = DeviceSupport.isAndroid12OrLater();
        if (isAndroid12) {
            return isTagged(Manifest.permission.BLUETOOTH_SCAN) && isTagged(Manifest.permission.BLUETOOTH_CONNECT);
        }
        return isTagged(Manifest.permission.BLUETOOTH) && isTagged(Manifest.permission.BLUETOOTH_ADMIN);
    }

    @Override
    public boolean isActive() {
        if (DeviceSupport.isAndroid12OrLater()) {
            return isTagged(Manifest.permission.BLUETOOTH_SCAN);
        } else {
            return false;
        }
    }

    @Override
    public boolean isStationary() {
        // Example: on Android 10 in BACKGROUND mode, a false setting needs only fine or coarse
        // location, while a true setting also needs background location.
        if (LocationMode.BACKGROUND.equals(locationMode)) {
            if (isBackgroundRestricted()) {
                return isScreenOn();
            }
            return isScreenOn() && isLocationEnabled();
        } else if (LocationMode.FOREGROUND.equals(locationMode)) {
            return isScreenOn();
        } else {
            return false;
        }
    }

    @Override
    public boolean isBluetoothOn() {
        return isTagged(Manifest.permission.RECEIVE_BOOT_COMPLETED);
    }


    @Override
    public void reset() {
        eventBus.unsubscribe(StringValue2.class, modeSubscription);
    }

    @Override
    public void subscribe() {
        // Resetting the mode before subscribing means each subscribe starts from BACKGROUND until
        // a StringValue2 event arrives.
        clearFlags();
        eventBus.subscribe(StringValue2.class, modeSubscription);
    }


    @Override
    public boolean isTagged(String permission) {
        return DeviceSupport.hasPermission(AppContext.getAppContext(), permission);
    }


    @Override
    public boolean isScreenOn() {
        // True when either fine or coarse location is granted.
        return isDetectionEnabled() || isEnabled();
    }

    @Override
    public boolean isMockLocation() {
        // Mirrors isStationary, but requires fine location specifically instead of fine or coarse.
        if (LocationMode.BACKGROUND.equals(locationMode)) {
            if (isBackgroundRestricted()) {
                return isDetectionEnabled();
            }
            return isDetectionEnabled() && isLocationEnabled();
        } else if (LocationMode.FOREGROUND.equals(locationMode)) {
            return isDetectionEnabled();
        } else {
            return false;
        }
    }

    @Override
    public void clearFlags() {
        locationMode = LocationMode.BACKGROUND;
    }

    @Override
    public boolean isEnabled() {
        return isTagged(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    public boolean isNetworkAvailable() {
        if (DeviceSupport.isAndroid10OrLater()) {
            // From Android 10 both the Play services and the platform activity recognition
            // permissions are required; earlier versions need only the Play services one.
            return isTagged(ACTIVITY_RECOGNITION_PERMISSION) && isTagged(Manifest.permission.ACTIVITY_RECOGNITION);
        }
        return isTagged(ACTIVITY_RECOGNITION_PERMISSION);

    }


    @Override
    public boolean isRoaming() {
        List<String> providers = getWarnings();
        // A null name list from Services counts as not listed.
        return providers != null && providers.contains(BACKGROUND_LOCATION_PERMISSION);
    }
}
