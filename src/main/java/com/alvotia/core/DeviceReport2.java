package com.alvotia.core;

import java.util.List;
import java.util.Map;

/**
 * Immutable device snapshot built by DeviceSignalCollector.collect(). Each value is stored once,
 * under the name of its Builder setter; the other getters are the names the readers use for the
 * same values: SnapshotMapper reads them in serialized key order (textKey01..62, KEY_ALPHA,
 * KEY_BETA), BlockDetector reads the detection lists and build properties, and
 * DeviceInfoCollector3.loadSnapshot() copies them into its own fields.
 */
public class DeviceReport2 {
    private final List<String> mockLocationPermissionApps;
    private final List<String> emulatorFiles;
    private final List<String> suBinaryPaths;
    private final List<String> hookApps;
    private final List<String> rootApps;
    private final List<String> writableMounts;
    private final List<String> suspiciousPackages;
    private final List<String> supportedAbis;
    private final String board;
    private final String fingerprint;
    private final String bootloader;
    private final String brand;
    private final String device;
    private final String product;
    private final String model;
    private final String tags;
    private final String hardware;
    private final String manufacturer;
    private final String display;
    private final String user;
    private final String snapshotFirst;
    private final String snapshotSecond;
    private final List<CompositeKey> nearbyDevices;
    private final List<String> hookedClasses;
    private final List<String> proxyApps;
    private final Map<String, String> bundleStrings;
    private final Boolean portProbe;
    private final List<String> malwareFiles;
    private final List<String> cheatingApps;
    private final Boolean debuggable;
    private final Boolean debuggerConnected;
    private final String filesDirPath;
    private final Boolean clonedApp;
    private final List<String> debuggableApps;
    private final List<String> knownAccessors;
    private final List<String> processMatches;
    private final List<String> fileMatches;
    private final List<String> mapsMatches;
    private final List<String> enabledMockPermissionApps;
    private final Boolean externalFolderExists;
    private final List<String> mockLocationApps;
    private final String clientId;
    private final String projectId;
    private final String endpointUrl;
    private final String appId;
    private final String apiKey;
    private final String buildFlavor;
    private final String buildType;
    private final String region;
    private final String sdkVersion;
    private final String appName;
    private final String secret;
    private final InstallSource appSnapshot;
    private final List<String> enabledAccessibilityServices;
    private final List<String> installedAccessibilityServices;
    private final Boolean gpsProviderCheck;
    private final Boolean mockLocationCheck;
    private final String commandOutput;
    private final String securityCommandOutput;
    private final List<Identifiers> identifiers;
    private final Long startUptime;
    private final String scanKey;
    private final Integer scanKind;
    private final String installId;
    private final String deviceId;
    private final String debugSignature;

    private DeviceReport2(Builder builder) {
        mockLocationPermissionApps = builder.mockLocationPermissionApps;
        emulatorFiles = builder.emulatorFiles;
        suBinaryPaths = builder.suBinaryPaths;
        hookApps = builder.hookApps;
        rootApps = builder.rootApps;
        writableMounts = builder.writableMounts;
        suspiciousPackages = builder.suspiciousPackages;
        supportedAbis = builder.supportedAbis;
        board = builder.board;
        fingerprint = builder.fingerprint;
        bootloader = builder.bootloader;
        brand = builder.brand;
        device = builder.device;
        product = builder.product;
        model = builder.model;
        tags = builder.tags;
        hardware = builder.hardware;
        manufacturer = builder.manufacturer;
        display = builder.display;
        user = builder.user;
        snapshotFirst = builder.snapshotFirst;
        snapshotSecond = builder.snapshotSecond;
        nearbyDevices = builder.nearbyDevices;
        hookedClasses = builder.hookedClasses;
        proxyApps = builder.proxyApps;
        bundleStrings = builder.bundleStrings;
        portProbe = builder.portProbe;
        malwareFiles = builder.malwareFiles;
        cheatingApps = builder.cheatingApps;
        debuggable = builder.debuggable;
        debuggerConnected = builder.debuggerConnected;
        filesDirPath = builder.filesDirPath;
        clonedApp = builder.clonedApp;
        debuggableApps = builder.debuggableApps;
        knownAccessors = builder.knownAccessors;
        processMatches = builder.processMatches;
        fileMatches = builder.fileMatches;
        mapsMatches = builder.mapsMatches;
        enabledMockPermissionApps = builder.enabledMockPermissionApps;
        externalFolderExists = builder.externalFolderExists;
        mockLocationApps = builder.mockLocationApps;
        clientId = builder.clientId;
        projectId = builder.projectId;
        endpointUrl = builder.endpointUrl;
        appId = builder.appId;
        apiKey = builder.apiKey;
        buildFlavor = builder.buildFlavor;
        buildType = builder.buildType;
        region = builder.region;
        sdkVersion = builder.sdkVersion;
        appName = builder.appName;
        secret = builder.secret;
        appSnapshot = builder.appSnapshot;
        enabledAccessibilityServices = builder.enabledAccessibilityServices;
        installedAccessibilityServices = builder.installedAccessibilityServices;
        gpsProviderCheck = builder.gpsProviderCheck;
        mockLocationCheck = builder.mockLocationCheck;
        commandOutput = builder.commandOutput;
        securityCommandOutput = builder.securityCommandOutput;
        identifiers = builder.identifiers;
        startUptime = builder.startUptime;
        scanKey = builder.scanKey;
        scanKind = builder.scanKind;
        installId = builder.installId;
        deviceId = builder.deviceId;
        debugSignature = builder.debugSignature;
    }

    public String getKeyAlpha() {
        return snapshotFirst;
    }

    public Long getKeyBeta() {
        return startUptime;
    }

    public List<String> getTextKey01() {
        return mockLocationPermissionApps;
    }

    public List<String> getTextKey02() {
        return emulatorFiles;
    }

    public List<String> getTextKey03() {
        return suBinaryPaths;
    }

    public List<String> getTextKey04() {
        return hookApps;
    }

    public List<String> getTextKey05() {
        return rootApps;
    }

    public List<String> getTextKey06() {
        return writableMounts;
    }

    public List<String> getTextKey07() {
        return suspiciousPackages;
    }

    public String getTextKey08() {
        return board;
    }

    public String getTextKey09() {
        return fingerprint;
    }

    public String getTextKey10() {
        return bootloader;
    }

    public String getTextKey11() {
        return brand;
    }

    public String getTextKey12() {
        return device;
    }

    public String getTextKey13() {
        return product;
    }

    public String getTextKey14() {
        return model;
    }

    public String getTextKey15() {
        return tags;
    }

    public String getTextKey16() {
        return hardware;
    }

    public String getTextKey17() {
        return manufacturer;
    }

    public String getTextKey18() {
        return display;
    }

    public String getTextKey19() {
        return user;
    }

    public List<String> getTextKey20() {
        return supportedAbis;
    }

    public List<CompositeKey> getTextKey21() {
        return nearbyDevices;
    }

    public List<String> getTextKey22() {
        return hookedClasses;
    }

    public Map<String, String> getTextKey23() {
        return bundleStrings;
    }

    public List<String> getTextKey24() {
        return proxyApps;
    }

    public Boolean getTextKey25() {
        return portProbe;
    }

    public List<String> getTextKey26() {
        return malwareFiles;
    }

    public List<String> getTextKey27() {
        return cheatingApps;
    }

    public Boolean getTextKey28() {
        return debuggable;
    }

    public Boolean getTextKey29() {
        return debuggerConnected;
    }

    public String getTextKey30() {
        return filesDirPath;
    }

    public Boolean getTextKey31() {
        return clonedApp;
    }

    public List<String> getTextKey32() {
        return debuggableApps;
    }

    public List<String> getTextKey33() {
        return knownAccessors;
    }

    public List<String> getTextKey34() {
        return processMatches;
    }

    public List<String> getTextKey35() {
        return fileMatches;
    }

    public List<String> getTextKey36() {
        return mapsMatches;
    }

    public List<String> getTextKey37() {
        return enabledMockPermissionApps;
    }

    public Boolean getTextKey38() {
        return externalFolderExists;
    }

    public List<String> getTextKey39() {
        return mockLocationApps;
    }

    public String getTextKey40() {
        return clientId;
    }

    public String getTextKey41() {
        return projectId;
    }

    public String getTextKey42() {
        return endpointUrl;
    }

    public String getTextKey43() {
        return appId;
    }

    public String getTextKey44() {
        return apiKey;
    }

    public String getTextKey45() {
        return buildFlavor;
    }

    public String getTextKey46() {
        return buildType;
    }

    public String getTextKey47() {
        return region;
    }

    public String getTextKey48() {
        return sdkVersion;
    }

    public String getTextKey49() {
        return appName;
    }

    public String getTextKey50() {
        return secret;
    }

    public List<String> getTextKey51() {
        return enabledAccessibilityServices;
    }

    public List<String> getTextKey52() {
        return installedAccessibilityServices;
    }

    public Boolean getTextKey53() {
        return gpsProviderCheck;
    }

    public Boolean getTextKey54() {
        return mockLocationCheck;
    }

    public String getTextKey55() {
        return commandOutput;
    }

    public String getTextKey56() {
        return securityCommandOutput;
    }

    public List<Identifiers> getTextKey57() {
        return identifiers;
    }

    public String getTextKey58() {
        return scanKey;
    }

    public Integer getTextKey59() {
        return scanKind;
    }

    public String getTextKey60() {
        return installId;
    }

    public String getTextKey61() {
        return deviceId;
    }

    public String getTextKey62() {
        return debugSignature;
    }

    public String getModel() {
        return model;
    }

    public String getPath() {
        return hardware;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getPackageName() {
        return product;
    }

    public String getBrand() {
        return brand;
    }

    public String getDeviceName() {
        return device;
    }

    public String getProductName() {
        return board;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public String getBuildHost() {
        return user;
    }

    public String getBuildTags() {
        return tags;
    }

    public InstallSource getPlatformInfo() {
        return appSnapshot;
    }

    public List<String> getSuperuserApps() {
        return suBinaryPaths;
    }

    public List<String> getWifiHooks() {
        return proxyApps;
    }

    public List<String> getTelephonyHooks() {
        return hookedClasses;
    }

    public List<String> getMultiUserHooks() {
        return knownAccessors;
    }

    public List<String> getWebViewHooks() {
        return mapsMatches;
    }

    public List<String> getPasswordHooks() {
        return cheatingApps;
    }

    public List<String> getAccessibilityHooks() {
        return enabledAccessibilityServices;
    }

    public List<String> getTestKeyFiles() {
        return emulatorFiles;
    }

    public List<String> getSuspiciousFiles() {
        return malwareFiles;
    }

    public List<String> getSystemAddonApps() {
        return rootApps;
    }

    public Boolean getHooksDetected() {
        return portProbe;
    }

    public List<String> getDeveloperModeFlags() {
        return debuggableApps;
    }

    public List<String> getEsFileExplorerApps() {
        return fileMatches;
    }

    public List<String> getHostsFileHooks() {
        return processMatches;
    }

    public List<String> getSystemPartitionHooks() {
        return writableMounts;
    }

    public List<String> getSettingsHooks() {
        return mockLocationApps;
    }

    public InstallSource getInstallSource() {
        return appSnapshot;
    }

    public String getDeviceModel() {
        return model;
    }

    public String getLocale() {
        return display;
    }

    public Boolean getCharging() {
        return debuggable;
    }

    public Boolean getVpnActive() {
        return debuggerConnected;
    }

    public String getCarrier() {
        return bootloader;
    }

    public String getOsVersion() {
        return fingerprint;
    }

    public String getIpAddress() {
        return device;
    }

    public String getUserAgent() {
        return user;
    }

    public String getSessionToken() {
        return snapshotFirst;
    }

    public String getSignature() {
        return debugSignature;
    }

    public String getAppName() {
        return appName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getHardwareId() {
        return hardware;
    }

    public String getSerial() {
        return snapshotSecond;
    }

    public String getReferrer() {
        return board;
    }

    public List<String> getAlerts() {
        return mockLocationPermissionApps;
    }

    public List<String> getEvents() {
        return emulatorFiles;
    }

    public List<String> getWarnings() {
        return suBinaryPaths;
    }

    public List<String> getFlags() {
        return hookApps;
    }

    public List<String> getHashes() {
        return rootApps;
    }

    public List<String> getApps() {
        return writableMounts;
    }

    public List<String> getSensors() {
        return suspiciousPackages;
    }

    public List<String> getTrail() {
        return supportedAbis;
    }

    public List<CompositeKey> getRecords() {
        return nearbyDevices;
    }

    public List<String> getRules() {
        return hookedClasses;
    }

    public List<String> getNotes() {
        return proxyApps;
    }

    public Map<String, String> getExtras() {
        return bundleStrings;
    }

    public Boolean getConsent() {
        return portProbe;
    }

    public List<String> getIpAddresses() {
        return malwareFiles;
    }

    public List<String> getSources() {
        return cheatingApps;
    }

    public String getTrackingId() {
        return filesDirPath;
    }

    public Boolean getJailbroken() {
        return clonedApp;
    }

    public List<String> getCategories() {
        return debuggableApps;
    }

    public List<String> getEntries() {
        return knownAccessors;
    }

    public List<String> getFeatures() {
        return processMatches;
    }

    public List<String> getHosts() {
        return fileMatches;
    }

    public List<String> getBatches() {
        return mapsMatches;
    }

    public Boolean getLocationEnabled() {
        return externalFolderExists;
    }

    public List<String> getCohorts() {
        return mockLocationApps;
    }

    public List<String> getTags() {
        return enabledAccessibilityServices;
    }

    public List<String> getChain() {
        return installedAccessibilityServices;
    }

    public Boolean getActive() {
        return gpsProviderCheck;
    }

    public Boolean getFlagged() {
        return mockLocationCheck;
    }

    public String getHint() {
        return commandOutput;
    }

    public String getHwSerial() {
        return securityCommandOutput;
    }

    public List<Identifiers> getSightings() {
        return identifiers;
    }

    public String getUserId() {
        return scanKey;
    }

    public Integer getRetryCount() {
        return scanKind;
    }

    public String getSdkBuild() {
        return installId;
    }

    public String getRegion() {
        return deviceId;
    }

    public String getExtraInfo() {
        return debugSignature;
    }

    public Long getLastUpdated() {
        return startUptime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeviceReport2 that = (DeviceReport2) o;

        if (mockLocationPermissionApps != null ? !mockLocationPermissionApps.equals(that.mockLocationPermissionApps) : that.mockLocationPermissionApps != null) return false;
        if (emulatorFiles != null ? !emulatorFiles.equals(that.emulatorFiles) : that.emulatorFiles != null) return false;
        if (suBinaryPaths != null ? !suBinaryPaths.equals(that.suBinaryPaths) : that.suBinaryPaths != null) return false;
        if (hookApps != null ? !hookApps.equals(that.hookApps) : that.hookApps != null) return false;
        if (rootApps != null ? !rootApps.equals(that.rootApps) : that.rootApps != null) return false;
        if (writableMounts != null ? !writableMounts.equals(that.writableMounts) : that.writableMounts != null) return false;
        if (suspiciousPackages != null ? !suspiciousPackages.equals(that.suspiciousPackages) : that.suspiciousPackages != null) return false;
        if (supportedAbis != null ? !supportedAbis.equals(that.supportedAbis) : that.supportedAbis != null) return false;
        if (board != null ? !board.equals(that.board) : that.board != null) return false;
        if (fingerprint != null ? !fingerprint.equals(that.fingerprint) : that.fingerprint != null) return false;
        if (bootloader != null ? !bootloader.equals(that.bootloader) : that.bootloader != null) return false;
        if (brand != null ? !brand.equals(that.brand) : that.brand != null) return false;
        if (device != null ? !device.equals(that.device) : that.device != null) return false;
        if (product != null ? !product.equals(that.product) : that.product != null) return false;
        if (model != null ? !model.equals(that.model) : that.model != null) return false;
        if (tags != null ? !tags.equals(that.tags) : that.tags != null) return false;
        if (hardware != null ? !hardware.equals(that.hardware) : that.hardware != null) return false;
        if (manufacturer != null ? !manufacturer.equals(that.manufacturer) : that.manufacturer != null) return false;
        if (display != null ? !display.equals(that.display) : that.display != null) return false;
        if (user != null ? !user.equals(that.user) : that.user != null) return false;
        if (snapshotFirst != null ? !snapshotFirst.equals(that.snapshotFirst) : that.snapshotFirst != null) return false;
        if (snapshotSecond != null ? !snapshotSecond.equals(that.snapshotSecond) : that.snapshotSecond != null) return false;
        if (nearbyDevices != null ? !nearbyDevices.equals(that.nearbyDevices) : that.nearbyDevices != null) return false;
        if (hookedClasses != null ? !hookedClasses.equals(that.hookedClasses) : that.hookedClasses != null) return false;
        if (proxyApps != null ? !proxyApps.equals(that.proxyApps) : that.proxyApps != null) return false;
        if (bundleStrings != null ? !bundleStrings.equals(that.bundleStrings) : that.bundleStrings != null) return false;
        if (portProbe != null ? !portProbe.equals(that.portProbe) : that.portProbe != null) return false;
        if (malwareFiles != null ? !malwareFiles.equals(that.malwareFiles) : that.malwareFiles != null) return false;
        if (cheatingApps != null ? !cheatingApps.equals(that.cheatingApps) : that.cheatingApps != null) return false;
        if (debuggable != null ? !debuggable.equals(that.debuggable) : that.debuggable != null) return false;
        if (debuggerConnected != null ? !debuggerConnected.equals(that.debuggerConnected) : that.debuggerConnected != null) return false;
        if (filesDirPath != null ? !filesDirPath.equals(that.filesDirPath) : that.filesDirPath != null) return false;
        if (clonedApp != null ? !clonedApp.equals(that.clonedApp) : that.clonedApp != null) return false;
        if (debuggableApps != null ? !debuggableApps.equals(that.debuggableApps) : that.debuggableApps != null) return false;
        if (knownAccessors != null ? !knownAccessors.equals(that.knownAccessors) : that.knownAccessors != null) return false;
        if (processMatches != null ? !processMatches.equals(that.processMatches) : that.processMatches != null) return false;
        if (fileMatches != null ? !fileMatches.equals(that.fileMatches) : that.fileMatches != null) return false;
        if (mapsMatches != null ? !mapsMatches.equals(that.mapsMatches) : that.mapsMatches != null) return false;
        if (enabledMockPermissionApps != null ? !enabledMockPermissionApps.equals(that.enabledMockPermissionApps) : that.enabledMockPermissionApps != null) return false;
        if (externalFolderExists != null ? !externalFolderExists.equals(that.externalFolderExists) : that.externalFolderExists != null) return false;
        if (mockLocationApps != null ? !mockLocationApps.equals(that.mockLocationApps) : that.mockLocationApps != null) return false;
        if (clientId != null ? !clientId.equals(that.clientId) : that.clientId != null) return false;
        if (projectId != null ? !projectId.equals(that.projectId) : that.projectId != null) return false;
        if (endpointUrl != null ? !endpointUrl.equals(that.endpointUrl) : that.endpointUrl != null) return false;
        if (appId != null ? !appId.equals(that.appId) : that.appId != null) return false;
        if (apiKey != null ? !apiKey.equals(that.apiKey) : that.apiKey != null) return false;
        if (buildFlavor != null ? !buildFlavor.equals(that.buildFlavor) : that.buildFlavor != null) return false;
        if (buildType != null ? !buildType.equals(that.buildType) : that.buildType != null) return false;
        if (region != null ? !region.equals(that.region) : that.region != null) return false;
        if (sdkVersion != null ? !sdkVersion.equals(that.sdkVersion) : that.sdkVersion != null) return false;
        if (appName != null ? !appName.equals(that.appName) : that.appName != null) return false;
        if (secret != null ? !secret.equals(that.secret) : that.secret != null) return false;
        if (appSnapshot != null ? !appSnapshot.equals(that.appSnapshot) : that.appSnapshot != null) return false;
        if (enabledAccessibilityServices != null ? !enabledAccessibilityServices.equals(that.enabledAccessibilityServices) : that.enabledAccessibilityServices != null) return false;
        if (installedAccessibilityServices != null ? !installedAccessibilityServices.equals(that.installedAccessibilityServices) : that.installedAccessibilityServices != null) return false;
        if (gpsProviderCheck != null ? !gpsProviderCheck.equals(that.gpsProviderCheck) : that.gpsProviderCheck != null) return false;
        if (mockLocationCheck != null ? !mockLocationCheck.equals(that.mockLocationCheck) : that.mockLocationCheck != null) return false;
        if (commandOutput != null ? !commandOutput.equals(that.commandOutput) : that.commandOutput != null) return false;
        if (securityCommandOutput != null ? !securityCommandOutput.equals(that.securityCommandOutput) : that.securityCommandOutput != null) return false;
        if (identifiers != null ? !identifiers.equals(that.identifiers) : that.identifiers != null) return false;
        if (startUptime != null ? !startUptime.equals(that.startUptime) : that.startUptime != null) return false;
        if (scanKey != null ? !scanKey.equals(that.scanKey) : that.scanKey != null) return false;
        if (scanKind != null ? !scanKind.equals(that.scanKind) : that.scanKind != null) return false;
        if (installId != null ? !installId.equals(that.installId) : that.installId != null) return false;
        if (deviceId != null ? !deviceId.equals(that.deviceId) : that.deviceId != null) return false;
        if (debugSignature != null ? !debugSignature.equals(that.debugSignature) : that.debugSignature != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (mockLocationPermissionApps != null ? mockLocationPermissionApps.hashCode() : 0);
        result = 31 * result + (emulatorFiles != null ? emulatorFiles.hashCode() : 0);
        result = 31 * result + (suBinaryPaths != null ? suBinaryPaths.hashCode() : 0);
        result = 31 * result + (hookApps != null ? hookApps.hashCode() : 0);
        result = 31 * result + (rootApps != null ? rootApps.hashCode() : 0);
        result = 31 * result + (writableMounts != null ? writableMounts.hashCode() : 0);
        result = 31 * result + (suspiciousPackages != null ? suspiciousPackages.hashCode() : 0);
        result = 31 * result + (supportedAbis != null ? supportedAbis.hashCode() : 0);
        result = 31 * result + (board != null ? board.hashCode() : 0);
        result = 31 * result + (fingerprint != null ? fingerprint.hashCode() : 0);
        result = 31 * result + (bootloader != null ? bootloader.hashCode() : 0);
        result = 31 * result + (brand != null ? brand.hashCode() : 0);
        result = 31 * result + (device != null ? device.hashCode() : 0);
        result = 31 * result + (product != null ? product.hashCode() : 0);
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (tags != null ? tags.hashCode() : 0);
        result = 31 * result + (hardware != null ? hardware.hashCode() : 0);
        result = 31 * result + (manufacturer != null ? manufacturer.hashCode() : 0);
        result = 31 * result + (display != null ? display.hashCode() : 0);
        result = 31 * result + (user != null ? user.hashCode() : 0);
        result = 31 * result + (snapshotFirst != null ? snapshotFirst.hashCode() : 0);
        result = 31 * result + (snapshotSecond != null ? snapshotSecond.hashCode() : 0);
        result = 31 * result + (nearbyDevices != null ? nearbyDevices.hashCode() : 0);
        result = 31 * result + (hookedClasses != null ? hookedClasses.hashCode() : 0);
        result = 31 * result + (proxyApps != null ? proxyApps.hashCode() : 0);
        result = 31 * result + (bundleStrings != null ? bundleStrings.hashCode() : 0);
        result = 31 * result + (portProbe != null ? portProbe.hashCode() : 0);
        result = 31 * result + (malwareFiles != null ? malwareFiles.hashCode() : 0);
        result = 31 * result + (cheatingApps != null ? cheatingApps.hashCode() : 0);
        result = 31 * result + (debuggable != null ? debuggable.hashCode() : 0);
        result = 31 * result + (debuggerConnected != null ? debuggerConnected.hashCode() : 0);
        result = 31 * result + (filesDirPath != null ? filesDirPath.hashCode() : 0);
        result = 31 * result + (clonedApp != null ? clonedApp.hashCode() : 0);
        result = 31 * result + (debuggableApps != null ? debuggableApps.hashCode() : 0);
        result = 31 * result + (knownAccessors != null ? knownAccessors.hashCode() : 0);
        result = 31 * result + (processMatches != null ? processMatches.hashCode() : 0);
        result = 31 * result + (fileMatches != null ? fileMatches.hashCode() : 0);
        result = 31 * result + (mapsMatches != null ? mapsMatches.hashCode() : 0);
        result = 31 * result + (enabledMockPermissionApps != null ? enabledMockPermissionApps.hashCode() : 0);
        result = 31 * result + (externalFolderExists != null ? externalFolderExists.hashCode() : 0);
        result = 31 * result + (mockLocationApps != null ? mockLocationApps.hashCode() : 0);
        result = 31 * result + (clientId != null ? clientId.hashCode() : 0);
        result = 31 * result + (projectId != null ? projectId.hashCode() : 0);
        result = 31 * result + (endpointUrl != null ? endpointUrl.hashCode() : 0);
        result = 31 * result + (appId != null ? appId.hashCode() : 0);
        result = 31 * result + (apiKey != null ? apiKey.hashCode() : 0);
        result = 31 * result + (buildFlavor != null ? buildFlavor.hashCode() : 0);
        result = 31 * result + (buildType != null ? buildType.hashCode() : 0);
        result = 31 * result + (region != null ? region.hashCode() : 0);
        result = 31 * result + (sdkVersion != null ? sdkVersion.hashCode() : 0);
        result = 31 * result + (appName != null ? appName.hashCode() : 0);
        result = 31 * result + (secret != null ? secret.hashCode() : 0);
        result = 31 * result + (appSnapshot != null ? appSnapshot.hashCode() : 0);
        result = 31 * result + (enabledAccessibilityServices != null ? enabledAccessibilityServices.hashCode() : 0);
        result = 31 * result + (installedAccessibilityServices != null ? installedAccessibilityServices.hashCode() : 0);
        result = 31 * result + (gpsProviderCheck != null ? gpsProviderCheck.hashCode() : 0);
        result = 31 * result + (mockLocationCheck != null ? mockLocationCheck.hashCode() : 0);
        result = 31 * result + (commandOutput != null ? commandOutput.hashCode() : 0);
        result = 31 * result + (securityCommandOutput != null ? securityCommandOutput.hashCode() : 0);
        result = 31 * result + (identifiers != null ? identifiers.hashCode() : 0);
        result = 31 * result + (startUptime != null ? startUptime.hashCode() : 0);
        result = 31 * result + (scanKey != null ? scanKey.hashCode() : 0);
        result = 31 * result + (scanKind != null ? scanKind.hashCode() : 0);
        result = 31 * result + (installId != null ? installId.hashCode() : 0);
        result = 31 * result + (deviceId != null ? deviceId.hashCode() : 0);
        result = 31 * result + (debugSignature != null ? debugSignature.hashCode() : 0);
        return result;
    }

    public static class Builder {
        private List<String> mockLocationPermissionApps;
        private List<String> emulatorFiles;
        private List<String> suBinaryPaths;
        private List<String> hookApps;
        private List<String> rootApps;
        private List<String> writableMounts;
        private List<String> suspiciousPackages;
        private List<String> supportedAbis;
        private String board;
        private String fingerprint;
        private String bootloader;
        private String brand;
        private String device;
        private String product;
        private String model;
        private String tags;
        private String hardware;
        private String manufacturer;
        private String display;
        private String user;
        private String snapshotFirst;
        private String snapshotSecond;
        private List<CompositeKey> nearbyDevices;
        private List<String> hookedClasses;
        private List<String> proxyApps;
        private Map<String, String> bundleStrings;
        private Boolean portProbe;
        private List<String> malwareFiles;
        private List<String> cheatingApps;
        private Boolean debuggable;
        private Boolean debuggerConnected;
        private String filesDirPath;
        private Boolean clonedApp;
        private List<String> debuggableApps;
        private List<String> knownAccessors;
        private List<String> processMatches;
        private List<String> fileMatches;
        private List<String> mapsMatches;
        private List<String> enabledMockPermissionApps;
        private Boolean externalFolderExists;
        private List<String> mockLocationApps;
        private String clientId;
        private String projectId;
        private String endpointUrl;
        private String appId;
        private String apiKey;
        private String buildFlavor;
        private String buildType;
        private String region;
        private String sdkVersion;
        private String appName;
        private String secret;
        private InstallSource appSnapshot;
        private List<String> enabledAccessibilityServices;
        private List<String> installedAccessibilityServices;
        private Boolean gpsProviderCheck;
        private Boolean mockLocationCheck;
        private String commandOutput;
        private String securityCommandOutput;
        private List<Identifiers> identifiers;
        private Long startUptime;
        private String scanKey;
        private Integer scanKind;
        private String installId;
        private String deviceId;
        private String debugSignature;

        public Builder setMockLocationPermissionApps(List<String> mockLocationPermissionApps) {
            this.mockLocationPermissionApps = mockLocationPermissionApps;
            return this;
        }

        public Builder setEmulatorFiles(List<String> emulatorFiles) {
            this.emulatorFiles = emulatorFiles;
            return this;
        }

        public Builder setSuBinaryPaths(List<String> suBinaryPaths) {
            this.suBinaryPaths = suBinaryPaths;
            return this;
        }

        public Builder setHookApps(List<String> hookApps) {
            this.hookApps = hookApps;
            return this;
        }

        public Builder setRootApps(List<String> rootApps) {
            this.rootApps = rootApps;
            return this;
        }

        public Builder setWritableMounts(List<String> writableMounts) {
            this.writableMounts = writableMounts;
            return this;
        }

        public Builder setSuspiciousPackages(List<String> suspiciousPackages) {
            this.suspiciousPackages = suspiciousPackages;
            return this;
        }

        public Builder setSupportedAbis(List<String> supportedAbis) {
            this.supportedAbis = supportedAbis;
            return this;
        }

        public Builder setBoard(String board) {
            this.board = board;
            return this;
        }

        public Builder setFingerprint(String fingerprint) {
            this.fingerprint = fingerprint;
            return this;
        }

        public Builder setBootloader(String bootloader) {
            this.bootloader = bootloader;
            return this;
        }

        public Builder setBrand(String brand) {
            this.brand = brand;
            return this;
        }

        public Builder setDevice(String device) {
            this.device = device;
            return this;
        }

        public Builder setProduct(String product) {
            this.product = product;
            return this;
        }

        public Builder setModel(String model) {
            this.model = model;
            return this;
        }

        public Builder setTags(String tags) {
            this.tags = tags;
            return this;
        }

        public Builder setHardware(String hardware) {
            this.hardware = hardware;
            return this;
        }

        public Builder setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
            return this;
        }

        public Builder setDisplay(String display) {
            this.display = display;
            return this;
        }

        public Builder setUser(String user) {
            this.user = user;
            return this;
        }

        public Builder setSnapshotFirst(String snapshotFirst) {
            this.snapshotFirst = snapshotFirst;
            return this;
        }

        public Builder setSnapshotSecond(String snapshotSecond) {
            this.snapshotSecond = snapshotSecond;
            return this;
        }

        public Builder setNearbyDevices(List<CompositeKey> nearbyDevices) {
            this.nearbyDevices = nearbyDevices;
            return this;
        }

        public Builder setHookedClasses(List<String> hookedClasses) {
            this.hookedClasses = hookedClasses;
            return this;
        }

        public Builder setProxyApps(List<String> proxyApps) {
            this.proxyApps = proxyApps;
            return this;
        }

        public Builder setBundleStrings(Map<String, String> bundleStrings) {
            this.bundleStrings = bundleStrings;
            return this;
        }

        public Builder setPortProbe(Boolean portProbe) {
            this.portProbe = portProbe;
            return this;
        }

        public Builder setMalwareFiles(List<String> malwareFiles) {
            this.malwareFiles = malwareFiles;
            return this;
        }

        public Builder setCheatingApps(List<String> cheatingApps) {
            this.cheatingApps = cheatingApps;
            return this;
        }

        public Builder setDebuggable(Boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Builder setDebuggerConnected(Boolean debuggerConnected) {
            this.debuggerConnected = debuggerConnected;
            return this;
        }

        public Builder setFilesDirPath(String filesDirPath) {
            this.filesDirPath = filesDirPath;
            return this;
        }

        public Builder setClonedApp(Boolean clonedApp) {
            this.clonedApp = clonedApp;
            return this;
        }

        public Builder setDebuggableApps(List<String> debuggableApps) {
            this.debuggableApps = debuggableApps;
            return this;
        }

        public Builder setKnownAccessors(List<String> knownAccessors) {
            this.knownAccessors = knownAccessors;
            return this;
        }

        public Builder setProcessMatches(List<String> processMatches) {
            this.processMatches = processMatches;
            return this;
        }

        public Builder setFileMatches(List<String> fileMatches) {
            this.fileMatches = fileMatches;
            return this;
        }

        public Builder setMapsMatches(List<String> mapsMatches) {
            this.mapsMatches = mapsMatches;
            return this;
        }

        public Builder setEnabledMockPermissionApps(List<String> enabledMockPermissionApps) {
            this.enabledMockPermissionApps = enabledMockPermissionApps;
            return this;
        }

        public Builder setExternalFolderExists(Boolean externalFolderExists) {
            this.externalFolderExists = externalFolderExists;
            return this;
        }

        public Builder setMockLocationApps(List<String> mockLocationApps) {
            this.mockLocationApps = mockLocationApps;
            return this;
        }

        public Builder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder setProjectId(String projectId) {
            this.projectId = projectId;
            return this;
        }

        public Builder setEndpointUrl(String endpointUrl) {
            this.endpointUrl = endpointUrl;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setBuildFlavor(String buildFlavor) {
            this.buildFlavor = buildFlavor;
            return this;
        }

        public Builder setBuildType(String buildType) {
            this.buildType = buildType;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setSecret(String secret) {
            this.secret = secret;
            return this;
        }

        public Builder setAppSnapshot(InstallSource appSnapshot) {
            this.appSnapshot = appSnapshot;
            return this;
        }

        public Builder setEnabledAccessibilityServices(List<String> enabledAccessibilityServices) {
            this.enabledAccessibilityServices = enabledAccessibilityServices;
            return this;
        }

        public Builder setInstalledAccessibilityServices(List<String> installedAccessibilityServices) {
            this.installedAccessibilityServices = installedAccessibilityServices;
            return this;
        }

        public Builder setGpsProviderCheck(Boolean gpsProviderCheck) {
            this.gpsProviderCheck = gpsProviderCheck;
            return this;
        }

        public Builder setMockLocationCheck(Boolean mockLocationCheck) {
            this.mockLocationCheck = mockLocationCheck;
            return this;
        }

        public Builder setCommandOutput(String commandOutput) {
            this.commandOutput = commandOutput;
            return this;
        }

        public Builder setSecurityCommandOutput(String securityCommandOutput) {
            this.securityCommandOutput = securityCommandOutput;
            return this;
        }

        public Builder setIdentifiers(List<Identifiers> identifiers) {
            this.identifiers = identifiers;
            return this;
        }

        public Builder setStartUptime(Long startUptime) {
            this.startUptime = startUptime;
            return this;
        }

        public Builder setScanKey(String scanKey) {
            this.scanKey = scanKey;
            return this;
        }

        public Builder setScanKind(Integer scanKind) {
            this.scanKind = scanKind;
            return this;
        }

        public Builder setInstallId(String installId) {
            this.installId = installId;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setDebugSignature(String debugSignature) {
            this.debugSignature = debugSignature;
            return this;
        }

        public DeviceReport2 build() {
            return new DeviceReport2(this);
        }
    }
}
