package com.alvotia.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DeviceRequestParamsFactory implements DeviceInfoProvider {
    private final String apiKey;
    private final TimestampStore networkSource;
    private final SignalStatus geoSource;
    private final FloatSupplier settingsSource;
    private final ConsentManager2 permissionChecker;
    private final AppEnvironment storageSource;

    private DeviceRequestParamsFactory(Builder builder) {
        AppContext.setAppContext(Builder.readContext(builder));
        this.apiKey = Builder.readApiKey(builder);
        this.networkSource = Builder.readNetworkSource(builder);
        this.settingsSource = Builder.readSettingsSource(builder);
        this.permissionChecker = Builder.readPermissionChecker(builder);
        this.geoSource = Builder.readGeoSource(builder);
        this.storageSource = Builder.readStorageSource(builder);
    }

    private void fillAccountInfo(DeviceReport clusterGroup) {
        clusterGroup.deviceId = this.networkSource.getId();
    }

    private void fillPlatformInfo(DeviceReport clusterGroup) {
        clusterGroup.model = InstallIdUtil.userIdKey;
        clusterGroup.androidApi = InstallIdUtil.sdkVersion;
    }

    private void fillTelephonyInfo(DeviceReport clusterGroup, Context appContext) {
        TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        clusterGroup.features = InstallIdUtil.getSimCountryCodes(telephonyManager);
        clusterGroup.groups = InstallIdUtil.getNetworkCountryCodes(telephonyManager);
        clusterGroup.sensors = InstallIdUtil.getSimOperatorNames(telephonyManager);
        clusterGroup.events = InstallIdUtil.getNetworkOperatorNames(telephonyManager);
    }

    private void fillSdkInfo(DeviceReport clusterGroup) {
        clusterGroup.timestamp = this.networkSource.getTimestamp();
    }

    private void fillSensorInfo(DeviceReport clusterGroup) {
        clusterGroup.brand = InstallIdUtil.primaryInfo;
        clusterGroup.packageName = InstallIdUtil.secondaryInfo;
        clusterGroup.sdkVersion = InstallIdUtil.tertiaryInfo;
        clusterGroup.batteryLevel = this.settingsSource.getValue();
    }

    private void fillNetworkInfo(DeviceReport clusterGroup, Context appContext) {
        NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo2(appContext);
        if(networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            clusterGroup.appId = String.valueOf(networkInfo.getType());
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
                clusterGroup.userAgent = String.valueOf(networkInfo.getSubtype());
            }
        }
    }

    private void fillParams(DeviceReport clusterGroup, Context appContext, boolean needsDevicePermission) {
        this.fillAccountInfo(clusterGroup);
        this.fillSdkInfo(clusterGroup);
        this.fillTimestamp(clusterGroup);
        this.fillPackageName(clusterGroup, appContext);
        this.fillSdkVersion(clusterGroup);
        this.fillPlatformInfo(clusterGroup);
        this.fillSensorInfo(clusterGroup);
        this.fillDeviceIds(clusterGroup, appContext, needsDevicePermission);
        this.fillPermissionFlags(clusterGroup);
        this.fillInstalledApps(clusterGroup);
        this.fillFilteredApps(clusterGroup);
        this.fillAttributes(clusterGroup);

        if (this.permissionChecker.isRemote() || !needsDevicePermission) {
            this.fillTelephonyInfo(clusterGroup, appContext);
            this.fillNetworkInfo(clusterGroup, appContext);
        }
    }

    private void fillInstalledApps(DeviceReport clusterGroup) {
        String[] installedApps = this.storageSource.getPermissions();
        clusterGroup.setWifiNetworks(new ArrayList<>());
        if (installedApps != null) {
            Collections.addAll(clusterGroup.getWifiNetworks(), installedApps);
        }
    }

    private void fillFilteredApps(DeviceReport clusterGroup) {
        clusterGroup.setLabels(new HashSet<>());
        if(clusterGroup.getWifiNetworks() != null) {
            for (String app : clusterGroup.getWifiNetworks()) {
                if (this.geoSource.isTagged(app)) {
                    clusterGroup.getLabels().add(app);
                }
            }
        }
    }

    private void fillTimestamp(DeviceReport clusterGroup) {
        clusterGroup.sdkLevel = TimeUtils.currentHourOfDay();
    }

    private void fillPackageName(DeviceReport clusterGroup, Context appContext) {
        clusterGroup.timezone = appContext.getPackageName();
    }

    private void fillDeviceIds(DeviceReport clusterGroup, Context appContext, boolean needsDevicePermission) {
        if (this.permissionChecker.isRemote() || !needsDevicePermission) {
            clusterGroup.manufacturer = InstallIdUtil.getEncodedId(appContext);
        }

        clusterGroup.locale = InstallIdUtil.getOrCreateInstallId(appContext);
        clusterGroup.token = this.apiKey;
        clusterGroup.enabled = InstallIdUtil.isOptedIn(appContext) && this.permissionChecker.isRemote();
    }

    private void fillAttributes(DeviceReport clusterGroup) {
        clusterGroup.setEvents(new ArrayList<>(SdkRegistry.getInstance().getSdkNames()));
    }

    private void fillSdkVersion(DeviceReport clusterGroup) {
        clusterGroup.carrier = "6.22.1";
        clusterGroup.orientation = 62201;
    }

    private void fillPermissionFlags(DeviceReport clusterGroup) {
        clusterGroup.sessionId = this.permissionChecker.getStatusValue();
        clusterGroup.location = this.permissionChecker.getState();
    }

    @Override
    public DeviceReport createDefaultParams() {
        return this.createParams(true);
    }

    @Override
    public DeviceReport createParams(boolean needsDevicePermission) {
        DeviceSupport.requireNotMainThread("Get UserRequestParams");
        DeviceReport clusterGroup = new DeviceReport();
        Context appContext = AppContext.getAppContext();
        this.fillParams(clusterGroup, appContext, needsDevicePermission);
        return clusterGroup;
    }

    /** The runtime permissions the app requests and currently holds. */
    @Override
    public DeviceInfo getDeviceInfo() {
        Context appContext = AppContext.getAppContext();
        String[] requestedPermissions = this.storageSource.getPermissions();
        if (appContext == null || requestedPermissions == null) {
            return new DeviceInfo();
        }
        Set<String> granted = new HashSet<>();
        for (String permission : requestedPermissions) {
            if (permission != null && DeviceSupport.hasPermission(appContext, permission)) {
                granted.add(permission);
            }
        }
        return new DeviceInfo(granted);
    }

    @Override
    public ScanOptions getDeviceFlags() {
        boolean gmsAvailable = PlayServicesCheck.isPlayServicesAvailable(AppContext.getAppContext());
        boolean advertisingAvailable = PlayServicesCheck.hasAdIdClient(AppContext.getAppContext());
        boolean geofencingAvailable = PlayServicesCheck.hasGeofencing(AppContext.getAppContext());
        int gmsVersion = PlayServicesCheck.getPlayServicesVersion(AppContext.getAppContext());

        return new ScanOptions(
                gmsVersion,
                advertisingAvailable,
                geofencingAvailable,
                gmsAvailable);
    }

    public static class Builder {
        private Context context;
        private String apiKey;
        private TimestampStore networkSource;
        private FloatSupplier settingsSource;
        private ConsentManager2 permissionChecker;
        private SignalStatus geoSource;
        private AppEnvironment storageSource;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setNetworkSource(TimestampStore networkSource) {
            this.networkSource = networkSource;
            return this;
        }

        public Builder setPermissionChecker(ConsentManager2 permissionChecker) {
            this.permissionChecker = permissionChecker;
            return this;
        }

        public Builder setStorageSource(AppEnvironment storageSource) {
            this.storageSource = storageSource;
            return this;
        }

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setGeoSource(SignalStatus geoSource) {
            this.geoSource = geoSource;
            return this;
        }

        public Builder setSettingsSource(FloatSupplier settingsSource) {
            this.settingsSource = settingsSource;
            return this;
        }

        public DeviceRequestParamsFactory build() {
            return new DeviceRequestParamsFactory(this);
        }

        public static TimestampStore readNetworkSource(Builder builder) {
            return builder.networkSource;
        }

        public static Context readContext(Builder builder) {
            return builder.context;
        }

        public static FloatSupplier readSettingsSource(Builder builder) {
            return builder.settingsSource;
        }

        public static SignalStatus readGeoSource(Builder builder) {
            return builder.geoSource;
        }

        public static String readApiKey(Builder builder) {
            return builder.apiKey;
        }

        public static AppEnvironment readStorageSource(Builder builder) {
            return builder.storageSource;
        }

        public static ConsentManager2 readPermissionChecker(Builder builder) {
            return builder.permissionChecker;
        }
    }
}
