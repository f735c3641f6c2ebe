package com.alvotia.core;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PackageScanner implements ScanSource {
    private static final String TAG = LogTags.tagFor(PackageScanner.class);

    private static final String PERMISSION_PREFIX = "android.permission.";

    private static final String ANDROID_PACKAGE = "android";

    private Signature platformSignature;

    private Long cachedVersion;

    private final AppEnvironment packageSource;

    private final AccessibilityServiceSource accessibilityServices;

    private static final boolean DEBUG = false;

    public static final int QUERY_FLAGS = PackageManager.GET_PERMISSIONS
            | PackageManager.GET_ACTIVITIES
            | PackageManager.GET_SERVICES
            | PackageManager.GET_SIGNATURES
            | PackageManager.GET_RECEIVERS;

    // Marks that no common version was found.
    public static final int NONE = -1;

    private final boolean useLegacyQuery;

    public PackageScanner(
            AppEnvironment packageSource,
            AccessibilityServiceSource accessibilityServices,
            SettingsStore store) {
        this.packageSource = packageSource;

        this.accessibilityServices = accessibilityServices;

        useLegacyQuery = store.getBoolean(EncodedStrings5.encodedString024, false);
    }

    private Signature loadPlatformSignature() {
        if (platformSignature != null) {
            return platformSignature;
        }

        PackageSnapshot androidPackage = packageSource.getComponent(ANDROID_PACKAGE, PackageManager.GET_SIGNATURES);
        if (androidPackage == null) {
            return null;
        }

        List<Signature> androidSignatures = androidPackage.getSignatures();

        platformSignature =
                (androidSignatures != null && !androidSignatures.isEmpty())
                        ? androidSignatures.get(0)
                        : null;

        return platformSignature;
    }

    private ScanSettings3 toRecord(
            PackageSnapshot packageSnapshot,
            List<AccessibilityServiceInfo> enabledServices,
            List<AccessibilityServiceInfo> installedServices,
            long commonVersion,
            Signature signature) {
        return new ScanSettings3.Builder()
                .setClientId(packageSnapshot.getPackageName())
                .setTokenValue(packageSource.resolvePath(packageSnapshot.getPackageName()))
                .setEventTypes(grantedPermissions(packageSnapshot))
                .setMaxRetries(packageSnapshot.getTargetSdk())
                .setLocationEnabled(hasAccessibilityBinding(packageSnapshot))
                .setWifiEnabled(isAccessibilityServicePresent(packageSnapshot, enabledServices))
                .setBluetoothEnabled(isAccessibilityServicePresent(packageSnapshot, installedServices))
                .setCellularEnabled(hasForegroundService(packageSnapshot))
                .setBackgroundEnabled(hasNotificationListener(packageSnapshot))
                .setDebugEnabled(hasVersion(packageSnapshot, commonVersion))
                .setSensorsEnabled(hasDeviceAdminReceiver(packageSnapshot))
                .setRetryEnabled(packageSnapshot.isSystem())
                .setCacheEnabled(isSignedBy(packageSnapshot, signature))
                .setBatchSize(packageSnapshot.getActivities() != null
                        ? packageSnapshot.getActivities().size()
                        : null)
                .setTimeoutSeconds(packageSnapshot.getServices() != null
                        ? packageSnapshot.getServices().size()
                        : null)
                .setPriority(packageSnapshot.getReceivers() != null
                        ? packageSnapshot.getReceivers().size()
                        : null)
                .setEndpointUrl(packageSnapshot.getProcessName())
                .setRegion(packageSource.getComponentName(packageSnapshot))
                .setIntervalMillis(FileUtils.fileSize(packageSnapshot.getInstaller()))
                .build();
    }

    private boolean hasVersion(PackageSnapshot packageSnapshot, long version) {
        return packageSnapshot != null
                && packageSnapshot.getSize() == version;
    }

    public boolean hasDeviceAdminReceiver(PackageSnapshot packageSnapshot) {
        if (packageSnapshot == null || packageSnapshot.getReceivers() == null) {
            return false;
        }

        for (ActivityInfo receiver : packageSnapshot.getReceivers()) {
            if ("android.permission.BIND_DEVICE_ADMIN".equals(receiver.permission)) {
                return true;
            }
        }

        return false;
    }

    public long resolveCommonVersion(List<PackageSnapshot> packages) {
        if (cachedVersion != null) return cachedVersion;

        if (packages == null) return NONE;

        // Work with a copy of the packages list to avoid changing the original
        // copy.
        ArrayList<PackageSnapshot> packagesCopy = new ArrayList<>(packages);

        Collections.sort(
                packagesCopy,
                new Comparator<PackageSnapshot>() {
                    @Override
                    public int compare(PackageSnapshot p1, PackageSnapshot p2) {
                        return Long.valueOf(p1.getSize()).compareTo(p2.getSize());
                    }
                });

        // Counts how many of the smallest entries share the same value, up to two.
        int majoritySize = 0;
        long majorityVersion = NONE;

        for (PackageSnapshot pkg : packagesCopy) {
            if (majorityVersion == NONE) {
                majorityVersion = pkg.getSize();
            } else if (majorityVersion != pkg.getSize() || majoritySize >= 2) {
                break;
            }
            majoritySize++;
        }

        return cachedVersion = (majoritySize > 1) ? majorityVersion : NONE;
    }

    @Override
    public List<ScanSettings3> scanAll() {
        List<PackageSnapshot> packageList = loadPackages();
        List<AccessibilityServiceInfo> enabledServices = accessibilityServices.getEnabledServices();
        List<AccessibilityServiceInfo> installedServices = accessibilityServices.getInstalledServices();

        long commonVersion = resolveCommonVersion(packageList);

        Signature signature = loadPlatformSignature();

        ArrayList<ScanSettings3> records = null;
        if (packageList != null) {
            records = new ArrayList<>();

            for (PackageSnapshot packageSnapshot : packageList) {
                records.add(toRecord(packageSnapshot, enabledServices, installedServices, commonVersion, signature));
            }
        }

        return records;
    }

    public Set<String> grantedPermissions(PackageSnapshot packageSnapshot) {
        if (packageSnapshot == null || packageSnapshot.getPermissions() == null) {
            return null;
        }

        Set<String> grantedPermissions = new HashSet<>();

        for (String permission : packageSnapshot.getPermissions()) {
            if (permission.startsWith(PERMISSION_PREFIX)
                    && packageSource.isInstalled(permission)) {
                grantedPermissions.add(permission);
            }
        }

        return grantedPermissions;
    }

    public boolean isSignedBy(PackageSnapshot packageSnapshot, Signature expectedSignature) {
        if (packageSnapshot == null
                || packageSnapshot.getSignatures() == null
                || expectedSignature == null) {
            return false;
        }

        List<Signature> signatures = packageSnapshot.getSignatures();
        Signature signature =
                (signatures != null && !signatures.isEmpty()) ? signatures.get(0) : null;

        return signature != null && signature.equals(expectedSignature);
    }

    public boolean isAccessibilityServicePresent(
            PackageSnapshot packageSnapshot, List<AccessibilityServiceInfo> services) {
        if (packageSnapshot == null || services == null) {
            return false;
        }

        for (AccessibilityServiceInfo service : services) {
            ResolveInfo resolveInfo = service.getResolveInfo();
            String serviceName = null;
            try {
                serviceName = service.getResolveInfo().serviceInfo.packageName;
            } catch (Throwable e) {
                // The service name stays null when it can't be resolved.
            }
            String packageName = packageSnapshot.getPackageName();

            if (packageName != null && resolveInfo != null && packageName.equals(serviceName)) {
                return true;
            }
        }

        return false;
    }

    public boolean hasForegroundService(PackageSnapshot packageSnapshot) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || packageSnapshot == null || packageSnapshot.getServices() == null) {
            return false;
        }

        for (ServiceInfo service : packageSnapshot.getServices()) {
            if (service.getForegroundServiceType()
                    == ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION) {
                return true;
            }
        }

        return false;
    }

    public List<PackageSnapshot> loadPackages() {
        if (useLegacyQuery) {
            Set<String> names = packageSource.getAllowedNames(true, true);

            if (names == null) return null;

            ArrayList<PackageSnapshot> allRecords = new ArrayList<>();
            for (String name : names) {
                PackageSnapshot batch = packageSource.getComponent(name, QUERY_FLAGS);
                if (batch != null) {
                    allRecords.add(batch);
                }
            }

            return allRecords;
        } else {
            return packageSource.getComponentsWithFlags(true, true, QUERY_FLAGS);
        }
    }

    public boolean hasAccessibilityBinding(PackageSnapshot packageSnapshot) {
        if (packageSnapshot == null || packageSnapshot.getServices() == null) return false;

        for (ServiceInfo service : packageSnapshot.getServices()) {
            if ("android.permission.BIND_ACCESSIBILITY_SERVICE".equals(service.permission)) {
                return true;
            }
        }

        return false;
    }

    public boolean hasNotificationListener(PackageSnapshot packageSnapshot) {
        if (packageSnapshot == null || packageSnapshot.getServices() == null) return false;

        for (ServiceInfo service : packageSnapshot.getServices()) {
            if ("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE".equals(service.permission)) {
                return true;
            }
        }

        return false;
    }
}
