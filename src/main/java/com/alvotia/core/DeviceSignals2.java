package com.alvotia.core;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DeviceSignals2 implements JsonConvertible {

    public String deviceId;
    public String clientId;
    public String installId;
    public String tenantId;
    public String sessionId;
    public String androidId;
    public String brand;
    public String model;
    public String manufacturer;
    public String userAgent;
    public String ipAddress;
    public String networkType;
    public String carrier;
    public String locale;
    public String timezone;
    public String packageName;
    public String appVersion;
    public String countryCode;
    public String languageTag;
    public String kernelVersion;
    public String deviceFingerprint;
    public String wifiSsid;
    public String bssid;
    public String mccMnc;
    public String simOperator;
    public String ipv6Address;
    public String emailHash;
    public String serialNumber;
    public String hashSalt;
    public String hardwareId;
    public String region;
    public String sdkBuild;
    public String buildId;
    public String osVersion;
    public String appState;
    public String referrer;
    public Boolean hasGps;
    public Boolean hasCamera;
    public Boolean hasNfc;
    public Boolean hasBluetooth;
    public Boolean isEmulator;
    public Boolean isRooted;
    public Boolean isDebuggable;
    public Boolean isCharging;
    public Boolean isTablet;
    public Boolean isHeadphonesConnected;
    public Boolean isVpnActive;
    public Boolean isAdbActive;
    public Boolean isMockLocation;
    public Boolean isLowPowerMode;
    public Boolean isDualSim;
    public Integer screenWidth;
    public Integer screenHeight;
    public Integer sdkVersion;
    public Integer batteryLevel;
    public Integer cpuCores;
    public Integer screenDensity;
    public Integer connectionCount;
    public Integer rssi;
    public Integer ringerMode;
    public Integer orientation;
    public Long uptime;
    public Long freeMemory;
    public Long diskSpace;
    public Long bootCount;
    public Long wakeCount;
    public Long screenOnTime;
    public Long diskFree;
    public Long memoryTotal;
    public Long lastSeen;
    public Long lastBootTime;
    public Long firstSeen;
    public Long timestamp;
    public Long gpsTime;
    public Long elapsedTime;
    public Double latitude;
    public Double altitude;
    public Double accuracy;
    public Float speed;
    public CoordinateSample location;
    public List<String> permissions;
    public List<String> extendedPermissions;
    public List<String> installedApps;
    public List<String> smsSenders;
    public List<String> clipboardItems;
    public List<String> callLogs;
    public List<String> mediaTypes;
    public List<String> runningProcesses;
    public List<String> recentApps;
    public List<String> vpnApps;
    public List<String> bluetoothDevices;
    public List<String> wifiNetworks;
    public List<String> nearbyCells;
    public List<String> accounts;
    public List<String> sensors;
    public List<String> cookies;
    public List<String> downloads;
    public List<String> inputMethods;
    public List<String> keyboards;
    public List<String> dnsServers;
    public List<String> audioDevices;
    public List<String> usbDevices;
    public List<String> printers;
    public List<String> installSources;
    public List<Integer> featureFlags;
    public List<SampleRecord> events;
    public List<TrackingRecord> sessions;
    public List<SessionSnapshot> beacons;
    public Map<String, String> customAttributes;

    public DeviceSignals2() {
    }

    public DeviceSignals2(JSONObject json) throws JsonParseException {
        this();
        this.fromJson(json);
    }

    /**
     * Each field is filled from a DeviceSignals3 getter that often has a different name (installId
     * from getCountryCode, model from getManufacturer, and so on). toSignals() applies the inverse
     * of every pair, so any pair changed here must be changed there too, or a round trip will move
     * values between fields.
     */
    public DeviceSignals2(DeviceSignals3 signals) {
        this.isEmulator = signals.getEnabled();
        this.deviceId = signals.getId();
        this.installId = signals.getCountryCode();
        this.sessionId = signals.getDeviceModel();
        this.tenantId = signals.getLocale();
        this.clientId = signals.getAppVersion();
        this.permissions = signals.getKeywords();
        this.extendedPermissions = signals.getLabels();
        this.appState = signals.getNetworkType();
        this.isRooted = signals.getRooted();
        this.isDebuggable = signals.getEmulator();
        this.manufacturer = signals.getCarrier();
        this.model = signals.getManufacturer();
        this.osVersion = signals.getBrand();
        this.buildId = signals.getOsVersion();
        this.timestamp = signals.getCreatedAt();
        this.androidId = signals.getSdkVersion();
        this.sdkVersion = signals.getBatteryLevel();
        this.brand = signals.getInstaller();
        this.hasGps = signals.getDebuggable();
        this.hasNfc = signals.getCharging();
        this.hasBluetooth = signals.getVpnActive();
        this.batteryLevel = signals.getScreenWidth();
        this.latitude = signals.getLatitude();
        this.screenWidth = signals.getScreenHeight();
        this.isCharging = signals.getHooked();
        this.networkType = signals.getIpAddress();
        this.carrier = signals.getUserAgent();
        this.locale = signals.getSessionToken();
        this.timezone = signals.getPackageName();
        this.ipAddress = signals.getSignature();
        this.userAgent = signals.getAppName();
        this.packageName = signals.getDeviceId();
        this.appVersion = signals.getHardwareId();
        this.countryCode = signals.getSerial();
        this.languageTag = signals.getCountry();
        this.uptime = signals.getUptime();
        this.altitude = signals.getLongitude();
        this.accuracy = signals.getAccuracy();
        this.speed = signals.getSpeed();
        this.freeMemory = signals.getHeading();
        this.kernelVersion = signals.getTimezone();
        this.isTablet = signals.getWifiConnected();
        this.hasCamera = signals.getGpsEnabled();
        this.wifiSsid = signals.getSsid();
        this.bssid = signals.getBssid();
        this.screenDensity = signals.getSignalStrength();
        this.diskSpace = signals.getDiskFree();
        this.cpuCores = signals.getMemoryMb();
        this.orientation = signals.getCpuCores();
        this.ringerMode = signals.getNetworkCode();
        this.installedApps = signals.getPermissions();
        this.lastBootTime = signals.getLastPing();
        this.featureFlags = signals.getCodes();
        this.location = signals.getLocation() != null ? new CoordinateSample(signals.getLocation()) : null;
        this.isMockLocation = signals.getMockLocation();
        this.gpsTime = signals.getFirstSeen();
        this.elapsedTime = signals.getStartTime();
        this.sensors = signals.getEvents();
        this.wifiNetworks = signals.getFlags();
        this.bluetoothDevices = signals.getHashes();
        this.nearbyCells = signals.getSensors();
        this.accounts = signals.getApps();
        this.runningProcesses = signals.getAlerts();
        this.recentApps = signals.getWarnings();
        this.mediaTypes = signals.getTrail();
        this.referrer = signals.getReferrer();
        this.clipboardItems = signals.getNotes();
        this.customAttributes = signals.getExtras();
        this.vpnApps = signals.getRules();
        this.isVpnActive = signals.getConsent();
        this.smsSenders = signals.getSources();
        this.callLogs = signals.getIpAddresses();
        this.emailHash = signals.getTrackingId();
        this.isAdbActive = signals.getJailbroken();
        this.cookies = signals.getCategories();
        this.downloads = signals.getEntries();
        this.inputMethods = signals.getFeatures();
        this.keyboards = signals.getHosts();
        this.connectionCount = signals.getScreenDensity();
        this.dnsServers = signals.getBatches();
        this.isHeadphonesConnected = signals.getLocationEnabled();
        this.audioDevices = signals.getCohorts();
        this.deviceFingerprint = signals.getOsBuild();
        this.bootCount = signals.getEventTime();
        this.wakeCount = signals.getTimeOffset();
        this.screenOnTime = signals.getTotalBytes();
        this.mccMnc = signals.getNetworkName();
        this.serialNumber = signals.getCacheKey();
        this.usbDevices = signals.getTags();
        this.printers = signals.getChain();
        this.isLowPowerMode = signals.getActive();
        this.isDualSim = signals.getFlagged();
        this.simOperator = signals.getHint();
        this.ipv6Address = signals.getHwSerial();
        this.diskFree = signals.getLastUpdated();
        this.memoryTotal = signals.getLastSeen();
        this.lastSeen = signals.getLastActive();
        this.hashSalt = signals.getUserId();
        this.rssi = signals.getRetryCount();
        this.firstSeen = signals.getSessionStart();
        this.hardwareId = signals.getSdkBuild();
        this.region = signals.getRegion();
        this.sdkBuild = signals.getExtraInfo();
        this.installSources = signals.getPayloads();
        // Null entries are dropped during conversion, so the converted list can be shorter than
        // the source. A null source list leaves the field null rather than empty.
        if (signals.getRecords() != null) {
            List<TrackingRecord> converted = new ArrayList<>();
            for (CompositeKey record : signals.getRecords()) {
                if (record != null) {
                    converted.add(new TrackingRecord(record));
                }
            }
            this.sessions = converted;
        }
        if (signals.getSightings() != null) {
            List<SampleRecord> converted = new ArrayList<>();
            for (Identifiers sighting : signals.getSightings()) {
                if (sighting != null) {
                    converted.add(new SampleRecord(sighting));
                }
            }
            this.events = converted;
        }
        if (signals.getGeofences() != null) {
            List<SessionSnapshot> converted = new ArrayList<>();
            for (ConfigSnapshot beacon : signals.getGeofences()) {
                if (beacon != null) {
                    converted.add(new SessionSnapshot(beacon));
                }
            }
            this.beacons = converted;
        }
    }

    /**
     * Returns null when sessions is null, so callers can skip the key. Every element is
     * dereferenced, so a null entry in sessions throws.
     */
    private List<CompositeKey> sessionRecords() {
        if (this.sessions != null) {
            List<CompositeKey> list = new ArrayList<>();
            for (TrackingRecord session : this.sessions) {
                list.add(session.toRecord());
            }
            return list;
        }
        return null;
    }

    /**
     * Same rule as sessionRecords(): returns null for a null list and throws on a null element.
     */
    private List<Identifiers> toEventRecords() {
        if (this.events != null) {
            List<Identifiers> list = new ArrayList<>();
            for (SampleRecord event : this.events) {
                list.add(event.toLocationSample());
            }
            return list;
        }
        return null;
    }

    /**
     * Same rule as sessionRecords(): returns null for a null list and throws on a null element.
     */
    private List<ConfigSnapshot> toBeaconRecords() {
        if (this.beacons != null) {
            List<ConfigSnapshot> list = new ArrayList<>();
            for (SessionSnapshot beacon : this.beacons) {
                list.add(beacon.toRecord());
            }
            return list;
        }
        return null;
    }

    /**
     * Encodes a nullable flag in two bits: null gives 0 (binary 00), false gives 1 (01) and true
     * gives 3 (11). This lets a reader tell "unknown" apart from "false".
     */
    private long boolToLong(Boolean value) {
        if (value == null) {
            return 0L;
        }
        return value.booleanValue() ? 3L : 1L;
    }

    /**
     * Packs thirteen two-bit flags into bits 0 to 25, each two places above the previous one. For
     * example, rooted true and emulator false with all others null gives 3 | (1 << 2) = 7. The
     * flags are read through toSignals(), so each getter reflects the field that toSignals() maps
     * onto it (getRooted comes from isRooted, getEmulator from isDebuggable, and so on), not the
     * field with the matching name. The result is never zero-checked, and toMap() stores it on
     * every call.
     */
    public long connectivityMask() {
        DeviceSignals3 signals = toSignals();
        return 0L | boolToLong(signals.getRooted()) | (boolToLong(signals.getEmulator()) << 2) | (boolToLong(signals.getGpsEnabled()) << 4) | (boolToLong(signals.getWifiConnected()) << 6) | (boolToLong(signals.getDebuggable()) << 8) | (boolToLong(signals.getCharging()) << 10) | (boolToLong(signals.getVpnActive()) << 12) | (boolToLong(signals.getHooked()) << 14) | (boolToLong(signals.getMockLocation()) << 16) | (boolToLong(signals.getConsent()) << 18) | (boolToLong(signals.getJailbroken()) << 20) | (boolToLong(signals.getLocationEnabled()) << 22) | (boolToLong(signals.getActive()) << 24);
    }

    /**
     * featureFlags must be non-null, and so must each of its entries, because intValue() is called
     * on every element; toMap() only calls this after a null check. Codes outside 0 to 8 add
     * nothing. The bit order does not follow the code order: 6 maps to 1, 0 to 2, 1 to 4, 3 to 8,
     * 4 to 16, 5 to 32, 2 to 64, 7 to 128 and 8 to 256. For example, flags [0, 6] give 3.
     */
    public long featureMask() {
        long mask = 0;
        for (Integer feature : this.featureFlags) {
            switch (feature.intValue()) {
                case 0:
                    mask |= 2;
                    break;
                case 1:
                    mask |= 4;
                    break;
                case 2:
                    mask |= 64;
                    break;
                case 3:
                    mask |= 8;
                    break;
                case 4:
                    mask |= 16;
                    break;
                case 5:
                    mask |= 32;
                    break;
                case 6:
                    mask |= 1;
                    break;
                case 7:
                    mask |= 128;
                    break;
                case 8:
                    mask |= 256;
                    break;
            }
        }
        return mask;
    }

    /**
     * permissions must be non-null; toMap() checks it first. Each permission string found sets one
     * bit, and duplicates in the list change nothing. For example, coarse plus fine location gives
     * 1 | 2 = 3, and an empty list gives 0.
     */
    public long locationPermissionMask() {
        long mask = 0;
        if (this.permissions.contains("android.permission.ACCESS_COARSE_LOCATION")) {
            mask = 0 | 1;
        }
        if (this.permissions.contains("android.permission.ACCESS_FINE_LOCATION")) {
            mask |= 2;
        }
        if (this.permissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
            mask |= 4;
        }
        if (this.permissions.contains("android.permission.ACTIVITY_RECOGNITION")) {
            mask |= 8;
        }
        if (this.permissions.contains("android.permission.BLUETOOTH_CONNECT")) {
            mask |= 16;
        }
        return this.permissions.contains("android.permission.BLUETOOTH_SCAN") ? mask | 32 : mask;
    }

    /**
     * appState must be non-null. The match is exact and case-sensitive, so any other value, such
     * as "foreground", yields 0.
     */
    public long appStateMask() {
        if (this.appState.equals("FOREGROUND")) {
            return 1L;
        }
        if (this.appState.equals("BACKGROUND")) {
            return 2L;
        }
        return 0L;
    }

    /**
     * extendedPermissions must be non-null; toMap() checks it first. This mask covers thirteen
     * permissions with bits 1 to 4096. For example, coarse location plus BLUETOOTH_SCAN gives 1 |
     * 4096 = 4097.
     */
    public long extendedPermissionMask() {
        long m = 0;
        if (this.extendedPermissions.contains("android.permission.ACCESS_COARSE_LOCATION")) {
            m = 0 | 1;
        }
        if (this.extendedPermissions.contains("android.permission.ACCESS_FINE_LOCATION")) {
            m |= 2;
        }
        if (this.extendedPermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
            m |= 4;
        }
        if (this.extendedPermissions.contains("android.permission.ACTIVITY_RECOGNITION")) {
            m |= 8;
        }
        if (this.extendedPermissions.contains("com.google.android.gms.permission.ACTIVITY_RECOGNITION")) {
            m |= 16;
        }
        if (this.extendedPermissions.contains("android.permission.ACCESS_WIFI_STATE")) {
            m |= 32;
        }
        if (this.extendedPermissions.contains("android.permission.CHANGE_WIFI_STATE")) {
            m |= 64;
        }
        if (this.extendedPermissions.contains("android.permission.RECEIVE_BOOT_COMPLETED")) {
            m |= 128;
        }
        if (this.extendedPermissions.contains("android.permission.QUERY_ALL_PACKAGES")) {
            m |= 256;
        }
        if (this.extendedPermissions.contains("android.permission.BLUETOOTH")) {
            m |= 512;
        }
        if (this.extendedPermissions.contains("android.permission.BLUETOOTH_ADMIN")) {
            m |= 1024;
        }
        if (this.extendedPermissions.contains("android.permission.BLUETOOTH_CONNECT")) {
            m |= 2048;
        }
        return this.extendedPermissions.contains("android.permission.BLUETOOTH_SCAN") ? m | 4096 : m;
    }

    @Override // com.alvotia.core.JsonConvertible
    public JSONObject toJson() throws JsonParseException {
        return PdJsonCodec.toJson(this);
    }

    @Override // com.alvotia.core.JsonConvertible
    public void fromJson(JSONObject json) throws JsonParseException {
        PdJsonCodec.fromJson(this, json);
    }

    /**
     * Builds the outgoing map. Null fields are left out, and an entry whose encryption throws
     * GeneralSecurityException is also silently left out, so the map carries only the keys that
     * succeeded. Lists are copied into new ArrayLists so that the map holds Serializable values.
     */
    public Map<String, Serializable> toMap() {
        Map<String, Serializable> map = new HashMap<>();
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString01, this.clientId);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString02, this.deviceId);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString03, this.brand);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString04, this.sdkVersion);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString05, this.batteryLevel);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString06, this.latitude);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString07, this.screenWidth);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString08, this.userAgent);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString09, this.networkType);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString10, this.ipAddress);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString11, this.packageName);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString12, this.timezone);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString13, this.carrier);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString14, this.buildId);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString15, this.manufacturer);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString16, this.locale);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString88, this.appVersion);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString95, this.countryCode);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString17, this.languageTag);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString18, this.uptime);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString19, this.altitude);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString20, this.accuracy);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString21, this.speed);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString22, this.kernelVersion);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString23, this.freeMemory);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString24, this.wifiSsid);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString25, this.bssid);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString26, this.screenDensity);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString27, this.diskSpace);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString28, this.cpuCores);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString29, this.orientation);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString30, this.ringerMode);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString37, this.lastBootTime);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString40, this.gpsTime);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString41, this.elapsedTime);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString57, this.referrer);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString64, this.connectionCount);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString67, this.bootCount);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString70, this.wakeCount);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString71, this.screenOnTime);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString72, this.mccMnc);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString76, this.isDualSim);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString77, this.simOperator);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString78, this.ipv6Address);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString80, this.tenantId);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString82, this.diskFree);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString83, this.memoryTotal);
        // The value is always a one-element list, so this key is present even when lastSeen is
        // null; the list then holds a single null.
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString85, (Serializable) new ArrayList(Collections.singleton(this.lastSeen)));
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString86, this.hashSalt);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString87, this.rssi);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString89, this.firstSeen);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString90, this.hardwareId);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString91, this.region);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString93, this.sdkBuild);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString94, this.installId);
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString96, this.installSources != null ? new ArrayList(this.installSources) : null);
        // Each encrypted entry sits in its own try block, so a failure on one field does not stop
        // the rest of the map from being built.
        try {
            MapUtils.putIfNotNull(map, EncodedStrings6.decodedString42, this.androidId != null ? CryptoUtils.encryptSimple(this.androidId) : null);
        } catch (GeneralSecurityException e) {
        }
        try {
            MapUtils.putIfNotNull(map, EncodedStrings6.decodedString84, this.model != null ? CryptoUtils.encryptSimple(this.model) : null);
        } catch (GeneralSecurityException e) {
        }
        try {
            MapUtils.putIfNotNull(map, EncodedStrings6.decodedString92, this.osVersion != null ? CryptoUtils.encryptSimple(this.osVersion) : null);
        } catch (GeneralSecurityException e) {
        }
        try {
            MapUtils.putIfNotNull(map, EncodedStrings6.decodedString73, this.serialNumber != null ? CryptoUtils.encryptSimple(this.serialNumber) : null);
        } catch (GeneralSecurityException e) {
        }
        try {
            MapUtils.putIfNotNull(map, EncodedStrings6.decodedString69, this.sessionId != null ? CryptoUtils.encryptSimple(this.sessionId) : null);
        } catch (GeneralSecurityException e) {
        }
        try {
            MapUtils.putIfNotNull(map, EncodedStrings6.decodedString68, this.deviceFingerprint != null ? CryptoUtils.encryptSimple(this.deviceFingerprint) : null);
        } catch (GeneralSecurityException e) {
        }
        // When encryption fails, the key is left out entirely; no unencrypted copy is put in its
        // place.
        if (this.customAttributes != null) {
            try {
                map.put(EncodedStrings6.decodedString52, new HashMap<>(CryptoUtils.encryptMap(this.customAttributes)));
            } catch (GeneralSecurityException e) {
            }
        }
        if (this.installedApps != null) {
            map.put(EncodedStrings6.decodedString31, new ArrayList<>(this.installedApps));
        }
        MapUtils.putIfNotNull(map, EncodedStrings6.decodedString32, this.timestamp);
        // The mask methods dereference their source field, so each one is only called after its
        // field has been null-checked.
        if (this.appState != null) {
            map.put(EncodedStrings6.decodedString33, Long.valueOf(appStateMask()));
        }
        // The connectivity mask is added unconditionally; with every flag null it is 0.
        map.put(EncodedStrings6.decodedString34, Long.valueOf(connectivityMask()));
        if (this.permissions != null) {
            map.put(EncodedStrings6.decodedString35, Long.valueOf(locationPermissionMask()));
        }
        if (this.extendedPermissions != null) {
            map.put(EncodedStrings6.decodedString36, Long.valueOf(extendedPermissionMask()));
        }
        if (this.featureFlags != null) {
            map.put(EncodedStrings6.decodedString38, Long.valueOf(featureMask()));
        }
        if (this.location != null) {
            map.put(EncodedStrings6.decodedString39, new HashMap<>(this.location.toMap()));
        }
        if (this.bluetoothDevices != null) {
            try {
                map.put(EncodedStrings6.decodedString43, new ArrayList<>(CryptoUtils.encryptList(this.bluetoothDevices)));
            } catch (GeneralSecurityException e2) {
            }
        }
        if (this.wifiNetworks != null) {
            try {
                map.put(EncodedStrings6.decodedString44, new ArrayList<>(CryptoUtils.encryptList(this.wifiNetworks)));
            } catch (GeneralSecurityException e3) {
            }
        }
        if (this.sensors != null) {
            try {
                map.put(EncodedStrings6.decodedString45, new ArrayList<>(CryptoUtils.encryptList(this.sensors)));
            } catch (GeneralSecurityException e4) {
            }
        }
        if (this.accounts != null) {
            try {
                map.put(EncodedStrings6.decodedString46, new ArrayList<>(CryptoUtils.encryptList(this.accounts)));
            } catch (GeneralSecurityException e5) {
            }
        }
        if (this.nearbyCells != null) {
            try {
                map.put(EncodedStrings6.decodedString47, new ArrayList<>(CryptoUtils.encryptList(this.nearbyCells)));
            } catch (GeneralSecurityException e6) {
            }
        }
        if (this.clipboardItems != null) {
            try {
                map.put(EncodedStrings6.decodedString48, new ArrayList<>(CryptoUtils.encryptList(this.clipboardItems)));
            } catch (GeneralSecurityException e7) {
            }
        }
        if (this.vpnApps != null) {
            try {
                map.put(EncodedStrings6.decodedString49, new ArrayList<>(CryptoUtils.encryptList(this.vpnApps)));
            } catch (GeneralSecurityException e8) {
            }
        }
        if (this.smsSenders != null) {
            try {
                map.put(EncodedStrings6.decodedString50, new ArrayList<>(CryptoUtils.encryptList(this.smsSenders)));
            } catch (GeneralSecurityException e9) {
            }
        }
        if (this.callLogs != null) {
            try {
                map.put(EncodedStrings6.decodedString51, new ArrayList<>(CryptoUtils.encryptList(this.callLogs)));
            } catch (GeneralSecurityException e10) {
            }
        }
        if (this.recentApps != null) {
            map.put(EncodedStrings6.decodedString53, new ArrayList<>(this.recentApps));
        }
        List<CompositeKey> records = sessionRecords();
        if (records != null) {
            map.put(EncodedStrings6.decodedString54, TrackingRecord.toJsonList(records));
        }
        if (this.runningProcesses != null) {
            try {
                map.put(EncodedStrings6.decodedString55, new ArrayList<>(CryptoUtils.encryptList(this.runningProcesses)));
            } catch (GeneralSecurityException e11) {
            }
        }
        if (this.mediaTypes != null) {
            map.put(EncodedStrings6.decodedString56, new ArrayList<>(this.mediaTypes));
        }
        if (this.emailHash != null) {
            try {
                map.put(EncodedStrings6.decodedString58, CryptoUtils.encryptSimple(this.emailHash));
            } catch (GeneralSecurityException e12) {
            }
        }
        if (this.cookies != null) {
            try {
                map.put(EncodedStrings6.decodedString59, new ArrayList<>(CryptoUtils.encryptList(this.cookies)));
            } catch (GeneralSecurityException e13) {
            }
        }
        if (this.downloads != null) {
            try {
                map.put(EncodedStrings6.decodedString60, new ArrayList<>(CryptoUtils.encryptList(this.downloads)));
            } catch (GeneralSecurityException e14) {
            }
        }
        if (this.inputMethods != null) {
            try {
                map.put(EncodedStrings6.decodedString61, new ArrayList<>(CryptoUtils.encryptList(this.inputMethods)));
            } catch (GeneralSecurityException e15) {
            }
        }
        if (this.keyboards != null) {
            try {
                map.put(EncodedStrings6.decodedString62, new ArrayList<>(CryptoUtils.encryptList(this.keyboards)));
            } catch (GeneralSecurityException e16) {
            }
        }
        if (this.dnsServers != null) {
            try {
                map.put(EncodedStrings6.decodedString65, new ArrayList<>(CryptoUtils.encryptList(this.dnsServers)));
            } catch (GeneralSecurityException e17) {
            }
        }
        if (this.audioDevices != null) {
            try {
                map.put(EncodedStrings6.decodedString66, new ArrayList<>(CryptoUtils.encryptList(this.audioDevices)));
            } catch (GeneralSecurityException e18) {
            }
        }
        if (this.usbDevices != null) {
            try {
                map.put(EncodedStrings6.decodedString74, new ArrayList<>(CryptoUtils.encryptList(this.usbDevices)));
            } catch (GeneralSecurityException e19) {
            }
        }
        if (this.printers != null) {
            try {
                map.put(EncodedStrings6.decodedString75, new ArrayList<>(CryptoUtils.encryptList(this.printers)));
            } catch (GeneralSecurityException e20) {
            }
        }
        List<Identifiers> sightings = toEventRecords();
        if (sightings != null) {
            map.put(EncodedStrings6.decodedString79, SampleRecord.toSecondaryMaps(sightings));
        }
        List<ConfigSnapshot> geofences = toBeaconRecords();
        if (geofences != null) {
            map.put(EncodedStrings6.decodedString81, SessionSnapshot.toSnapshotMaps(geofences));
        }
        return map;
    }

    /**
     * This is the inverse of the DeviceSignals3 constructor. Every field feeds the same builder
     * setter whose getter filled it there. Nested records are converted back through the private
     * helpers, and a null list stays null.
     */
    public DeviceSignals3 toSignals() {
        DeviceSignals3.Builder builder = new DeviceSignals3.Builder();
        return builder.setEnabled(this.isEmulator).setId(this.deviceId).setCountryCode(this.installId).setDeviceModel(this.sessionId).setLocale(this.tenantId).setAppVersion(this.clientId).setKeywords(this.permissions).setLabels(this.extendedPermissions).setNetworkType(this.appState).setRooted(this.isRooted).setEmulator(this.isDebuggable).setCarrier(this.manufacturer).setManufacturer(this.model).setBrand(this.osVersion).setOsVersion(this.buildId).setCreatedAt(this.timestamp).setSdkVersion(this.androidId).setBatteryLevel(this.sdkVersion).setInstaller(this.brand).setDebuggable(this.hasGps).setCharging(this.hasNfc).setVpnActive(this.hasBluetooth).setScreenWidth(this.batteryLevel).setLatitude(this.latitude).setScreenHeight(this.screenWidth).setHooked(this.isCharging).setIpAddress(this.networkType).setUserAgent(this.carrier).setSessionToken(this.locale).setPackageName(this.timezone).setSignature(this.ipAddress).setAppName(this.userAgent).setDeviceId(this.packageName).setHardwareId(this.appVersion).setSerial(this.countryCode).setCountry(this.languageTag).setUptime(this.uptime).setLongitude(this.altitude).setAccuracy(this.accuracy).setSpeed(this.speed).setHeading(this.freeMemory).setTimezone(this.kernelVersion).setWifiConnected(this.isTablet).setGpsEnabled(this.hasCamera).setSsid(this.wifiSsid).setBssid(this.bssid).setSignalStrength(this.screenDensity).setDiskFree(this.diskSpace).setMemoryMb(this.cpuCores).setCpuCores(this.orientation).setNetworkCode(this.ringerMode).setPermissions(this.installedApps).setLastPing(this.lastBootTime).setCodes(this.featureFlags).setLocation(this.location != null ? this.location.toSample() : null).setMockLocation(this.isMockLocation).setFirstSeen(this.gpsTime).setStartTime(this.elapsedTime).setAlerts(this.runningProcesses).setEvents(this.sensors).setWarnings(this.recentApps).setFlags(this.wifiNetworks).setHashes(this.bluetoothDevices).setApps(this.accounts).setSensors(this.nearbyCells).setTrail(this.mediaTypes).setReferrer(this.referrer).setRecords(sessionRecords()).setRules(this.vpnApps).setNotes(this.clipboardItems).setExtras(this.customAttributes).setConsent(this.isVpnActive).setIpAddresses(this.callLogs).setSources(this.smsSenders).setTrackingId(this.emailHash).setJailbroken(this.isAdbActive).setCategories(this.cookies).setEntries(this.downloads).setFeatures(this.inputMethods).setHosts(this.keyboards).setScreenDensity(this.connectionCount).setBatches(this.dnsServers).setLocationEnabled(this.isHeadphonesConnected).setCohorts(this.audioDevices).setOsBuild(this.deviceFingerprint).setEventTime(this.bootCount).setTimeOffset(this.wakeCount).setNetworkName(this.mccMnc).setTotalBytes(this.screenOnTime).setCacheKey(this.serialNumber).setTags(this.usbDevices).setChain(this.printers).setActive(this.isLowPowerMode).setFlagged(this.isDualSim).setHint(this.simOperator).setHwSerial(this.ipv6Address).setSightings(toEventRecords()).setGeofences(toBeaconRecords()).setLastUpdated(this.diskFree).setLastSeen(this.memoryTotal).setLastActive(this.lastSeen).setUserId(this.hashSalt).setRetryCount(this.rssi).setSessionStart(this.firstSeen).setSdkBuild(this.hardwareId).setRegion(this.region).setExtraInfo(this.sdkBuild).setPayloads(this.installSources).build();
    }
}
