package com.alvotia.core;

import android.content.Context;
import android.location.Location;

import java.util.List;

public class DeviceCapabilityChecker implements DeviceSignals4
{
    private final LocationEvaluator locationFilter;
    private final SignalStatus permissions;
    
    private DeviceCapabilityChecker(final Builder builder)
    {
        AppContext.setAppContext(Builder.getContext(builder));
        this.permissions = Builder.getPermissions(builder);
        this.locationFilter = Builder.getLocationFilter(builder);
    }
    
    public static boolean hasWifiStatePermission()
    {
        return Services.getChecker().hasWifiStatePermission();
    }
    
    public static void checkOptionalPermissions(final Context context)
    {
        DeviceSupport.checkPermissions(context);
        warnMissingWifiPermissions(context);
        warnMissingLocationService(context);
    }
    
    public static boolean hasChangeWifiPermission()
    {
        return Services.getChecker().hasChangeWifiPermission();
    }
    
    public static boolean isPermissionGranted(final Context context)
    {
        return DeviceSupport.isRegistered(SdkHolder.getInstance(context));
    }
    
    public static void warnMissingWifiPermissions(final Context context)
    {
        if (!hasWifiStatePermission())
            AlvotiaLog.warn("Missing optional permission: android.permission.ACCESS_WIFI_STATE. It's recommended to include the permission in your AndroidManifest file for better performance");
        if (!hasChangeWifiPermission())
            AlvotiaLog.warn("Missing optional permission: android.permission.CHANGE_WIFI_STATE. It's recommended to include the permission in your AndroidManifest file for better performance");
    }
    
    private static boolean isLocationServiceDeclared(final Context context)
    {
        return new PackageInfoProvider(context, FeatureFlags.getInstance()).declaresService(LocationService.class);
    }
    
    public static void warnMissingLocationService(final Context context)
    {
        if (!isLocationServiceDeclared(context))
            AlvotiaLog.warn("Missing optional Service: " + LocationService.class.getName() + ". It's recommended to include the service in your AndroidManifest file for better performance");
    }
    
    @Override
    public boolean isEmulator()
    {
        return this.permissions.isMockLocation();
    }
    
    @Override
    public boolean isWifiEnabled()
    {
        return this.permissions.isCharging();
    }
    
    @Override
    public boolean isBluetoothEnabled()
    {
        return this.permissions.isEnabled();
    }
    
    @Override
    public List<String> getInstalledApps()
    {
        return this.permissions.getWarnings();
    }
    
    @Override
    public boolean isMockLocation(final Location location)
    {
        return (this.locationFilter.getElapsedMillisFor(location) & BlockDetector.retryCount) > 0L;
    }
    
    @Override
    public boolean hasPermission(final String s)
    {
        boolean b = false;
        if (this.permissions.hasPermission(s))
            b = true;
        return b;
    }
    
    @Override
    public boolean isDeveloperMode()
    {
        return this.permissions.isBluetoothOn();
    }
    
    @Override
    public boolean isAirplaneMode()
    {
        return this.permissions.isMoving();
    }
    
    @Override
    public boolean isCharging()
    {
        return this.permissions.isActive();
    }
    
    @Override
    public boolean isScreenOn()
    {
        return this.permissions.isDetectionEnabled();
    }
    
    @Override
    public boolean isRooted()
    {
        if (this.permissions.isLocationEnabled())
            return true;
        
        return false;
    }
    
    @Override
    public boolean isLocationStale(final Location location)
    {
        return location != null && GeoUtils.isValidCoordinate(location.getLatitude(), location.getLongitude());
    }
    
    @Override
    public boolean isLocked()
    {
        return hasChangeWifiPermission();
    }
    
    @Override
    public boolean isVpnActive()
    {
        return DeviceSupport.isAndroidPieOrLater();
    }
    
    @Override
    public boolean isBackground()
    {
        return this.permissions.isStationary();
    }
    
    @Override
    public boolean isDebuggable()
    {
        return this.permissions.isNetworkAvailable();
    }
    
    public static class Builder
    {
        private LocationEvaluator locationFilter;
        private Context context;
        private SignalStatus permissions;
        
        public static LocationEvaluator getLocationFilter(final Builder builder)
        {
            return builder.locationFilter;
        }
        
        public static Context getContext(final Builder builder)
        {
            return builder.context;
        }
        
        public static SignalStatus getPermissions(final Builder builder)
        {
            return builder.permissions;
        }
        
        public Builder setContext(final Context context)
        {
            this.context = context;
            return this;
        }
        
        public Builder setLocationFilter(final LocationEvaluator locationFilter)
        {
            this.locationFilter = locationFilter;
            return this;
        }
        
        public Builder setPermissions(final SignalStatus permissions)
        {
            this.permissions = permissions;
            return this;
        }
        
        public DeviceCapabilityChecker build()
        {
            return new DeviceCapabilityChecker(this);
        }
    }
}
