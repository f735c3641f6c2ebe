package com.alvotia.core;

import android.content.Context;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.List;

public class UserInfoCollector implements Provider {

    public UserInfoCollector(Context context) {
        AppContext.setAppContext(context);
    }

    @Override
    public DeviceConfig provide() {
        if(!DeviceSupport.supportsBackgroundTracking()) {
            return null;
        }

        try {
            UserManager userManager = (UserManager) AppContext.getAppContext()
                    .getSystemService(Context.USER_SERVICE);
            UserHandle myUserHandle = Process.myUserHandle();
            Integer userProfiles = null;
            Boolean isSystemUser = null;
            Boolean isUserQuietModeEnabled = null;
            Boolean supportsMultipleUsers = null;
            Boolean isUserUnlocked = null;
            Boolean isUserDemoUser = null;
            Boolean isManagedProfileUser = null;
            Boolean isHeadlessSystemUserModeUser = null;
            Boolean isUserForegroundUser = null;
            Boolean isProfileUser = null;

            if(DeviceSupport.supportsLegacyApi()) {
                List<UserHandle> profiles = userManager.getUserProfiles();
                if(profiles != null) {
                    userProfiles = profiles.size();
                }
            }

            if(DeviceSupport.supportsAdvertisingId()) {
                isSystemUser = userManager.isSystemUser();
            }
            if(DeviceSupport.supportsVisitTracking()) {
                isUserQuietModeEnabled = userManager.isQuietModeEnabled(myUserHandle);
                supportsMultipleUsers = UserManager.supportsMultipleUsers();
                isUserUnlocked = userManager.isUserUnlocked();
            }

            if(DeviceSupport.isAndroid7_1OrLater()) {
                isUserDemoUser = userManager.isDemoUser();
            }
            if(DeviceSupport.isAndroid11OrLater()) {
                isManagedProfileUser = userManager.isManagedProfile();
            }

            if(DeviceSupport.isAndroid12OrLater()) {
                isHeadlessSystemUserModeUser = UserManager.isHeadlessSystemUserMode();
                isUserForegroundUser = userManager.isUserForeground();
            }

            if(DeviceSupport.isAndroid13OrLater()) {
                isProfileUser = userManager.isProfile();
            }

            return new DeviceConfig.Builder()
                    .setBluetoothEnabled(isManagedProfileUser)
                    .setWifiEnabled(isProfileUser)
                    .setGpsEnabled(isUserQuietModeEnabled)
                    .setMotionEnabled(isUserDemoUser)
                    .setCellEnabled(isSystemUser)
                    .setSensorEnabled(isHeadlessSystemUserModeUser)
                    .setAccelEnabled(supportsMultipleUsers)
                    .setGyroEnabled(isUserUnlocked)
                    .setBatteryEnabled(isUserForegroundUser)
                    .setSampleRate(userProfiles)
                    .build();

        } catch (Throwable ignored) {}
        return null;
    }
}
