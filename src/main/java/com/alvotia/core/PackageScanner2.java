package com.alvotia.core;

import android.content.pm.ActivityInfo;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PackageScanner2 {
    private final TimestampStore clock;
    private final SettingsStore preferences;
    private final AppEnvironment packageProvider;
    public List<ConfigSnapshot> results;
    public long lastScanTime;

    private static final long maxFileSize = 0x186A0L;
    private static final long refreshInterval = TimeUnit.MINUTES.toMillis(5);

    public PackageScanner2(AppEnvironment provider, TimestampStore clock,
                           SettingsStore preferences) {
        this.packageProvider = provider;
        this.clock = clock;
        this.preferences = preferences;
    }


    public static String getParentPackage(String packageName) {
        int index = packageName.lastIndexOf(ConstantStrings.secondaryString);
        return (index == -1) ? packageName : packageName.substring(0, index);
    }


    private List<String> collectForeignActivities(String packageName,
                                                  List<ActivityInfo> activities) {
        List<String> foreign = new ArrayList<>();
        if (packageName == null || activities == null) return foreign;

        String parent = getParentPackage(packageName);
        for (ActivityInfo activity : activities) {
            if (activity.name == null || activity.name.startsWith(parent)) {
                return new ArrayList<>();
            }
            foreign.add(activity.name);
        }
        return foreign;
    }

    private boolean hasOnlyFixedEntryTimes(PackageSnapshot snapshot) {
        try (ZipFile apk = new ZipFile(snapshot.getInstaller())) {
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                long time = entries.nextElement().getTime();
                // every entry must carry the fixed time 2009-01-01T00:00:00Z
                if (this.clock.updateTimestamp(time) != 1230768000000L) {
                    return false;
                }
            }
        } catch (Throwable ignored) {
            return false;
        }
        return true;
    }

    public ConfigSnapshot scanPackage(PackageSnapshot snapshot) {

        String resolved = this.packageProvider.resolvePath(snapshot.getPackageName());
        if (AppIdentity.getAppId().equals(resolved)) return null;
        if (snapshot.getPackageName().length() > 0x14) return null;
        if (snapshot.getMaxSdk().intValue() != 0) return null;

        boolean sameAppPath = ConstantStrings.primaryString.equals(snapshot.getVersionName());

        return (snapshot.getFirstInstallTime() == 1L && sameAppPath) ?
                buildConfigSnapshot(snapshot, resolved) : null;

    }

    public synchronized List<ConfigSnapshot> getResults() {
        long interval = preferences.getLong(EncodedStrings5.encodedString053,
                refreshInterval);

        boolean expired = TimeUtils.isExpired(this.lastScanTime,
                this.clock.getLastTimestamp(), interval);
        if (expired) {
            List<PackageSnapshot> components =
                    this.packageProvider.getComponentsWithFlags(true, true, 0x81);

            if (components != null) {
                ArrayList<ConfigSnapshot> scanResults = new ArrayList<>();

                for (PackageSnapshot target : components) {
                    ConfigSnapshot result = this.scanPackage(target);
                    if (result != null) {
                        scanResults.add(result);
                    }
                }

                this.results = scanResults;
                this.lastScanTime = this.clock.getLastTimestamp();
            } else {
                return null;
            }
        }

        return this.results;
    }

    private ConfigSnapshot buildConfigSnapshot(PackageSnapshot snapshot, String resolvedPath) {
        Long size = FileSizes.getSize(snapshot.getInstaller());
        if (size != null && size > maxFileSize) return null;
        if (!hasOnlyFixedEntryTimes(snapshot)) return null;

        List<String> foreign = this.collectForeignActivities(snapshot.getPackageName(),
                snapshot.getActivities());
        if (foreign.isEmpty()) return null;

        return new ConfigSnapshot.Builder()
                .setClientId(snapshot.getPackageName())
                .setTimeoutMillis(snapshot.getFirstInstallTime())
                .setRegion(snapshot.getVersionName())
                .setEndpoint(snapshot.getProcessName())
                .setRetryCount(snapshot.getMaxSdk())
                .setEnabled(Boolean.TRUE)
                .setSessionToken(resolvedPath)
                .setTags(foreign)
                .setCreatedAt(size)
                .build();
    }


}
