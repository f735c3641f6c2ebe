package com.alvotia.core;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The requirements the diagnostics table lists, one {@link LevelConfig} per row: internet (1),
 * location services (2), wifi (3), location permission (4), privacy consent (5), account id (6)
 * and installation data sent (7).
 */
public class RequirementProvider implements ItemProvider {
    private final Context context;
    private final ConsentManager2 consent;
    private final SignalStatus permissionChecker;
    private final SessionManager accountSource;
    private final TaskProvider installDataSource;

    private RequirementProvider(Builder builder) {
        this.context = builder.context;
        this.consent = builder.config;
        this.permissionChecker = builder.permissionChecker;
        this.accountSource = builder.eventBus;
        this.installDataSource = builder.settingsStore;
    }

    @Override
    public List<LevelConfig> getItems() {
        List<LevelConfig> items = new ArrayList<>();
        items.add(new LevelConfig(LevelConfig.STATE_ONE, NetworkUtils.isConnected(context)));
        items.add(new LevelConfig(LevelConfig.STATE_TWO, isLocationEnabled()));
        items.add(new LevelConfig(LevelConfig.STATE_THREE, isWifiEnabled()));
        items.add(new LevelConfig(LevelConfig.STATE_FOUR,
                permissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        || permissionChecker.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)));
        String consentStatus = consent.getStatusValue();
        items.add(new LevelConfig(LevelConfig.STATE_FIVE,
                ConsentManager2.ConsentStatus.GIVEN.equals(consentStatus)
                        || ConsentManager2.ConsentStatus.NOT_REQUIRED.equals(consentStatus)));
        SessionState session = accountSource.getSession();
        items.add(new LevelConfig(LevelConfig.STATE_SIX, session != null && !DeviceSupport.isBlank(session.getAccountId())));
        items.add(new LevelConfig(LevelConfig.STATE_SEVEN, installDataSource.getResult().getOrFalse()));
        return items;
    }

    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null
                && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    private boolean isWifiEnabled() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public static class Builder {
        private Context context;
        private ConsentManager2 config;
        private SignalStatus permissionChecker;
        private SessionManager eventBus;
        private TaskProvider settingsStore;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setConfig(ConsentManager2 config) {
            this.config = config;
            return this;
        }

        public Builder setPermissionChecker(SignalStatus permissionChecker) {
            this.permissionChecker = permissionChecker;
            return this;
        }

        public Builder setEventBus(SessionManager eventBus) {
            this.eventBus = eventBus;
            return this;
        }

        public Builder setSettingsStore(TaskProvider settingsStore) {
            this.settingsStore = settingsStore;
            return this;
        }

        public RequirementProvider build() {
            return new RequirementProvider(this);
        }
    }
}
