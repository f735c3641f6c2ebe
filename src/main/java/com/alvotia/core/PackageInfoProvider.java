/*
 * Wraps the Android PackageManager to answer questions about this app and other installed
 * packages: signing-certificate digests, install source, requested permissions, components, device
 * features and APK checksums. Each PackageManager call uses the flags-object overload on Android
 * 13 and later and the int-flags overload before that, and most methods catch any Throwable and
 * return null or false instead. This package's snapshot, two digests of its certificate, a
 * reference package's digest and the requested-permission list are cached in AtomicReferences set
 * once with compareAndSet. Methods that enumerate installed packages first consult
 * shouldSkipPackageQueries, which requires both the all-packages permission and the injected
 * feature flag.
 */
package com.alvotia.core;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApkChecksum;
import android.content.pm.ApplicationInfo;
import android.content.pm.Checksum;
import android.content.pm.ComponentInfo;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public class PackageInfoProvider implements AppEnvironment {
    private static final String TAG = LogTags.tagFor(PackageInfoProvider.class);

    /**
     * Looked up in this app's own requested permissions before Android 11, and checked as a
     * granted permission from Android 11 on.
     */
    private static final String QUERY_ALL_PACKAGES_PERMISSION = "android.permission.QUERY_ALL_PACKAGES";
    /**
     * Zero flags: lookups made with this value fill only the basic PackageInfo fields, so the
     * snapshot's component, permission and signature lists come out empty.
     */
    public static final int DEFAULT_FLAGS = 0;

    private final PackageManager packageManager;
    private final String packageName;

    /**
     * Each cache starts null and is filled by compareAndSet(null, value); concurrent first callers
     * may each compute the value, but only the first one is stored, and a null result leaves the
     * slot empty so the next call tries again.
     */
    private final AtomicReference<PackageSnapshot> cachedPackageInfo;
    private final AtomicReference<String> cachedSignatureHash;
    private final AtomicReference<String> cachedSignatureDigest;
    private final AtomicReference<String> cachedInstallerDigest;
    private final AtomicReference<String[]> cachedRequestedPermissions;
    /**
     * Read by isPackageEnabled and shouldSkipPackageQueries; when it reports disabled, the first
     * returns false and the enumeration methods return null.
     */
    private final FeatureFlags policy;

    /**
     * Also stores the context in the shared AppContext holder, which several methods below read
     * back instead of a field.
     */
    public PackageInfoProvider(Context context, FeatureFlags policy) {
        AppContext.setAppContext(context);
        this.packageManager = context.getPackageManager();
        this.packageName = context.getPackageName();
        this.cachedPackageInfo = new AtomicReference<>();
        this.cachedSignatureHash = new AtomicReference<>();
        this.cachedSignatureDigest = new AtomicReference<>();
        this.cachedInstallerDigest = new AtomicReference<>();
        this.cachedRequestedPermissions = new AtomicReference<>();
        this.policy = policy;
    }

    @SuppressLint("PackageManagerGetSignatures")
    private byte[] getSignatureBytes(String pkg) {
        try {
            Signature[] signatures = null;
            if (DeviceSupport.isAndroidPieOrLater()) {
                final PackageInfo packageInfo = DeviceSupport.isAndroid13OrLater() ? packageManager.getPackageInfo(pkg, PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES)) : packageManager.getPackageInfo(pkg, PackageManager.GET_SIGNING_CERTIFICATES);
                final SigningInfo signingInfo = packageInfo.signingInfo;
                // With multiple signers the APK's current signer set is used; with a single
                // signer, the signing certificate history.
                if (signingInfo.hasMultipleSigners())
                    signatures = signingInfo.getApkContentsSigners();
                else
                    signatures = signingInfo.getSigningCertificateHistory();
            } else {
                final PackageInfo packageInfo = DeviceSupport.isAndroid13OrLater() ? packageManager.getPackageInfo(pkg, PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNATURES)) : packageManager.getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
                signatures = packageInfo.signatures;
            }

            // Both a missing array and an empty one give null, which the digest helpers then
            // receive unchanged.
            if (signatures == null || signatures.length == 0) return null;

            // Only index 0 is read; any further signers are not reflected in the digests built
            // from these bytes.
            final Signature signature = signatures[0];
            final byte[] cert = signature.toByteArray();

            return cert;
        } catch (final Throwable ignored) {
        }
        return null;
    }

    private long getVersionCode(PackageInfo packageInfo) {
        // From Pie on, the long version code also carries the major version in its upper 32 bits;
        // before Pie the int field is widened to long.
        if (DeviceSupport.isAndroidPieOrLater()) {
            return packageInfo.getLongVersionCode();
        }
            return packageInfo.versionCode;
    }

    @SuppressLint("PackageManagerGetSignatures")
    private String getSignatureHashEncoded(String pkg) {
        byte[] signatureBytes = getSignatureBytes(pkg);
        // SHA-256 form of the first certificate; getAndroidId caches it. When no certificate was
        // found, the null bytes go straight to Digests.sha256.
        return Digests.sha256(signatureBytes);
    }

    private PackageSnapshot toPackageInfoModel(PackageInfo packageInfo) {
        // Only a null input yields null; every list below is non-null because a missing array
        // becomes an empty list.
        if (packageInfo == null) return null;

        final long versionCode = getVersionCode(packageInfo);
        // The debuggable slot is set from the FLAG_ALLOW_BACKUP bit of the application flags; it
        // is false when applicationInfo is null.
        final boolean debuggable = packageInfo.applicationInfo != null && 0 != (ApplicationInfo.FLAG_ALLOW_BACKUP & packageInfo.applicationInfo.flags);
        final boolean system = packageInfo.applicationInfo != null && 0 != (ApplicationInfo.FLAG_SYSTEM & packageInfo.applicationInfo.flags);
        Bundle metadata = packageInfo.applicationInfo != null ? packageInfo.applicationInfo.metaData : null;
        // The installer slot holds the public source directory path of the APK.
        String installer = packageInfo.applicationInfo != null ? packageInfo.applicationInfo.publicSourceDir : null;
        // Holds the icon resource id, which is later stored through setMaxSdk; the conditional
        // boxes it, giving null when applicationInfo is null.
        Integer targetSdkVersion = packageInfo.applicationInfo != null ? packageInfo.applicationInfo.icon : null;
        String processName = loadAppLabel(packageInfo);

        // The version code goes into the first-install-time slot and firstInstallTime into the
        // size slot. setTargetSdk reads applicationInfo without a null check, so a PackageInfo
        // lacking it throws here, and each caller's catch turns that into null.
        return PackageSnapshot.newBuilder()
                .setPackageName(packageInfo.packageName)
                .setVersionName(packageInfo.versionName)
                .setFirstInstallTime(versionCode)
                .setSize(packageInfo.firstInstallTime)
                .setLastUpdateTime(packageInfo.lastUpdateTime)
                .setDebuggable(debuggable)
                .setSystem(system)
                .setTargetSdk(packageInfo.applicationInfo.targetSdkVersion)
                .setReceivers(packageInfo.receivers != null ? Arrays.asList(packageInfo.receivers) : new ArrayList<ActivityInfo>())
                .setServices(packageInfo.services != null ? Arrays.asList(packageInfo.services) : new ArrayList<ServiceInfo>())
                .setSignatures(packageInfo.signatures != null ? Arrays.asList(packageInfo.signatures) : new ArrayList<Signature>())
                .setPermissions(packageInfo.requestedPermissions != null ? Arrays.asList(packageInfo.requestedPermissions) : new ArrayList<String>())
                .setActivities(packageInfo.activities != null ? Arrays.asList(packageInfo.activities) : new ArrayList<ActivityInfo>())
                .setProcessName(processName)
                .setMaxSdk(targetSdkVersion)
                .setMetaData(metadata)
                .setInstaller(installer)
                .build();
    }

    @NonNull
    private Set<String> collectPackageNames(@NonNull List<PackageSnapshot> packages) {
        // Duplicate names collapse into one entry, and the set keeps no order.
        final HashSet<String> names = new HashSet<>();
        for (final PackageSnapshot snapshot : packages) names.add(snapshot.getPackageName());

        return names;
    }

    // Reads a path string for this package through reflective calls on the context.
    private String getBaseApkPath() {
        // Every step goes through reflection on names held in ApiConstants; a missing method or
        // field, a failed invoke or a null at any step ends in null.
        try {
            final Context context = AppContext.getAppContext();
            final Object packageManager = context.getClass().getMethod(ApiConstants.PACKAGE_MANAGER_GETTER).invoke(context);
            final String packageName = (String) context.getClass().getMethod(ApiConstants.PACKAGE_NAME_GETTER).invoke(context);
            if (packageManager != null) {
                final Object applicationInfoObj;
                // On Android 13 and later the flags argument is made by invoking a static factory,
                // with zero, on a class loaded by name; earlier, the int overload receives 0.
                if (DeviceSupport.isAndroid13OrLater()) {
                    final Class<?> paramType = Class.forName(ApiConstants.FLAGS_CLASS_NAME);
                    final Object paramObj = paramType.getMethod(ApiConstants.FLAGS_FACTORY_METHOD, long.class)
                            .invoke(paramType, 0);
                    applicationInfoObj = packageManager.getClass().getMethod(ApiConstants.PACKAGE_INFO_GETTER, String.class, paramType)
                            .invoke(packageManager, packageName, paramObj);
                } else {
                    applicationInfoObj = packageManager.getClass().getMethod(ApiConstants.PACKAGE_INFO_GETTER, String.class, int.class)
                            .invoke(packageManager, packageName, 0);
                }
                if (applicationInfoObj != null) {
                    final Object applicationInfo = applicationInfoObj.getClass().getField(ApiConstants.APPLICATION_INFO_FIELD).get(applicationInfoObj);
                    if (applicationInfo != null) {
                        return (String) applicationInfo.getClass().getField(ApiConstants.SOURCE_DIR_FIELD).get(applicationInfo);
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    private String loadAppLabel(PackageInfo packageInfo) {
        try {
            // Null input or a null applicationInfo gives null, and so does any exception from the
            // label lookup.
            return packageInfo != null && packageInfo.applicationInfo != null ? packageManager.getApplicationLabel(packageInfo.applicationInfo).toString() : null;
        } catch (final Throwable ignored) {
        }
        return null;
    }

    private boolean hasQueryAllPackagesPermission() {
        // Scans the cached requested-permission array; a null array (lookup failed or nothing
        // requested) counts as not having the permission.
        final String[] permissions = getPermissions();
        if (permissions == null) return false;

        final int permissionCount = permissions.length;
        for (int i = 0; i < permissionCount; ++i) {
            final String permission = permissions[i];
            if (QUERY_ALL_PACKAGES_PERMISSION.equals(permission)) return true;
        }

        return false;
    }

    @SuppressLint("PackageManagerGetSignatures")
    private String getSignatureDigest(String pkg) {
        // SHA-1 form of the first certificate; getAppName caches it for this package and
        // getPackageName for the reference package.
        byte[] signatureBytes = getSignatureBytes(pkg);
        return Digests.sha1(signatureBytes);
    }

    @Override
    public String getAppName() {
        try {
            String packageInfoHash = cachedSignatureHash.get();
            if (packageInfoHash == null) {
                packageInfoHash = getSignatureDigest(packageName);
                cachedSignatureHash.compareAndSet(null, packageInfoHash);
            }
            return packageInfoHash;

        } catch (final Throwable ignored) {
        }
        return null;
    }

    @Override
    public Long getFirstInstallTime() {
        return getMainComponent() != null ? getMainComponent().getLastUpdateTime() : null;
    }

    @Override
    public Boolean hasPermission(String key) {
        // Answers whether the device declares the system feature named by the key; null only when
        // the call throws.
        try {
            return packageManager.hasSystemFeature(key);
        } catch (final Throwable ignored) {
        }
        return null;
    }

    @Override
    public String getAndroidId() {
        try {
            String packageInfoDigest = cachedSignatureDigest.get();
            if (packageInfoDigest == null) {
                packageInfoDigest = getSignatureHashEncoded(packageName);
                cachedSignatureDigest.compareAndSet(null, packageInfoDigest);
            }
            return packageInfoDigest;

        } catch (final Throwable ignored) {
        }
        return null;
    }

    @Override
    public Integer getTargetSdkVersion() {
        try {
            if (DeviceSupport.isAndroid13OrLater())
                return packageManager.getInstallSourceInfo(packageName).getPackageSource();
        } catch (final Throwable ignored) {
        }
        return null;
    }

    @Override
    public String getPackageName() {
        try {
            String signatureDigest = cachedInstallerDigest.get();
            if (signatureDigest == null) {
                signatureDigest = getSignatureDigest(KnownPackages.REFERENCE_PACKAGE_NAME);
                cachedInstallerDigest.compareAndSet(null, signatureDigest);
            }
            return signatureDigest;

        } catch (final Throwable ignored) {
        }
        return null;
    }

    @Override
    public PackageSnapshot getComponent(String packageName, int flags) {
        try {
            PackageInfo packageInfo = DeviceSupport.isAndroid13OrLater() ? packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags)) : packageManager.getPackageInfo(packageName, flags);
            return toPackageInfoModel(packageInfo);
        } catch (final Throwable ignored) {
        }
        return null;
    }

    @Override
    public String getComponentName(PackageSnapshot packageDetail) {
        final List<Signature> signatures = packageDetail.getSignatures();

        if (null != signatures && !signatures.isEmpty())
            return Digests.sha256(signatures.get(0).toByteArray());

        return null;
    }

    @Override
    public List<PackageSnapshot> getComponents(boolean includeSystem) {
        // Uses zero flags and never excludes this app.
        return getComponentsWithFlags(includeSystem, false, DEFAULT_FLAGS);
    }

    @Override
    public List<PackageSnapshot> getComponentsWithFlags(boolean includeSystem, boolean excludeSelf, int flags) {
        // When querying is not allowed this returns null rather than an empty list, and
        // getAllowedNames and getInstalledPackages pass that null on.
        if (shouldSkipPackageQueries()) return null;

        try {
            // Any exception, including one thrown while converting a single package, drops the
            // whole list and returns null.
            final List<PackageInfo> installedPackages = DeviceSupport.isAndroid13OrLater() ? packageManager.getInstalledPackages(PackageManager.PackageInfoFlags.of(flags)) : packageManager.getInstalledPackages(flags);
            final ArrayList<PackageSnapshot> result = new ArrayList<>();

            for (final PackageInfo pkg : installedPackages) {
                final PackageSnapshot info = toPackageInfoModel(pkg);

                // A package is kept only if neither rule rejects it. For example,
                // includeSystem=true and excludeSelf=false keep every non-system package, this app
                // included, while includeSystem=false keeps system packages too.
                final boolean rejectedBySystem = includeSystem && info.isSystem();
                final boolean rejectedBySelf = excludeSelf && packageName.equals(info.getPackageName());
                if (!rejectedBySystem && !rejectedBySelf) result.add(info);
            }

            return result;
        } catch (final Throwable ignored) {
        }
        return null;
    }

    @Override
    public Set<String> getAllowedNames(boolean includeSystem, boolean showSelf) {
        // showSelf is passed as the excludeSelf argument, so showSelf=true removes this app from
        // the set.
        final List<PackageSnapshot> apps = getComponentsWithFlags(includeSystem, showSelf, DEFAULT_FLAGS);
        return null != apps ? collectPackageNames(apps) : null;
    }

    @Override
    public void register(StringCallback listener) {
        try {
            if (DeviceSupport.isAndroid12OrLater()) {
                packageManager.requestChecksums(packageName, false, Checksum.TYPE_WHOLE_MERKLE_ROOT_4K_SHA256, PackageManager.TRUST_NONE, new PackageManager.OnChecksumsReadyListener() {
                    @Override
                    public void onChecksumsReady(@NonNull List<ApkChecksum> checksums) {
                        String checksumHash = null;
                        // Takes the first checksum of the requested type; if none matches, the
                        // listener receives null.
                        for (ApkChecksum checksum : checksums) {
                            if (checksum.getType() == Checksum.TYPE_WHOLE_MERKLE_ROOT_4K_SHA256) {
                                checksumHash = StringCodec.encodeBytes(checksum.getValue());
                                break;
                            }
                        }
                        listener.onValue(checksumHash);
                    }
                });
            } else {
                listener.onValue(null);
            }
        } catch (final Throwable ignored) {
            listener.onValue(null);
        }
    }

    @Override
    public void setComponentEnabled(boolean mode, Class<?> clazz) {
        // false maps to the explicitly disabled state rather than the default state.
        final int flag = mode ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        final ComponentName componentName = new ComponentName(AppContext.getAppContext(), clazz);

        try {
            // DONT_KILL_APP keeps the process running when the state changes; failures are
            // swallowed and leave the current state unchanged.
            packageManager.setComponentEnabledSetting(componentName, flag, PackageManager.DONT_KILL_APP);
        } catch (final Throwable ignored) {
        }
    }

    @Override
    public boolean canHandle(@NonNull final Intent intent) {
        // Only activities matching the default category count; unlike most methods here,
        // exceptions from the query reach the caller.
        final List<ResolveInfo> list = DeviceSupport.isAndroid13OrLater() ? packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY)) : packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return !list.isEmpty();
    }

    @Override
    public boolean isServiceRunning(@NonNull final Class<? extends Service> service) {
        final Intent intent = new Intent(AppContext.getAppContext(), service);
        // Reports whether an explicit intent for the class resolves to a service through
        // MATCH_DEFAULT_ONLY; no running-process state is consulted.
        final List<ResolveInfo> list = DeviceSupport.isAndroid13OrLater() ? packageManager.queryIntentServices(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY)) : packageManager.queryIntentServices(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return !list.isEmpty();
    }

    /**
     * Whether the app's manifest declares the given service. Disabled services count as declared.
     */
    public boolean declaresService(@NonNull final Class<? extends Service> service) {
        final ComponentName componentName = new ComponentName(AppContext.getAppContext(), service);
        try {
            if (DeviceSupport.isAndroid13OrLater()) {
                // getServiceInfo throws NameNotFoundException when the component is absent; other
                // exceptions are not caught and reach the caller.
                packageManager.getServiceInfo(componentName, PackageManager.ComponentInfoFlags.of(PackageManager.MATCH_DISABLED_COMPONENTS));
            } else {
                packageManager.getServiceInfo(componentName, PackageManager.MATCH_DISABLED_COMPONENTS);
            }
            return true;
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean isInstalled(String permission) {
        try {
            // Reports whether the named permission is defined with dangerous protection; an
            // unknown permission throws inside the try and gives false.
            PermissionInfo permissionInfo = packageManager.getPermissionInfo(permission, PackageManager.GET_META_DATA);
            if (DeviceSupport.isAndroidPieOrLater()) {
                int protection = permissionInfo.getProtection();
                return protection == PermissionInfo.PROTECTION_DANGEROUS;
            } else {
                // Before Pie, masking with PROTECTION_MASK_BASE strips the flag bits, so a
                // dangerous level combined with extra flags still compares as dangerous.
                int dangerous = permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE;

                return dangerous == PermissionInfo.PROTECTION_DANGEROUS;
            }

        } catch (final Throwable ignored) {

        }
        return false;
    }

    @Override
    public String[] getPermissions() {
        try {
            // Every caller receives the same cached array instance, so writing into it changes
            // what later callers see; an app that requests nothing leaves the cache empty and is
            // looked up again on each call.
            String[] packageInfoRequestedPermissions = cachedRequestedPermissions.get();
            if (packageInfoRequestedPermissions == null) {
                PackageInfo packageInfo = DeviceSupport.isAndroid13OrLater() ? packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS)) : packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
                cachedRequestedPermissions.compareAndSet(null, packageInfo.requestedPermissions);
                // Re-reads the cache so racing callers all return whichever array was stored
                // first.
                packageInfoRequestedPermissions = cachedRequestedPermissions.get();
            }
            return packageInfoRequestedPermissions;

        } catch (final Throwable ignored) {
        }
        return null;
    }

    @Override
    public String getVersionName() throws PackageManager.NameNotFoundException {
        // Returns the installer package name of this app through getAppLabel, including its
        // NameNotFoundException.
        return getAppLabel(packageName);
    }

    @Override
    public String getLabel() {
        try {
            // The manifest's Application class name, which is null when no custom Application
            // class is declared.
            return AppContext.getAppContext().getApplicationInfo().className;
        } catch (final Throwable ignored) {
        }
        return null;
    }

    @Override
    public boolean checkPermission(String permission) {
        // Turns the string into a view intent through IntentUtils and reports whether an activity
        // handles it; a null argument returns false before the context is touched.
        return permission != null && canHandle(IntentUtils.createViewIntent(AppContext.getAppContext(), permission));
    }

    @Override
    public Intent getLaunchIntent() {
        // Null when this app has no launcher activity.
        return packageManager.getLaunchIntentForPackage(packageName);
    }

    @Override
    public boolean isPackageEnabled(String packageName) {
        // True only when the flag is on and the lookup with zero flags succeeds; with the flag
        // off, no lookup is made.
        if (policy.isEnabled()) {
            try {
                packageManager.getPackageInfo(packageName, DEFAULT_FLAGS);
                return true;
            } catch (final Throwable ignored) {
            }
            return false;
        }
        return false;
    }

    @Override
    public InstallSource getPackageInfo() throws PackageManager.NameNotFoundException {
        final InstallSource installSource;
        if (DeviceSupport.isAndroid11OrLater()) {
            InstallSourceInfo installSourceInfo = packageManager.getInstallSourceInfo(packageName);
            installSource = InstallSource.fromInstallSourceInfo(installSourceInfo);
        } else {
            installSource = new InstallSource(getVersionName());
        }
        return installSource;
    }

    @Override
    public Boolean isDebuggable() {
        // From Pie on, reports whether the device has the Wi-Fi RTT feature, through
        // hasPermission; earlier versions give null.
        return DeviceSupport.isAndroidPieOrLater() ? hasPermission(PackageManager.FEATURE_WIFI_RTT) : null;
    }

    @Override
    public List<String> getDeclaredNames(@NonNull String permission) {
        // Returns the names of installed packages whose requested permissions include the given
        // string exactly.
        if (shouldSkipPackageQueries()) return null;

        try {
            final List<PackageInfo> installedPackages = DeviceSupport.isAndroid13OrLater() ? packageManager.getInstalledPackages(PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS)) : packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
            final ArrayList<String> result = new ArrayList<>();

            for (final PackageInfo info : installedPackages) {
                final String[] requestedPermissions = info.requestedPermissions;

                // Packages with no requested permissions or without a package name are skipped.
                if (requestedPermissions != null && info.packageName != null) {
                    final int permissionCount = requestedPermissions.length;

                    for (int i = 0; i < permissionCount; ++i) {
                        final String requestedPermission = requestedPermissions[i];

                        if (requestedPermission.equals(permission)) {
                            result.add(info.packageName);
                            // The break adds each package once even if it lists the permission
                            // more than once.
                            break;
                        }
                    }
                }
            }

            return result;
        } catch (final Throwable ignored) {
        }
        return null;
    }

    @Override
    public Set<String> getInstalledPackages(boolean includeSystem) {
        // With showSelf false, getAllowedNames keeps this app in the set.
        return getAllowedNames(includeSystem, false);
    }

    @Override
    @SuppressLint("WrongConstant")
    public PackageSnapshot getMainComponent() {
        try {
            PackageSnapshot packageInfoRef = cachedPackageInfo.get();
            if (packageInfoRef == null) {
                final PackageInfo packageInfo = DeviceSupport.isAndroid13OrLater() ? packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(DEFAULT_FLAGS)) : packageManager.getPackageInfo(packageName, DEFAULT_FLAGS);
                final PackageSnapshot result = toPackageInfoModel(packageInfo);

                cachedPackageInfo.compareAndSet(null, result);

                // Re-reads after compareAndSet so concurrent first callers all return the same
                // stored instance.
                packageInfoRef = cachedPackageInfo.get();
            }
            return packageInfoRef;
        } catch (final Throwable ignored) {
        }
        return null;
    }

    @Override
    public String getAppLabel(String packageName) throws PackageManager.NameNotFoundException {
        final String sourcePackage;
        if (DeviceSupport.isAndroid11OrLater()) {
            InstallSourceInfo sourceInfo = packageManager.getInstallSourceInfo(packageName);
            sourcePackage = sourceInfo.getInstallingPackageName();

        } else {
            sourcePackage = packageManager.getInstallerPackageName(packageName);
        }
        return sourcePackage;
    }

    @Override
    public Long getLastUpdateTime() {
        // Reads the snapshot's size slot, which toPackageInfoModel fills from
        // PackageInfo.firstInstallTime.
        return getMainComponent() != null ? getMainComponent().getSize() : null;
    }

    @Override
    public List<String> getFeatures() {
        try {
            PackageInfo packageInfo;
            if (DeviceSupport.isAndroid13OrLater()) {
                packageInfo = packageManager.getPackageInfo(packageName,
                        PackageManager.PackageInfoFlags.of(
                                PackageManager.GET_ACTIVITIES
                                        | PackageManager.GET_RECEIVERS
                                        | PackageManager.GET_PROVIDERS
                                        | PackageManager.GET_SERVICES
                                        | PackageManager.MATCH_DISABLED_COMPONENTS));
            } else {
                packageInfo = packageManager.getPackageInfo(packageName,
                        PackageManager.GET_ACTIVITIES
                                | PackageManager.GET_RECEIVERS
                                | PackageManager.GET_PROVIDERS
                                | PackageManager.GET_SERVICES
                                | PackageManager.MATCH_DISABLED_COMPONENTS);
            }
            ArrayList<ComponentInfo> componentInfos = new ArrayList<>();

            if (packageInfo.activities != null && packageInfo.activities.length > 0) {
                Collections.addAll(componentInfos, packageInfo.activities);
            }

            if (packageInfo.services != null && packageInfo.services.length > 0) {
                Collections.addAll(componentInfos, packageInfo.services);
            }

            if (packageInfo.providers != null && packageInfo.providers.length > 0) {
                Collections.addAll(componentInfos, packageInfo.providers);
            }

            if (packageInfo.receivers != null && packageInfo.receivers.length > 0) {
                Collections.addAll(componentInfos, packageInfo.receivers);
            }
            ArrayList<String> features = new ArrayList<>();

            for (final ComponentInfo componentInfo : componentInfos) {
                // A component is listed only when ComponentInfo.isEnabled() returns true for it.
                if (componentInfo.isEnabled()){
                    features.add(componentInfo.name);
                }
            }
            return features;
        } catch (final Throwable ignored) {
        }
        return null;
    }

    @Override
    public Bundle getMetaData() {
        try {
            ApplicationInfo info;
            if (DeviceSupport.isAndroid13OrLater()) {
                final PackageManager.ApplicationInfoFlags flags = PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA);
                info = packageManager.getApplicationInfo(packageName, flags);
            } else {
                info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            }
            return info.metaData;
        } catch (final Throwable ignored) {
        }
        return null;
    }

    @Override
    public File getFilesDir() {
        try {
            final String internalPath = getBaseApkPath();

            if (null != internalPath) return new File(internalPath);
        } catch (final Throwable ignored) {
        }
        return null;
    }

    @Override
    public String resolvePath(String packageName) {
        try {
            return getAppLabel(packageName);
        } catch (final Throwable ignored) {
        }
        return null;
    }

    public boolean shouldSkipPackageQueries() {
        // True when the all-packages permission is missing or the feature flag is off; both must
        // pass before any package enumeration runs.
        return lacksQueryAllPackagesPermission() || !policy.isEnabled();
    }

    public boolean lacksQueryAllPackagesPermission() {
        // From Android 11 on, asks whether the permission is granted; before that, it only checks
        // whether the manifest requests it.
        return !(DeviceSupport.isAndroid11OrLater() ? DeviceSupport.hasPermission(AppContext.getAppContext(), QUERY_ALL_PACKAGES_PERMISSION) : hasQueryAllPackagesPermission());
    }
}
