package com.alvotia.core;

import android.content.Context;

public class LocationPermissionStore {
    private static final String KEY = "location_permission";

    public LocationPermissionStore(Context context) {
        AppContext.setAppContext(context);
    }

    private PreferenceStore.PreferenceEditor prefs() {
        return PreferenceStore.of(AppContext.getAppContext()).forName(
                Constants.LocationLifecycleNames.locationPermissionLifecycleRegistryClass());
    }

    public Boolean getPermission() {
        Boolean permission = null;

        try {
            if (prefs().contains(KEY)) {
                permission = prefs().getBoolean(KEY);
            }
        } catch (IllegalArgumentException e) {
            // A stored value of the wrong type is dropped.
            prefs().remove(KEY).apply();
        }

        return permission;
    }

    public void setPermission(boolean permission) {
        prefs().putBoolean(KEY, permission).apply();
    }
}
