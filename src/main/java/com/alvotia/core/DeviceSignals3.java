package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Immutable snapshot of session values, created only through Builder because the constructor is
 * private. Every field is final and may be null, since no builder setter rejects null and build()
 * does no validation. Lists and the map are held by reference, so the snapshot is only as fixed as
 * the collections passed in. codes and records are the exception: their setters copy the list.
 */
public class DeviceSignals3 implements Component {
   private final Boolean debuggable;
   private final List<String> warnings;
   private final List<String> apps;
   private final Double longitude;
   private final Float speed;
   private final Boolean rooted;
   private final List<String> flags;
   private final List<String> categories;
   private final Boolean wifiConnected;
   private final Integer screenDensity;
   private final Long sessionStart;
   private final List<String> hosts;
   private final Boolean gpsEnabled;
   private final Double accuracy;
   private final Long totalBytes;
   private final Long firstSeen;
   private final List<String> tags;
   private final Integer screenWidth;
   private final Integer networkCode;
   private final Boolean charging;
   private final List<String> alerts;
   private final Long startTime;
   private final String osBuild;
   private final Long lastUpdated;
   private final List<String> keywords;
   private final List<Identifiers> sightings;
   private final List<String> events;
   private final Integer batteryLevel;
   private final String bssid;
   private final List<String> sources;
   private final GeoPoint location;
   private final Boolean locationEnabled;
   private final String osVersion;
   private final Long lastSeen;
   /**
    * Returned as is by getGeofences(), and compared and hashed element by element, so the
    * ConfigSnapshot elements' own equals and hashCode decide the outcome.
    */
   private final List<ConfigSnapshot> geofences;
   private final List<String> permissions;
   private final List<String> sensors;
   private final List<String> features;
   private final String networkType;
   private final String manufacturer;
   private final Double latitude;
   private final List<String> hashes;
   private final Boolean jailbroken;
   private final String trackingId;
   private final List<String> notes;
   private final Integer cpuCores;
   private final Boolean emulator;
   private final String carrier;
   private final Long eventTime;
   private final String brand;
   private final Boolean mockLocation;
   private final Long diskFree;
   private final String cacheKey;
   private final String extraInfo;
   private final Boolean consent;
   private final Long lastActive;
   private final Long lastPing;
   private final List<String> ipAddresses;
   /**
    * Always a private ArrayList or null, because setCodes copies its argument. Integer elements
    * are compared by value, so [1, 2] equals a separately built [1, 2] but not [2, 1].
    */
   private final List<Integer> codes;
   private final Integer retryCount;
   private final String deviceModel;
   private final String region;
   private final Boolean  enabled;
   private final Boolean  hooked;
   private final String   installer;
   private final List<String> trail;
   private final Long uptime;
   private final Boolean  flagged;
   /**
    * Compared with Map.equals in equals and isSameAs, so entry order does not matter, only the
    * key/value pairs.
    */
   private final Map<String, String> extras;
   private final Integer signalStrength;
   private final String appVersion;
   private final List<String>  batches;
   private final String id;
   private final Boolean active;
   private final String hint;
   private final String packageName;
   private final String sdkBuild;
   private final Long timeOffset;
   private final Integer memoryMb;
   private final String countryCode;
   private final String sdkVersion;
   private final Long createdAt;
   private final String locale;
   private final Integer screenHeight;
   private final Long heading;
   private final String country;
   private final String hwSerial;
   private final String userId;
   private final List<String> labels;
   private final String serial;
   private final String appName;
   private final String userAgent;
   /**
    * Always a private ArrayList or null, because setRecords copies its argument; the caller's list
    * can change later without affecting this payload.
    */
   private final List<CompositeKey> records;
   private final Boolean vpnActive;
   private final String ipAddress;
   private final String referrer;
   private final List<String> entries;
   private final String sessionToken;
   private final List<String> payloads;
   private final List<String> cohorts;
   private final List<String> chain;
   private final String networkName;
   private final String hardwareId;
   private final String deviceId;
   private final String signature;
   private final String ssid;
   private final List<String> rules;
   private final String timezone;

   /**
    * Falls back to Object.toString(), so the output is the class name plus the identity hash. No
    * field values appear, and two payloads that are equal() usually print differently.
    */
   @Override
   @NonNull
   public String toString() {
      return super.toString();
   }

   /**
    * Copies each builder field once, through the static read* accessors. Later setter calls on the
    * same builder do not change this instance's fields. Lists and the map passed to setters (other
    * than codes and records) stay shared with whoever passed them in, so changes made through the
    * caller's reference show through the getters.
    */
   private DeviceSignals3(Builder builder) {
      // Assignment order here does not match declaration order and has no effect: each line reads
      // one independent builder field and no assignment depends on another.
      this.enabled = Builder.readEnabled(builder);
      this.id = Builder.readId(builder);
      this.countryCode = Builder.readCountryCode(builder);
      this.deviceModel = Builder.readDeviceModel(builder);
      this.locale = Builder.readLocale(builder);
      this.appVersion = Builder.readAppVersion(builder);
      // read* methods for lists return the raw List type, so this assignment is an unchecked
      // conversion. The element type is guaranteed only because the matching setter accepts
      // List<String>.
      this.keywords = Builder.readKeywords(builder);
      this.labels = Builder.readLabels(builder);
      this.networkType = Builder.readNetworkType(builder);
      this.rooted = Builder.readRooted(builder);
      this.emulator = Builder.readEmulator(builder);
      this.carrier = Builder.readCarrier(builder);
      this.manufacturer = Builder.readManufacturer(builder);
      this.brand = Builder.readBrand(builder);
      this.osVersion = Builder.readOsVersion(builder);
      this.createdAt = Builder.readCreatedAt(builder);
      this.sdkVersion = Builder.readSdkVersion(builder);
      this.batteryLevel = Builder.readBatteryLevel(builder);
      this.installer = Builder.readInstaller(builder);
      this.debuggable = Builder.readDebuggable(builder);
      this.charging = Builder.readCharging(builder);
      this.vpnActive = Builder.readVpnActive(builder);
      this.screenWidth = Builder.readScreenWidth(builder);
      this.latitude = Builder.readLatitude(builder);
      this.screenHeight = Builder.readScreenHeight(builder);
      this.hooked = Builder.readHooked(builder);
      this.ipAddress = Builder.readIpAddress(builder);
      this.userAgent = Builder.readUserAgent(builder);
      this.sessionToken = Builder.readSessionToken(builder);
      this.packageName = Builder.readPackageName(builder);
      this.signature = Builder.readSignature(builder);
      this.appName = Builder.readAppName(builder);
      this.deviceId = Builder.readDeviceId(builder);
      this.hardwareId = Builder.readHardwareId(builder);
      this.serial = Builder.readSerial(builder);
      this.country = Builder.readCountry(builder);
      this.uptime = Builder.readUptime(builder);
      this.longitude = Builder.readLongitude(builder);
      this.accuracy = Builder.readAccuracy(builder);
      this.speed = Builder.readSpeed(builder);
      this.heading = Builder.readHeading(builder);
      this.timezone = Builder.readTimezone(builder);
      this.wifiConnected = Builder.readWifiConnected(builder);
      this.gpsEnabled = Builder.readGpsEnabled(builder);
      this.ssid = Builder.readSsid(builder);
      this.bssid = Builder.readBssid(builder);
      this.signalStrength = Builder.readSignalStrength(builder);
      this.diskFree = Builder.readDiskFree(builder);
      this.memoryMb = Builder.readMemoryMb(builder);
      this.cpuCores = Builder.readCpuCores(builder);
      this.networkCode = Builder.readNetworkCode(builder);
      this.permissions = Builder.readPermissions(builder);
      this.lastPing = Builder.readLastPing(builder);
      this.codes = Builder.readCodes(builder);
      this.location = Builder.readLocation(builder);
      this.mockLocation = Builder.readMockLocation(builder);
      this.firstSeen = Builder.readFirstSeen(builder);
      this.startTime = Builder.readStartTime(builder);
      this.events = Builder.readEvents(builder);
      this.flags = Builder.readFlags(builder);
      this.hashes = Builder.readHashes(builder);
      this.sensors = Builder.readSensors(builder);
      this.apps = Builder.readApps(builder);
      this.alerts = Builder.readAlerts(builder);
      this.warnings = Builder.readWarnings(builder);
      this.trail = Builder.readTrail(builder);
      this.referrer = Builder.readReferrer(builder);
      // records arrives as the copy made in setRecords, not the list the caller handed to the
      // builder.
      this.records = Builder.readRecords(builder);
      this.notes = Builder.readNotes(builder);
      // readExtras returns a raw Map, so the key and value types rest on setExtras taking
      // Map<String, String>.
      this.extras = Builder.readExtras(builder);
      this.rules = Builder.readRules(builder);
      this.consent = Builder.readConsent(builder);
      this.sources = Builder.readSources(builder);
      this.ipAddresses = Builder.readIpAddresses(builder);
      this.trackingId = Builder.readTrackingId(builder);
      this.jailbroken = Builder.readJailbroken(builder);
      this.categories = Builder.readCategories(builder);
      this.entries = Builder.readEntries(builder);
      this.features = Builder.readFeatures(builder);
      this.hosts = Builder.readHosts(builder);
      this.screenDensity = Builder.readScreenDensity(builder);
      this.batches = Builder.readBatches(builder);
      this.locationEnabled = Builder.readLocationEnabled(builder);
      this.cohorts = Builder.readCohorts(builder);
      this.osBuild = Builder.readOsBuild(builder);
      this.eventTime = Builder.readEventTime(builder);
      this.timeOffset = Builder.readTimeOffset(builder);
      this.totalBytes = Builder.readTotalBytes(builder);
      this.networkName = Builder.readNetworkName(builder);
      this.cacheKey = Builder.readCacheKey(builder);
      this.tags = Builder.readTags(builder);
      this.chain = Builder.readChain(builder);
      this.active = Builder.readActive(builder);
      this.flagged = Builder.readFlagged(builder);
      this.hint = Builder.readHint(builder);
      this.hwSerial = Builder.readHwSerial(builder);
      this.sightings = Builder.readSightings(builder);
      this.geofences = Builder.readGeofences(builder);
      this.lastUpdated = Builder.readLastUpdated(builder);
      this.lastSeen = Builder.readLastSeen(builder);
      this.lastActive = Builder.readLastActive(builder);
      this.userId = Builder.readUserId(builder);
      this.retryCount = Builder.readRetryCount(builder);
      this.sessionStart = Builder.readSessionStart(builder);
      this.sdkBuild = Builder.readSdkBuild(builder);
      this.region = Builder.readRegion(builder);
      this.extraInfo = Builder.readExtraInfo(builder);
      this.payloads = Builder.readPayloads(builder);
   }


   /**
    * Mutable, reusable builder. Every setter returns this so calls can be chained, and each call
    * overwrites the previous value, including overwriting with null. A builder can produce several
    * payloads: each build() takes the values current at that moment. Instances carry no
    * synchronisation, so one builder should not be shared between threads while being filled.
    */
   public static class Builder {

      private Boolean enabled;
      private String id;
      private String countryCode;
      private String deviceModel;
      private String locale;
      private String appVersion;
      private List<String> keywords;
      private List<String> labels;
      private String networkType;
      private Boolean rooted;
      private Boolean emulator;
      private String carrier;
      private String manufacturer;
      private String brand;
      private String osVersion;
      private Long createdAt;
      private String sdkVersion;
      private Integer batteryLevel;
      private String installer;
      private Boolean debuggable;
      private Boolean charging;
      private Boolean vpnActive;
      private Integer screenWidth;
      private Double latitude;
      private Integer screenHeight;
      private Boolean hooked;
      private String ipAddress;
      private String userAgent;
      private String sessionToken;
      private String packageName;
      private String signature;
      private String appName;
      private String deviceId;
      private String hardwareId;
      private String serial;
      private String country;
      private Long uptime;
      private Double longitude;
      private Double accuracy;
      private Float speed;
      private Long heading;
      private String timezone;
      private Boolean wifiConnected;
      private Boolean gpsEnabled;
      private String ssid;
      private String bssid;
      private Integer signalStrength;
      private Long diskFree;
      private Integer memoryMb;
      private Integer cpuCores;
      private Integer networkCode;
      private List<String> permissions;
      private Long lastPing;
      private List<Integer> codes;
      private GeoPoint location;
      private Boolean mockLocation;
      private Long firstSeen;
      private Long startTime;
      private List<String> events;
      private List<String> flags;
      private List<String> hashes;
      private List<String> sensors;
      private List<String> apps;
      private List<String> alerts;
      private List<String> warnings;
      private List<String> trail;
      private String referrer;
      private List<CompositeKey> records;
      private List<String> notes;
      private Map<String, String> extras;
      private List<String> rules;
      private Boolean consent;
      private List<String> sources;
      private List<String> ipAddresses;
      private String trackingId;
      private Boolean jailbroken;
      private List<String> categories;
      private List<String> entries;
      private List<String> features;
      private List<String> hosts;
      private Integer screenDensity;
      private List<String> batches;
      private Boolean locationEnabled;
      private List<String> cohorts;
      private String osBuild;
      private Long eventTime;
      private Long timeOffset;
      private Long totalBytes;
      private String networkName;
      private String cacheKey;
      private List<String> tags;
      private List<String> chain;
      private Boolean active;
      private Boolean flagged;
      private String hint;
      private String hwSerial;
      private List<Identifiers> sightings;
      private List<ConfigSnapshot> geofences;
      private Long lastUpdated;
      private Long lastSeen;
      private Long lastActive;
      private String userId;
      private Integer retryCount;
      private Long sessionStart;
      private String sdkBuild;
      private String region;
      private String extraInfo;
      private List<String> payloads;

      /**
       * The static read* accessors are the only path the private DeviceSignals3 constructor uses
       * to pull values out of a Builder. They return the stored reference without copying, and
       * return null for anything never set.
       */
      public static String readPackageName(Builder builder) {
         return builder.packageName;
      }

      /**
       * Raw List return type. The contents are the ArrayList copy made by setRecords, or null.
       */
      public static List readRecords(Builder builder) {
         return builder.records;
      }

      public static Long readEventTime(Builder builder) {
         return builder.eventTime;
      }

      public static Long readHeading(Builder builder) {
         return builder.heading;
      }

      public static String readLocale(Builder builder) {
         return builder.locale;
      }

      public static Boolean readMockLocation(Builder builder) {
         return builder.mockLocation;
      }

      public static List readSources(Builder builder) {
         return builder.sources;
      }

      public static Long readLastSeen(Builder builder) {
         return builder.lastSeen;
      }

      public static Boolean readGpsEnabled(Builder builder) {
         return builder.gpsEnabled;
      }

      public static String readReferrer(Builder builder) {
         return builder.referrer;
      }

      public static String readSignature(Builder builder) {
         return builder.signature;
      }

      public static String readOsBuild(Builder builder) {
         return builder.osBuild;
      }

      public static Boolean readWifiConnected(Builder builder) {
         return builder.wifiConnected;
      }

      public static String readTimezone(Builder builder) {
         return builder.timezone;
      }

      public static Double readLongitude(Builder builder) {
         return builder.longitude;
      }

      /**
       * Raw List return type. The contents are the ArrayList copy made by setCodes, or null.
       */
      public static List readCodes(Builder builder) {
         return builder.codes;
      }

      public static List readBatches(Builder builder) {
         return builder.batches;
      }

      public static String readBrand(Builder builder) {
         return builder.brand;
      }

      public static List readApps(Builder builder) {
         return builder.apps;
      }

      public static Integer readScreenHeight(Builder builder) {
         return builder.screenHeight;
      }

      public static String readExtraInfo(Builder builder) {
         return builder.extraInfo;
      }

      public static Float readSpeed(Builder builder) {
         return builder.speed;
      }

      public static Boolean readEmulator(Builder builder) {
         return builder.emulator;
      }

      public static String readTrackingId(Builder builder) {
         return builder.trackingId;
      }

      public static List readEvents(Builder builder) {
         return builder.events;
      }

      /**
       * Raw Map return type. It hands back the same map object given to setExtras.
       */
      public static Map readExtras(Builder builder) {
         return builder.extras;
      }

      public static Boolean readFlagged(Builder builder) {
         return builder.flagged;
      }

      public static Long readUptime(Builder builder) {
         return builder.uptime;
      }

      public static List readChain(Builder builder) {
         return builder.chain;
      }

      public static Boolean readCharging(Builder builder) {
         return builder.charging;
      }

      public static Long readStartTime(Builder builder) {
         return builder.startTime;
      }

      public static List readAlerts(Builder builder) {
         return builder.alerts;
      }

      public static Long readFirstSeen(Builder builder) {
         return builder.firstSeen;
      }

      public static List readEntries(Builder builder) {
         return builder.entries;
      }

      public static List readCohorts(Builder builder) {
         return builder.cohorts;
      }

      public static String readNetworkType(Builder builder) {
         return builder.networkType;
      }

      public static String readRegion(Builder builder) {
         return builder.region;
      }

      public static List readRules(Builder builder) {
         return builder.rules;
      }

      public static String readOsVersion(Builder builder) {
         return builder.osVersion;
      }

      public static List readIpAddresses(Builder builder) {
         return builder.ipAddresses;
      }

      public static String readHardwareId(Builder builder) {
         return builder.hardwareId;
      }

      public static Boolean readEnabled(Builder builder) {
         return builder.enabled;
      }

      public static String readId(Builder builder) {
         return builder.id;
      }

      public static String readCountryCode(Builder builder) {
         return builder.countryCode;
      }

      public static String readDeviceModel(Builder builder) {
         return builder.deviceModel;
      }

      public static String readAppVersion(Builder builder) {
         return builder.appVersion;
      }

      public static List readKeywords(Builder builder) {
         return builder.keywords;
      }

      public static List readLabels(Builder builder) {
         return builder.labels;
      }

      public static Boolean readRooted(Builder builder) {
         return builder.rooted;
      }

      public static String readCarrier(Builder builder) {
         return builder.carrier;
      }

      public static String readManufacturer(Builder builder) {
         return builder.manufacturer;
      }

      public static Long readCreatedAt(Builder builder) {
         return builder.createdAt;
      }

      public static String readSdkVersion(Builder builder) {
         return builder.sdkVersion;
      }

      public static Integer readBatteryLevel(Builder builder) {
         return builder.batteryLevel;
      }

      public static String readInstaller(Builder builder) {
         return builder.installer;
      }

      public static Boolean readDebuggable(Builder builder) {
         return builder.debuggable;
      }

      public static Boolean readVpnActive(Builder builder) {
         return builder.vpnActive;
      }

      public static Integer readScreenWidth(Builder builder) {
         return builder.screenWidth;
      }

      public static Double readLatitude(Builder builder) {
         return builder.latitude;
      }

      public static Boolean readHooked(Builder builder) {
         return builder.hooked;
      }

      public static String readIpAddress(Builder builder) {
         return builder.ipAddress;
      }

      public static String readUserAgent(Builder builder) {
         return builder.userAgent;
      }

      public static String readSessionToken(Builder builder) {
         return builder.sessionToken;
      }

      public static String readAppName(Builder builder) {
         return builder.appName;
      }

      public static String readDeviceId(Builder builder) {
         return builder.deviceId;
      }

      public static String readSerial(Builder builder) {
         return builder.serial;
      }

      public static String readCountry(Builder builder) {
         return builder.country;
      }

      public static Double readAccuracy(Builder builder) {
         return builder.accuracy;
      }

      public static String readSsid(Builder builder) {
         return builder.ssid;
      }

      public static String readBssid(Builder builder) {
         return builder.bssid;
      }

      public static Integer readSignalStrength(Builder builder) {
         return builder.signalStrength;
      }

      public static Long readDiskFree(Builder builder) {
         return builder.diskFree;
      }

      public static Integer readMemoryMb(Builder builder) {
         return builder.memoryMb;
      }

      public static Integer readCpuCores(Builder builder) {
         return builder.cpuCores;
      }

      public static Integer readNetworkCode(Builder builder) {
         return builder.networkCode;
      }

      public static List readPermissions(Builder builder) {
         return builder.permissions;
      }

      public static Long readLastPing(Builder builder) {
         return builder.lastPing;
      }

      public static GeoPoint readLocation(Builder builder) {
         return builder.location;
      }

      public static List readFlags(Builder builder) {
         return builder.flags;
      }

      public static List readHashes(Builder builder) {
         return builder.hashes;
      }

      public static List readSensors(Builder builder) {
         return builder.sensors;
      }

      public static List readWarnings(Builder builder) {
         return builder.warnings;
      }

      public static List readTrail(Builder builder) {
         return builder.trail;
      }

      public static List readNotes(Builder builder) {
         return builder.notes;
      }

      public static Boolean readConsent(Builder builder) {
         return builder.consent;
      }

      public static Boolean readJailbroken(Builder builder) {
         return builder.jailbroken;
      }

      public static List readCategories(Builder builder) {
         return builder.categories;
      }

      public static List readFeatures(Builder builder) {
         return builder.features;
      }

      public static List readHosts(Builder builder) {
         return builder.hosts;
      }

      public static Integer readScreenDensity(Builder builder) {
         return builder.screenDensity;
      }

      public static Boolean readLocationEnabled(Builder builder) {
         return builder.locationEnabled;
      }

      public static Long readTimeOffset(Builder builder) {
         return builder.timeOffset;
      }

      public static Long readTotalBytes(Builder builder) {
         return builder.totalBytes;
      }

      public static String readNetworkName(Builder builder) {
         return builder.networkName;
      }

      public static String readCacheKey(Builder builder) {
         return builder.cacheKey;
      }

      public static List readTags(Builder builder) {
         return builder.tags;
      }

      public static Boolean readActive(Builder builder) {
         return builder.active;
      }

      public static String readHint(Builder builder) {
         return builder.hint;
      }

      public static String readHwSerial(Builder builder) {
         return builder.hwSerial;
      }

      public static List readSightings(Builder builder) {
         return builder.sightings;
      }

      public static List readGeofences(Builder builder) {
         return builder.geofences;
      }

      public static Long readLastUpdated(Builder builder) {
         return builder.lastUpdated;
      }

      public static Long readLastActive(Builder builder) {
         return builder.lastActive;
      }

      public static String readUserId(Builder builder) {
         return builder.userId;
      }

      public static Integer readRetryCount(Builder builder) {
         return builder.retryCount;
      }

      public static Long readSessionStart(Builder builder) {
         return builder.sessionStart;
      }

      public static String readSdkBuild(Builder builder) {
         return builder.sdkBuild;
      }

      public static List readPayloads(Builder builder) {
         return builder.payloads;
      }

      /**
       * Like most setters here, it stores the reference or value directly. null is accepted and
       * clears any earlier value.
       */
      public Builder setSessionToken(String sessionToken) {
         this.sessionToken = sessionToken;
         return this;
      }

      public Builder setManufacturer(String manufacturer) {
         this.manufacturer = manufacturer;
         return this;
      }

      public Builder setMockLocation(Boolean mockLocation) {
         this.mockLocation = mockLocation;
         return this;
      }

      public Builder setDiskFree(Long diskFree) {
         this.diskFree = diskFree;
         return this;
      }

      public Builder setSignature(String signature) {
         this.signature = signature;
         return this;
      }

      /**
       * Keeps the caller's list itself rather than a copy, so adding to that list after build()
       * also changes the built payload's permissions.
       */
      public Builder setPermissions(List<String> permissions) {
         this.permissions = permissions;
         return this;
      }

      public Builder setCacheKey(String cacheKey) {
         this.cacheKey = cacheKey;
         return this;
      }

      /**
       * Takes a defensive copy, so later edits to the caller's list do not reach the builder or
       * any payload built from it. null is passed through as null instead of failing in the
       * ArrayList constructor. An empty list becomes a new empty list, which still equals any
       * other empty list.
       */
      public Builder setCodes(List<Integer> codes) {
         this.codes = codes != null ? new ArrayList<>(codes) : null;
         return this;
      }

      public Builder setWifiConnected(Boolean wifiConnected) {
         this.wifiConnected = wifiConnected;
         return this;
      }

      public Builder setLastSeen(Long lastSeen) {
         this.lastSeen = lastSeen;
         return this;
      }

      public Builder setAppName(String appName) {
         this.appName = appName;
         return this;
      }

      /**
       * Same copy rule as setCodes. The copy is shallow: the CompositeKey elements are the
       * caller's objects, so changes inside an element are still shared.
       */
      public Builder setRecords(List<CompositeKey> records) {
         this.records = records != null ? new ArrayList<>(records) : null;
         return this;
      }

      public Builder setVpnActive(Boolean vpnActive) {
         this.vpnActive = vpnActive;
         return this;
      }

      public Builder setAccuracy(Double accuracy) {
         this.accuracy = accuracy;
         return this;
      }

      public Builder setScreenHeight(Integer screenHeight) {
         this.screenHeight = screenHeight;
         return this;
      }

      public Builder setSessionStart(Long sessionStart) {
         this.sessionStart = sessionStart;
         return this;
      }

      public Builder setOsBuild(String osBuild) {
         this.osBuild = osBuild;
         return this;
      }

      /**
       * Stores the caller's list by reference. Because sources takes part in both equals and
       * isSameAs, changing the list after build() changes the outcome of those comparisons.
       */
      public Builder setSources(List<String> sources) {
         this.sources = sources;
         return this;
      }

      public Builder setNetworkName(String networkName) {
         this.networkName = networkName;
         return this;
      }

      public Builder setHosts(List<String> hosts) {
         this.hosts = hosts;
         return this;
      }

      public Builder setGpsEnabled(Boolean gpsEnabled) {
         this.gpsEnabled = gpsEnabled;
         return this;
      }

      public Builder setSignalStrength(Integer signalStrength) {
         this.signalStrength = signalStrength;
         return this;
      }

      public Builder setFirstSeen(Long firstSeen) {
         this.firstSeen = firstSeen;
         return this;
      }

      public Builder setRegion(String region) {
         this.region = region;
         return this;
      }

      public Builder setWarnings(List<String> warnings) {
         this.warnings = warnings;
         return this;
      }

      public Builder setEmulator(Boolean emulator) {
         this.emulator = emulator;
         return this;
      }

      public Builder setHardwareId(String hardwareId) {
         this.hardwareId = hardwareId;
         return this;
      }

      public Builder setTrail(List<String> trail) {
         this.trail = trail;
         return this;
      }

      public Builder setBssid(String bssid) {
         this.bssid = bssid;
         return this;
      }

      /**
       * Each call creates a new, independent payload from the current builder state. Calling it
       * twice without changes gives two distinct instances that are equal() and share the same
       * list and map objects.
       */
      public DeviceSignals3 build() {
         return new DeviceSignals3(this);
      }

      public Builder setLocation(GeoPoint location) {
         this.location = location;
         return this;
      }

      public Builder setLocationEnabled(Boolean locationEnabled) {
         this.locationEnabled = locationEnabled;
         return this;
      }

      public Builder setLatitude(Double latitude) {
         this.latitude = latitude;
         return this;
      }

      public Builder setSpeed(Float speed) {
         this.speed = speed;
         return this;
      }

      public Builder setRetryCount(Integer retryCount) {
         this.retryCount = retryCount;
         return this;
      }

      public Builder setEventTime(Long eventTime) {
         this.eventTime = eventTime;
         return this;
      }

      /**
       * Stores the caller's map by reference. Because the map is used in hashCode, changing it
       * while the payload is a key in a HashMap or HashSet leaves the entry in the wrong bucket.
       */
      public Builder setExtras(Map<String, String> extras) {
         this.extras = extras;
         return this;
      }

      public Builder setTrackingId(String trackingId) {
         this.trackingId = trackingId;
         return this;
      }

      public Builder setAlerts(List<String> alerts) {
         this.alerts = alerts;
         return this;
      }

      public Builder setFlagged(Boolean flagged) {
         this.flagged = flagged;
         return this;
      }

      public Builder setLastActive(Long lastActive) {
         this.lastActive = lastActive;
         return this;
      }

      public Builder setSdkBuild(String sdkBuild) {
         this.sdkBuild = sdkBuild;
         return this;
      }

      public Builder setFlags(List<String> flags) {
         this.flags = flags;
         return this;
      }

      public Builder setConsent(Boolean consent) {
         this.consent = consent;
         return this;
      }

      public Builder setMemoryMb(Integer memoryMb) {
         this.memoryMb = memoryMb;
         return this;
      }

      public Builder setTotalBytes(Long totalBytes) {
         this.totalBytes = totalBytes;
         return this;
      }

      public Builder setExtraInfo(String extraInfo) {
         this.extraInfo = extraInfo;
         return this;
      }

      /**
       * Stores the caller's list by reference. Its Identifiers elements are compared through their
       * own equals.
       */
      public Builder setSightings(List<Identifiers> sightings) {
         this.sightings = sightings;
         return this;
      }

      public Builder setDebuggable(Boolean debuggable) {
         this.debuggable = debuggable;
         return this;
      }

      public Builder setNetworkCode(Integer networkCode) {
         this.networkCode = networkCode;
         return this;
      }

      /**
       * heading is a Long here, although the location values next to it are Double and Float.
       */
      public Builder setHeading(Long heading) {
         this.heading = heading;
         return this;
      }

      public Builder setId(String id) {
         this.id = id;
         return this;
      }

      public Builder setKeywords(List<String> keywords) {
         this.keywords = keywords;
         return this;
      }

      public Builder setSerial(String serial) {
         this.serial = serial;
         return this;
      }

      public Builder setActive(Boolean active) {
         this.active = active;
         return this;
      }

      public Builder setEvents(List<String> events) {
         this.events = events;
         return this;
      }

      public Builder setLastUpdated(Long lastUpdated) {
         this.lastUpdated = lastUpdated;
         return this;
      }

      public Builder setInstaller(String installer) {
         this.installer = installer;
         return this;
      }

      public Builder setBrand(String brand) {
         this.brand = brand;
         return this;
      }

      public Builder setSdkVersion(String sdkVersion) {
         this.sdkVersion = sdkVersion;
         return this;
      }

      public Builder setPackageName(String packageName) {
         this.packageName = packageName;
         return this;
      }

      public Builder setChain(List<String> chain) {
         this.chain = chain;
         return this;
      }

      public Builder setCharging(Boolean charging) {
         this.charging = charging;
         return this;
      }

      public Builder setLongitude(Double longitude) {
         this.longitude = longitude;
         return this;
      }

      public Builder setScreenWidth(Integer screenWidth) {
         this.screenWidth = screenWidth;
         return this;
      }

      public Builder setTimeOffset(Long timeOffset) {
         this.timeOffset = timeOffset;
         return this;
      }

      public Builder setAppVersion(String appVersion) {
         this.appVersion = appVersion;
         return this;
      }

      public Builder setIpAddresses(List<String> ipAddresses) {
         this.ipAddresses = ipAddresses;
         return this;
      }

      public Builder setEnabled(Boolean enabled) {
         this.enabled = enabled;
         return this;
      }

      public Builder setScreenDensity(Integer screenDensity) {
         this.screenDensity = screenDensity;
         return this;
      }

      public Builder setCreatedAt(Long createdAt) {
         this.createdAt = createdAt;
         return this;
      }

      public Builder setCountryCode(String countryCode) {
         this.countryCode = countryCode;
         return this;
      }

      public Builder setPayloads(List<String> payloads) {
         this.payloads = payloads;
         return this;
      }

      public Builder setCarrier(String carrier) {
         this.carrier = carrier;
         return this;
      }

      public Builder setDeviceModel(String deviceModel) {
         this.deviceModel = deviceModel;
         return this;
      }

      public Builder setTags(List<String> tags) {
         this.tags = tags;
         return this;
      }

      public Builder setRooted(Boolean rooted) {
         this.rooted = rooted;
         return this;
      }

      public Builder setLastPing(Long lastPing) {
         this.lastPing = lastPing;
         return this;
      }

      public Builder setIpAddress(String ipAddress) {
         this.ipAddress = ipAddress;
         return this;
      }

      public Builder setHashes(List<String> hashes) {
         this.hashes = hashes;
         return this;
      }

      public Builder setJailbroken(Boolean jailbroken) {
         this.jailbroken = jailbroken;
         return this;
      }

      public Builder setBatteryLevel(Integer batteryLevel) {
         this.batteryLevel = batteryLevel;
         return this;
      }

      public Builder setUptime(Long uptime) {
         this.uptime = uptime;
         return this;
      }

      public Builder setNetworkType(String networkType) {
         this.networkType = networkType;
         return this;
      }

      public Builder setBatches(List<String> batches) {
         this.batches = batches;
         return this;
      }

      public Builder setSsid(String ssid) {
         this.ssid = ssid;
         return this;
      }

      public Builder setDeviceId(String deviceId) {
         this.deviceId = deviceId;
         return this;
      }

      public Builder setEntries(List<String> entries) {
         this.entries = entries;
         return this;
      }

      public Builder setHooked(Boolean hooked) {
         this.hooked = hooked;
         return this;
      }

      public Builder setCpuCores(Integer cpuCores) {
         this.cpuCores = cpuCores;
         return this;
      }

      /**
       * Stores the caller's list by reference. getGeofences() later returns this same list.
       */
      public Builder setGeofences(List<ConfigSnapshot> geofences) {
         this.geofences = geofences;
         return this;
      }

      public Builder setStartTime(Long startTime) {
         this.startTime = startTime;
         return this;
      }

      public Builder setUserId(String userId) {
         this.userId = userId;
         return this;
      }

      public Builder setReferrer(String referrer) {
         this.referrer = referrer;
         return this;
      }

      public Builder setFeatures(List<String> features) {
         this.features = features;
         return this;
      }

      public Builder setCountry(String country) {
         this.country = country;
         return this;
      }

      public Builder setLabels(List<String> labels) {
         this.labels = labels;
         return this;
      }

      public Builder setLocale(String locale) {
         this.locale = locale;
         return this;
      }

      public Builder setCohorts(List<String> cohorts) {
         this.cohorts = cohorts;
         return this;
      }

      public Builder setOsVersion(String osVersion) {
         this.osVersion = osVersion;
         return this;
      }

      public Builder setCategories(List<String> categories) {
         this.categories = categories;
         return this;
      }

      public Builder setUserAgent(String userAgent) {
         this.userAgent = userAgent;
         return this;
      }

      public Builder setNotes(List<String> notes) {
         this.notes = notes;
         return this;
      }

      public Builder setTimezone(String timezone) {
         this.timezone = timezone;
         return this;
      }

      public Builder setApps(List<String> apps) {
         this.apps = apps;
         return this;
      }

      public Builder setHwSerial(String hwSerial) {
         this.hwSerial = hwSerial;
         return this;
      }

      public Builder setRules(List<String> rules) {
         this.rules = rules;
         return this;
      }

      public Builder setHint(String hint) {
         this.hint = hint;
         return this;
      }

      public Builder setSensors(List<String> sensors) {
         this.sensors = sensors;
         return this;
      }
   }

   /**
    * Returns the stored list itself, not a copy. A caller that modifies it changes this payload,
    * and through shared references possibly other payloads and builders too.
    */
   public List<ConfigSnapshot> getGeofences() {
      return this.geofences;
   }

   /**
    * Produces a builder preloaded with every field, so one value can be changed and a new payload
    * built. The new builder holds the same list and map objects as this payload, except codes and
    * records, which setCodes and setRecords copy again. Editing, for example, the returned
    * builder's tags list in place therefore also changes this payload. Replacing the list through
    * a setter does not.
    */
   public Builder toBuilder() {
      // setCodes and setRecords copy their lists once more here. Every other collection is handed
      // over by reference.
      return new Builder()
         .setEnabled(this.enabled)
         .setId(this.id)
         .setCountryCode(this.countryCode)
         .setDeviceModel(this.deviceModel)
         .setLocale(this.locale)
         .setAppVersion(this.appVersion)
         .setKeywords(this.keywords)
         .setLabels(this.labels)
         .setNetworkType(this.networkType)
         .setRooted(this.rooted)
         .setEmulator(this.emulator)
         .setCarrier(this.carrier)
         .setManufacturer(this.manufacturer)
         .setBrand(this.brand)
         .setOsVersion(this.osVersion)
         .setCreatedAt(this.createdAt)
         .setSdkVersion(this.sdkVersion)
         .setBatteryLevel(this.batteryLevel)
         .setInstaller(this.installer)
         .setDebuggable(this.debuggable)
         .setCharging(this.charging)
         .setVpnActive(this.vpnActive)
         .setScreenWidth(this.screenWidth)
         .setLatitude(this.latitude)
         .setScreenHeight(this.screenHeight)
         .setHooked(this.hooked)
         .setIpAddress(this.ipAddress)
         .setUserAgent(this.userAgent)
         .setSessionToken(this.sessionToken)
         .setPackageName(this.packageName)
         .setSignature(this.signature)
         .setAppName(this.appName)
         .setDeviceId(this.deviceId)
         .setHardwareId(this.hardwareId)
         .setSerial(this.serial)
         .setCountry(this.country)
         .setUptime(this.uptime)
         .setLongitude(this.longitude)
         .setAccuracy(this.accuracy)
         .setSpeed(this.speed)
         .setHeading(this.heading)
         .setTimezone(this.timezone)
         .setWifiConnected(this.wifiConnected)
         .setGpsEnabled(this.gpsEnabled)
         .setSsid(this.ssid)
         .setBssid(this.bssid)
         .setSignalStrength(this.signalStrength)
         .setDiskFree(this.diskFree)
         .setMemoryMb(this.memoryMb)
         .setCpuCores(this.cpuCores)
         .setNetworkCode(this.networkCode)
         .setPermissions(this.permissions)
         .setLastPing(this.lastPing)
         .setCodes(this.codes)
         .setLocation(this.location)
         .setMockLocation(this.mockLocation)
         .setFirstSeen(this.firstSeen)
         .setStartTime(this.startTime)
         .setAlerts(this.alerts)
         .setEvents(this.events)
         .setWarnings(this.warnings)
         .setFlags(this.flags)
         .setHashes(this.hashes)
         .setApps(this.apps)
         .setSensors(this.sensors)
         .setTrail(this.trail)
         .setReferrer(this.referrer)
         .setRecords(this.records)
         .setRules(this.rules)
         .setNotes(this.notes)
         .setExtras(this.extras)
         .setConsent(this.consent)
         .setIpAddresses(this.ipAddresses)
         .setSources(this.sources)
         .setTrackingId(this.trackingId)
         .setJailbroken(this.jailbroken)
         .setCategories(this.categories)
         .setEntries(this.entries)
         .setFeatures(this.features)
         .setHosts(this.hosts)
         .setScreenDensity(this.screenDensity)
         .setBatches(this.batches)
         .setLocationEnabled(this.locationEnabled)
         .setCohorts(this.cohorts)
         .setOsBuild(this.osBuild)
         .setEventTime(this.eventTime)
         .setTimeOffset(this.timeOffset)
         .setTotalBytes(this.totalBytes)
         .setNetworkName(this.networkName)
         .setCacheKey(this.cacheKey)
         .setTags(this.tags)
         .setChain(this.chain)
         .setActive(this.active)
         .setFlagged(this.flagged)
         .setHint(this.hint)
         .setHwSerial(this.hwSerial)
         .setSightings(this.sightings)
         .setGeofences(this.geofences)
         .setLastUpdated(this.lastUpdated)
         .setLastSeen(this.lastSeen)
         .setLastActive(this.lastActive)
         .setUserId(this.userId)
         .setRetryCount(this.retryCount)
         .setSessionStart(this.sessionStart)
         .setSdkBuild(this.sdkBuild)
         .setRegion(this.region)
         .setExtraInfo(this.extraInfo)
         .setPayloads(this.payloads);
   }

   /**
    * All getters return the stored value unchanged. They return null when the field was never set,
    * so callers must handle null for every boxed type before unboxing.
    */
   public String getBssid() {
      return this.bssid;
   }

   public List<String> getSources() {
      return this.sources;
   }

   public GeoPoint getLocation() {
      return this.location;
   }

   public Boolean getLocationEnabled() {
      return this.locationEnabled;
   }

   public String getOsVersion() {
      return this.osVersion;
   }

   public Long getLastSeen() {
      return this.lastSeen;
   }

   /**
    * Returns the caller's original list, shared from setPermissions onward.
    */
   public List<String> getPermissions() {
      return this.permissions;
   }

   public List<String> getSensors() {
      return this.sensors;
   }

   public List<String> getFeatures() {
      return this.features;
   }

   public String getNetworkType() {
      return this.networkType;
   }

   public String getManufacturer() {
      return this.manufacturer;
   }

   public Double getLatitude() {
      return this.latitude;
   }

   public List<String> getHashes() {
      return this.hashes;
   }

   public Boolean getJailbroken() {
      return this.jailbroken;
   }

   public String getTrackingId() {
      return this.trackingId;
   }

   // Compares only a subset of the fields.
   public boolean isSameAs(Object other) {
      // The same reference always matches, even when every field is null.
      if (this == other) {
         return true;
      } else if (other != null && this.getClass() == other.getClass()) {
         DeviceSignals3 that = (DeviceSignals3) other;
         // Each check treats two nulls as a match and null against a value as a mismatch. Example:
         // id null on both sides passes, while id "a" against null fails.
         if (this.id != null ? !this.id.equals(that.id) : that.id != null) {
            return false;
         } else if (this.deviceModel != null ? !this.deviceModel.equals(that.deviceModel) : that.deviceModel != null) {
            return false;
         } else if (this.keywords != null ? !this.keywords.equals(that.keywords) : that.keywords != null) {
            return false;
         } else if (this.rooted != null ? !this.rooted.equals(that.rooted) : that.rooted != null) {
            return false;
         } else if (this.emulator != null ? !this.emulator.equals(that.emulator) : that.emulator != null) {
            return false;
         } else if (this.carrier != null ? !this.carrier.equals(that.carrier) : that.carrier != null) {
            return false;
         } else if (this.osVersion != null ? !this.osVersion.equals(that.osVersion) : that.osVersion != null) {
            return false;
         } else if (this.sdkVersion != null ? !this.sdkVersion.equals(that.sdkVersion) : that.sdkVersion != null) {
            return false;
         } else if (this.cacheKey != null ? !this.cacheKey.equals(that.cacheKey) : that.cacheKey != null) {
            return false;
         } else if (this.screenDensity != null ? !this.screenDensity.equals(that.screenDensity) : that.screenDensity != null) {
            return false;
         } else if (this.charging != null ? !this.charging.equals(that.charging) : that.charging != null) {
            return false;
         } else if (this.vpnActive != null ? !this.vpnActive.equals(that.vpnActive) : that.vpnActive != null) {
            return false;
         } else if (this.hashes != null ? !this.hashes.equals(that.hashes) : that.hashes != null) {
            return false;
         } else if (this.flags != null ? !this.flags.equals(that.flags) : that.flags != null) {
            return false;
         } else if (this.events != null ? !this.events.equals(that.events) : that.events != null) {
            return false;
         } else if (this.sensors != null ? !this.sensors.equals(that.sensors) : that.sensors != null) {
            return false;
         } else if (this.apps != null ? !this.apps.equals(that.apps) : that.apps != null) {
            return false;
         } else if (this.warnings != null ? !this.warnings.equals(that.warnings) : that.warnings != null) {
            return false;
         } else if (this.rules != null ? !this.rules.equals(that.rules) : that.rules != null) {
            return false;
         } else if (this.notes != null ? !this.notes.equals(that.notes) : that.notes != null) {
            return false;
         } else if (this.extras != null ? !this.extras.equals(that.extras) : that.extras != null) {
            return false;
         } else if (this.consent != null ? !this.consent.equals(that.consent) : that.consent != null) {
            return false;
         } else if (this.sources != null ? !this.sources.equals(that.sources) : that.sources != null) {
            return false;
         } else if (this.batches != null ? !this.batches.equals(that.batches) : that.batches != null) {
            return false;
         } else if (this.locationEnabled != null ? !this.locationEnabled.equals(that.locationEnabled) : that.locationEnabled != null) {
            return false;
         } else if (this.osBuild != null ? !this.osBuild.equals(that.osBuild) : that.osBuild != null) {
            return false;
         } else {
            // Last field checked. If every earlier field matched, this comparison alone decides
            // the result.
            return this.ipAddresses != null ? this.ipAddresses.equals(that.ipAddresses) : that.ipAddresses == null;
         }
      } else {
         return false;
      }
   }

   public List<String> getNotes() {
      return this.notes;
   }

   public Integer getCpuCores() {
      return this.cpuCores;
   }

   public Boolean getEmulator() {
      return this.emulator;
   }

   public String getCarrier() {
      return this.carrier;
   }

   public Long getEventTime() {
      return this.eventTime;
   }

   public String getBrand() {
      return this.brand;
   }

   public Boolean getMockLocation() {
      return this.mockLocation;
   }

   public Long getDiskFree() {
      return this.diskFree;
   }

   public String getCacheKey() {
      return this.cacheKey;
   }

   public String getExtraInfo() {
      return this.extraInfo;
   }

   public Boolean getConsent() {
      return this.consent;
   }

   public Long getLastActive() {
      return this.lastActive;
   }

   public Long getLastPing() {
      return this.lastPing;
   }

   /**
    * Last field checked by isSameAs. Order-sensitive list comparison.
    */
   public List<String> getIpAddresses() {
      return this.ipAddresses;
   }

   /**
    * Returns the copy made in setCodes. The caller's original list is not reachable from here, but
    * this returned list is still mutable and shared with any builder made by toBuilder() until
    * that builder copies it again.
    */
   public List<Integer> getCodes() {
      return this.codes;
   }

   public Integer getRetryCount() {
      return this.retryCount;
   }

   public String getDeviceModel() {
      return this.deviceModel;
   }

   /**
    * Value equality over every field, compared in the same order as the hashCode field list, which
    * keeps the equals/hashCode contract: equal payloads always produce the same hash. A field
    * added to the class has to be added here and in hashCode together, or that contract breaks.
    * The first mismatch returns false without checking the rest.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && this.getClass() == other.getClass()) {
         DeviceSignals3 that = (DeviceSignals3) other;
         if (this.enabled != null ? !this.enabled.equals(that.enabled) : that.enabled != null) {
            return false;
         } else if (this.id != null ? !this.id.equals(that.id) : that.id != null) {
            return false;
         } else if (this.countryCode != null ? !this.countryCode.equals(that.countryCode) : that.countryCode != null) {
            return false;
         } else if (this.deviceModel != null ? !this.deviceModel.equals(that.deviceModel) : that.deviceModel != null) {
            return false;
         } else if (this.locale != null ? !this.locale.equals(that.locale) : that.locale != null) {
            return false;
         } else if (this.appVersion != null ? !this.appVersion.equals(that.appVersion) : that.appVersion != null) {
            return false;
         } else if (this.keywords != null ? !this.keywords.equals(that.keywords) : that.keywords != null) {
            return false;
         } else if (this.labels != null ? !this.labels.equals(that.labels) : that.labels != null) {
            return false;
         } else if (this.networkType != null ? !this.networkType.equals(that.networkType) : that.networkType != null) {
            return false;
         } else if (this.rooted != null ? !this.rooted.equals(that.rooted) : that.rooted != null) {
            return false;
         } else if (this.emulator != null ? !this.emulator.equals(that.emulator) : that.emulator != null) {
            return false;
         } else if (this.carrier != null ? !this.carrier.equals(that.carrier) : that.carrier != null) {
            return false;
         } else if (this.manufacturer != null ? !this.manufacturer.equals(that.manufacturer) : that.manufacturer != null) {
            return false;
         } else if (this.brand != null ? !this.brand.equals(that.brand) : that.brand != null) {
            return false;
         } else if (this.osVersion != null ? !this.osVersion.equals(that.osVersion) : that.osVersion != null) {
            return false;
         } else if (this.createdAt != null ? !this.createdAt.equals(that.createdAt) : that.createdAt != null) {
            return false;
         } else if (this.sdkVersion != null ? !this.sdkVersion.equals(that.sdkVersion) : that.sdkVersion != null) {
            return false;
         } else if (this.batteryLevel != null ? !this.batteryLevel.equals(that.batteryLevel) : that.batteryLevel != null) {
            return false;
         } else if (this.installer != null ? !this.installer.equals(that.installer) : that.installer != null) {
            return false;
         } else if (this.debuggable != null ? !this.debuggable.equals(that.debuggable) : that.debuggable != null) {
            return false;
         } else if (this.charging != null ? !this.charging.equals(that.charging) : that.charging != null) {
            return false;
         } else if (this.vpnActive != null ? !this.vpnActive.equals(that.vpnActive) : that.vpnActive != null) {
            return false;
         } else if (this.screenWidth != null ? !this.screenWidth.equals(that.screenWidth) : that.screenWidth != null) {
            return false;
         } else if (this.latitude != null ? !this.latitude.equals(that.latitude) : that.latitude != null) {
            return false;
         } else if (this.screenHeight != null ? !this.screenHeight.equals(that.screenHeight) : that.screenHeight != null) {
            return false;
         } else if (this.hooked != null ? !this.hooked.equals(that.hooked) : that.hooked != null) {
            return false;
         } else if (this.ipAddress != null ? !this.ipAddress.equals(that.ipAddress) : that.ipAddress != null) {
            return false;
         } else if (this.userAgent != null ? !this.userAgent.equals(that.userAgent) : that.userAgent != null) {
            return false;
         } else if (this.sessionToken != null ? !this.sessionToken.equals(that.sessionToken) : that.sessionToken != null) {
            return false;
         } else if (this.packageName != null ? !this.packageName.equals(that.packageName) : that.packageName != null) {
            return false;
         } else if (this.signature != null ? !this.signature.equals(that.signature) : that.signature != null) {
            return false;
         } else if (this.appName != null ? !this.appName.equals(that.appName) : that.appName != null) {
            return false;
         } else if (this.deviceId != null ? !this.deviceId.equals(that.deviceId) : that.deviceId != null) {
            return false;
         } else if (this.hardwareId != null ? !this.hardwareId.equals(that.hardwareId) : that.hardwareId != null) {
            return false;
         } else if (this.serial != null ? !this.serial.equals(that.serial) : that.serial != null) {
            return false;
         } else if (this.country != null ? !this.country.equals(that.country) : that.country != null) {
            return false;
         } else if (this.uptime != null ? !this.uptime.equals(that.uptime) : that.uptime != null) {
            return false;
         } else if (this.longitude != null ? !this.longitude.equals(that.longitude) : that.longitude != null) {
            return false;
         } else if (this.accuracy != null ? !this.accuracy.equals(that.accuracy) : that.accuracy != null) {
            return false;
         } else if (this.speed != null ? !this.speed.equals(that.speed) : that.speed != null) {
            return false;
         } else if (this.heading != null ? !this.heading.equals(that.heading) : that.heading != null) {
            return false;
         } else if (this.timezone != null ? !this.timezone.equals(that.timezone) : that.timezone != null) {
            return false;
         } else if (this.wifiConnected != null ? !this.wifiConnected.equals(that.wifiConnected) : that.wifiConnected != null) {
            return false;
         } else if (this.gpsEnabled != null ? !this.gpsEnabled.equals(that.gpsEnabled) : that.gpsEnabled != null) {
            return false;
         } else if (this.ssid != null ? !this.ssid.equals(that.ssid) : that.ssid != null) {
            return false;
         } else if (this.bssid != null ? !this.bssid.equals(that.bssid) : that.bssid != null) {
            return false;
         } else if (this.signalStrength != null ? !this.signalStrength.equals(that.signalStrength) : that.signalStrength != null) {
            return false;
         } else if (this.diskFree != null ? !this.diskFree.equals(that.diskFree) : that.diskFree != null) {
            return false;
         } else if (this.memoryMb != null ? !this.memoryMb.equals(that.memoryMb) : that.memoryMb != null) {
            return false;
         } else if (this.cpuCores != null ? !this.cpuCores.equals(that.cpuCores) : that.cpuCores != null) {
            return false;
         } else if (this.networkCode != null ? !this.networkCode.equals(that.networkCode) : that.networkCode != null) {
            return false;
         } else if (this.permissions != null ? !this.permissions.equals(that.permissions) : that.permissions != null) {
            return false;
         } else if (this.lastPing != null ? !this.lastPing.equals(that.lastPing) : that.lastPing != null) {
            return false;
         } else if (this.codes != null ? !this.codes.equals(that.codes) : that.codes != null) {
            return false;
         } else if (this.location != null ? !this.location.equals(that.location) : that.location != null) {
            return false;
         } else if (this.mockLocation != null ? !this.mockLocation.equals(that.mockLocation) : that.mockLocation != null) {
            return false;
         } else if (this.firstSeen != null ? !this.firstSeen.equals(that.firstSeen) : that.firstSeen != null) {
            return false;
         } else if (this.startTime != null ? !this.startTime.equals(that.startTime) : that.startTime != null) {
            return false;
         } else if (this.hashes != null ? !this.hashes.equals(that.hashes) : that.hashes != null) {
            return false;
         } else if (this.flags != null ? !this.flags.equals(that.flags) : that.flags != null) {
            return false;
         } else if (this.events != null ? !this.events.equals(that.events) : that.events != null) {
            return false;
         } else if (this.sensors != null ? !this.sensors.equals(that.sensors) : that.sensors != null) {
            return false;
         } else if (this.apps != null ? !this.apps.equals(that.apps) : that.apps != null) {
            return false;
         } else if (this.alerts != null ? !this.alerts.equals(that.alerts) : that.alerts != null) {
            return false;
         } else if (this.warnings != null ? !this.warnings.equals(that.warnings) : that.warnings != null) {
            return false;
         } else if (this.trail != null ? !this.trail.equals(that.trail) : that.trail != null) {
            return false;
         } else if (this.records != null ? !this.records.equals(that.records) : that.records != null) {
            return false;
         } else if (this.referrer != null ? !this.referrer.equals(that.referrer) : that.referrer != null) {
            return false;
         } else if (this.rules != null ? !this.rules.equals(that.rules) : that.rules != null) {
            return false;
         } else if (this.notes != null ? !this.notes.equals(that.notes) : that.notes != null) {
            return false;
         } else if (this.extras != null ? !this.extras.equals(that.extras) : that.extras != null) {
            return false;
         } else if (this.consent != null ? !this.consent.equals(that.consent) : that.consent != null) {
            return false;
         } else if (this.sources != null ? !this.sources.equals(that.sources) : that.sources != null) {
            return false;
         } else if (this.ipAddresses != null ? !this.ipAddresses.equals(that.ipAddresses) : that.ipAddresses != null) {
            return false;
         } else if (this.trackingId != null ? !this.trackingId.equals(that.trackingId) : that.trackingId != null) {
            return false;
         } else if (this.jailbroken != null ? !this.jailbroken.equals(that.jailbroken) : that.jailbroken != null) {
            return false;
         } else if (this.categories != null ? !this.categories.equals(that.categories) : that.categories != null) {
            return false;
         } else if (this.entries != null ? !this.entries.equals(that.entries) : that.entries != null) {
            return false;
         } else if (this.features != null ? !this.features.equals(that.features) : that.features != null) {
            return false;
         } else if (this.hosts != null ? !this.hosts.equals(that.hosts) : that.hosts != null) {
            return false;
         } else if (this.screenDensity != null ? !this.screenDensity.equals(that.screenDensity) : that.screenDensity != null) {
            return false;
         } else if (this.batches != null ? !this.batches.equals(that.batches) : that.batches != null) {
            return false;
         } else if (this.locationEnabled != null ? !this.locationEnabled.equals(that.locationEnabled) : that.locationEnabled != null) {
            return false;
         } else if (this.cohorts != null ? !this.cohorts.equals(that.cohorts) : that.cohorts != null) {
            return false;
         } else if (this.osBuild != null ? !this.osBuild.equals(that.osBuild) : that.osBuild != null) {
            return false;
         } else if (this.eventTime != null ? !this.eventTime.equals(that.eventTime) : that.eventTime != null) {
            return false;
         } else if (this.timeOffset != null ? !this.timeOffset.equals(that.timeOffset) : that.timeOffset != null) {
            return false;
         } else if (this.totalBytes != null ? !this.totalBytes.equals(that.totalBytes) : that.totalBytes != null) {
            return false;
         } else if (this.networkName != null ? !this.networkName.equals(that.networkName) : that.networkName != null) {
            return false;
         } else if (this.cacheKey != null ? !this.cacheKey.equals(that.cacheKey) : that.cacheKey != null) {
            return false;
         } else if (this.tags != null ? !this.tags.equals(that.tags) : that.tags != null) {
            return false;
         } else if (this.chain != null ? !this.chain.equals(that.chain) : that.chain != null) {
            return false;
         } else if (this.active != null ? !this.active.equals(that.active) : that.active != null) {
            return false;
         } else if (this.flagged != null ? !this.flagged.equals(that.flagged) : that.flagged != null) {
            return false;
         } else if (this.hint != null ? !this.hint.equals(that.hint) : that.hint != null) {
            return false;
         } else if (this.hwSerial != null ? !this.hwSerial.equals(that.hwSerial) : that.hwSerial != null) {
            return false;
         } else if (this.sightings != null ? !this.sightings.equals(that.sightings) : that.sightings != null) {
            return false;
         } else if (this.geofences != null ? !this.geofences.equals(that.geofences) : that.geofences != null) {
            return false;
         } else if (this.lastUpdated != null ? !this.lastUpdated.equals(that.lastUpdated) : that.lastUpdated != null) {
            return false;
         } else if (this.lastSeen != null ? !this.lastSeen.equals(that.lastSeen) : that.lastSeen != null) {
            return false;
         } else if (this.lastActive != null ? !this.lastActive.equals(that.lastActive) : that.lastActive != null) {
            return false;
         } else if (this.userId != null ? !this.userId.equals(that.userId) : that.userId != null) {
            return false;
         } else if (this.retryCount != null ? !this.retryCount.equals(that.retryCount) : that.retryCount != null) {
            return false;
         } else if (this.sessionStart != null ? !this.sessionStart.equals(that.sessionStart) : that.sessionStart != null) {
            return false;
         } else if (this.sdkBuild != null ? !this.sdkBuild.equals(that.sdkBuild) : that.sdkBuild != null) {
            return false;
         } else if (this.region != null ? !this.region.equals(that.region) : that.region != null) {
            return false;
         } else if (this.extraInfo != null ? !this.extraInfo.equals(that.extraInfo) : that.extraInfo != null) {
            return false;
         } else {
            // Final field. Reaching this line means every other field matched.
            return this.payloads != null ? this.payloads.equals(that.payloads) : that.payloads == null;
         }
      } else {
         return false;
      }
   }

   /**
    * Standard 31-multiplier accumulation over the same fields equals compares, in the same order.
    * A null field contributes 0, and int overflow wraps silently, which is expected for hash
    * mixing. Worked example with only the first two fields set: enabled = Boolean.TRUE gives 1231,
    * and id = "a" gives 97, so after two steps result = 31 * 1231 + 97 = 38258. Each following
    * null field multiplies by 31 and adds 0. The value is recomputed on every call and not cached,
    * so it tracks changes made to shared lists or the map, and a payload's hash can change while
    * it sits in a hash-based collection.
    */
   @Override
   public int hashCode() {
      // Seed value: Boolean.hashCode gives 1231 for true and 1237 for false, and null gives 0.
      int result = this.enabled != null ? this.enabled.hashCode() : 0;
      result = 31 * result + (this.id != null ? this.id.hashCode() : 0);
      result = 31 * result + (this.countryCode != null ? this.countryCode.hashCode() : 0);
      result = 31 * result + (this.deviceModel != null ? this.deviceModel.hashCode() : 0);
      result = 31 * result + (this.locale != null ? this.locale.hashCode() : 0);
      result = 31 * result + (this.appVersion != null ? this.appVersion.hashCode() : 0);
      result = 31 * result + (this.keywords != null ? this.keywords.hashCode() : 0);
      result = 31 * result + (this.labels != null ? this.labels.hashCode() : 0);
      result = 31 * result + (this.networkType != null ? this.networkType.hashCode() : 0);
      result = 31 * result + (this.rooted != null ? this.rooted.hashCode() : 0);
      result = 31 * result + (this.emulator != null ? this.emulator.hashCode() : 0);
      result = 31 * result + (this.carrier != null ? this.carrier.hashCode() : 0);
      result = 31 * result + (this.manufacturer != null ? this.manufacturer.hashCode() : 0);
      result = 31 * result + (this.brand != null ? this.brand.hashCode() : 0);
      result = 31 * result + (this.osVersion != null ? this.osVersion.hashCode() : 0);
      result = 31 * result + (this.createdAt != null ? this.createdAt.hashCode() : 0);
      result = 31 * result + (this.sdkVersion != null ? this.sdkVersion.hashCode() : 0);
      result = 31 * result + (this.batteryLevel != null ? this.batteryLevel.hashCode() : 0);
      result = 31 * result + (this.installer != null ? this.installer.hashCode() : 0);
      result = 31 * result + (this.debuggable != null ? this.debuggable.hashCode() : 0);
      result = 31 * result + (this.charging != null ? this.charging.hashCode() : 0);
      result = 31 * result + (this.vpnActive != null ? this.vpnActive.hashCode() : 0);
      result = 31 * result + (this.screenWidth != null ? this.screenWidth.hashCode() : 0);
      // Double.hashCode derives from the bit pattern, consistent with Double.equals above: 0.0 and
      // -0.0 hash differently, and all NaN values hash the same.
      result = 31 * result + (this.latitude != null ? this.latitude.hashCode() : 0);
      result = 31 * result + (this.screenHeight != null ? this.screenHeight.hashCode() : 0);
      result = 31 * result + (this.hooked != null ? this.hooked.hashCode() : 0);
      result = 31 * result + (this.ipAddress != null ? this.ipAddress.hashCode() : 0);
      result = 31 * result + (this.userAgent != null ? this.userAgent.hashCode() : 0);
      result = 31 * result + (this.sessionToken != null ? this.sessionToken.hashCode() : 0);
      result = 31 * result + (this.packageName != null ? this.packageName.hashCode() : 0);
      result = 31 * result + (this.signature != null ? this.signature.hashCode() : 0);
      result = 31 * result + (this.appName != null ? this.appName.hashCode() : 0);
      result = 31 * result + (this.deviceId != null ? this.deviceId.hashCode() : 0);
      result = 31 * result + (this.hardwareId != null ? this.hardwareId.hashCode() : 0);
      result = 31 * result + (this.serial != null ? this.serial.hashCode() : 0);
      result = 31 * result + (this.country != null ? this.country.hashCode() : 0);
      result = 31 * result + (this.uptime != null ? this.uptime.hashCode() : 0);
      result = 31 * result + (this.longitude != null ? this.longitude.hashCode() : 0);
      result = 31 * result + (this.accuracy != null ? this.accuracy.hashCode() : 0);
      result = 31 * result + (this.speed != null ? this.speed.hashCode() : 0);
      result = 31 * result + (this.heading != null ? this.heading.hashCode() : 0);
      result = 31 * result + (this.timezone != null ? this.timezone.hashCode() : 0);
      result = 31 * result + (this.wifiConnected != null ? this.wifiConnected.hashCode() : 0);
      result = 31 * result + (this.gpsEnabled != null ? this.gpsEnabled.hashCode() : 0);
      result = 31 * result + (this.ssid != null ? this.ssid.hashCode() : 0);
      result = 31 * result + (this.bssid != null ? this.bssid.hashCode() : 0);
      result = 31 * result + (this.signalStrength != null ? this.signalStrength.hashCode() : 0);
      result = 31 * result + (this.diskFree != null ? this.diskFree.hashCode() : 0);
      result = 31 * result + (this.memoryMb != null ? this.memoryMb.hashCode() : 0);
      result = 31 * result + (this.cpuCores != null ? this.cpuCores.hashCode() : 0);
      result = 31 * result + (this.networkCode != null ? this.networkCode.hashCode() : 0);
      result = 31 * result + (this.permissions != null ? this.permissions.hashCode() : 0);
      result = 31 * result + (this.lastPing != null ? this.lastPing.hashCode() : 0);
      // An empty list hashes to 1 and null hashes to 0, matching equals treating empty and null as
      // different.
      result = 31 * result + (this.codes != null ? this.codes.hashCode() : 0);
      result = 31 * result + (this.location != null ? this.location.hashCode() : 0);
      result = 31 * result + (this.mockLocation != null ? this.mockLocation.hashCode() : 0);
      result = 31 * result + (this.firstSeen != null ? this.firstSeen.hashCode() : 0);
      result = 31 * result + (this.startTime != null ? this.startTime.hashCode() : 0);
      result = 31 * result + (this.hashes != null ? this.hashes.hashCode() : 0);
      result = 31 * result + (this.flags != null ? this.flags.hashCode() : 0);
      result = 31 * result + (this.events != null ? this.events.hashCode() : 0);
      result = 31 * result + (this.sensors != null ? this.sensors.hashCode() : 0);
      result = 31 * result + (this.apps != null ? this.apps.hashCode() : 0);
      result = 31 * result + (this.alerts != null ? this.alerts.hashCode() : 0);
      result = 31 * result + (this.warnings != null ? this.warnings.hashCode() : 0);
      result = 31 * result + (this.trail != null ? this.trail.hashCode() : 0);
      result = 31 * result + (this.records != null ? this.records.hashCode() : 0);
      result = 31 * result + (this.referrer != null ? this.referrer.hashCode() : 0);
      result = 31 * result + (this.rules != null ? this.rules.hashCode() : 0);
      result = 31 * result + (this.notes != null ? this.notes.hashCode() : 0);
      // Map.hashCode sums the entry hashes, so it does not depend on iteration order, matching
      // Map.equals.
      result = 31 * result + (this.extras != null ? this.extras.hashCode() : 0);
      result = 31 * result + (this.consent != null ? this.consent.hashCode() : 0);
      result = 31 * result + (this.sources != null ? this.sources.hashCode() : 0);
      result = 31 * result + (this.ipAddresses != null ? this.ipAddresses.hashCode() : 0);
      result = 31 * result + (this.trackingId != null ? this.trackingId.hashCode() : 0);
      result = 31 * result + (this.jailbroken != null ? this.jailbroken.hashCode() : 0);
      result = 31 * result + (this.categories != null ? this.categories.hashCode() : 0);
      result = 31 * result + (this.entries != null ? this.entries.hashCode() : 0);
      result = 31 * result + (this.features != null ? this.features.hashCode() : 0);
      result = 31 * result + (this.hosts != null ? this.hosts.hashCode() : 0);
      result = 31 * result + (this.screenDensity != null ? this.screenDensity.hashCode() : 0);
      result = 31 * result + (this.batches != null ? this.batches.hashCode() : 0);
      result = 31 * result + (this.locationEnabled != null ? this.locationEnabled.hashCode() : 0);
      result = 31 * result + (this.cohorts != null ? this.cohorts.hashCode() : 0);
      result = 31 * result + (this.osBuild != null ? this.osBuild.hashCode() : 0);
      result = 31 * result + (this.eventTime != null ? this.eventTime.hashCode() : 0);
      result = 31 * result + (this.timeOffset != null ? this.timeOffset.hashCode() : 0);
      result = 31 * result + (this.totalBytes != null ? this.totalBytes.hashCode() : 0);
      result = 31 * result + (this.networkName != null ? this.networkName.hashCode() : 0);
      result = 31 * result + (this.cacheKey != null ? this.cacheKey.hashCode() : 0);
      result = 31 * result + (this.tags != null ? this.tags.hashCode() : 0);
      result = 31 * result + (this.chain != null ? this.chain.hashCode() : 0);
      result = 31 * result + (this.active != null ? this.active.hashCode() : 0);
      result = 31 * result + (this.flagged != null ? this.flagged.hashCode() : 0);
      result = 31 * result + (this.hint != null ? this.hint.hashCode() : 0);
      result = 31 * result + (this.hwSerial != null ? this.hwSerial.hashCode() : 0);
      result = 31 * result + (this.sightings != null ? this.sightings.hashCode() : 0);
      result = 31 * result + (this.geofences != null ? this.geofences.hashCode() : 0);
      result = 31 * result + (this.lastUpdated != null ? this.lastUpdated.hashCode() : 0);
      result = 31 * result + (this.lastSeen != null ? this.lastSeen.hashCode() : 0);
      result = 31 * result + (this.lastActive != null ? this.lastActive.hashCode() : 0);
      result = 31 * result + (this.userId != null ? this.userId.hashCode() : 0);
      result = 31 * result + (this.retryCount != null ? this.retryCount.hashCode() : 0);
      result = 31 * result + (this.sessionStart != null ? this.sessionStart.hashCode() : 0);
      result = 31 * result + (this.sdkBuild != null ? this.sdkBuild.hashCode() : 0);
      result = 31 * result + (this.region != null ? this.region.hashCode() : 0);
      result = 31 * result + (this.extraInfo != null ? this.extraInfo.hashCode() : 0);
      result = 31 * result + (this.payloads != null ? this.payloads.hashCode() : 0);
      // Any int is possible, including negative values after overflow.
      return result;
   }

   public String getRegion() {
      return this.region;
   }

   public Boolean getEnabled() {
      return this.enabled;
   }

   public Boolean getHooked() {
      return this.hooked;
   }

   public String getInstaller() {
      return this.installer;
   }

   public List<String> getTrail() {
      return this.trail;
   }

   public Long getUptime() {
      return this.uptime;
   }

   public Boolean getFlagged() {
      return this.flagged;
   }

   /**
    * Returns the same map passed to setExtras. Mutating it changes equals, isSameAs and hashCode
    * results for this payload.
    */
   public Map<String, String> getExtras() {
      return this.extras;
   }

   public Integer getSignalStrength() {
      return this.signalStrength;
   }

   public String getAppVersion() {
      return this.appVersion;
   }

   public List<String> getBatches() {
      return this.batches;
   }

   public String getId() {
      return this.id;
   }

   public Boolean getActive() {
      return this.active;
   }

   public String getHint() {
      return this.hint;
   }

   public String getPackageName() {
      return this.packageName;
   }

   public String getSdkBuild() {
      return this.sdkBuild;
   }

   public Long getTimeOffset() {
      return this.timeOffset;
   }

   public Integer getMemoryMb() {
      return this.memoryMb;
   }

   public String getCountryCode() {
      return this.countryCode;
   }

   public String getSdkVersion() {
      return this.sdkVersion;
   }

   public Long getCreatedAt() {
      return this.createdAt;
   }

   public String getLocale() {
      return this.locale;
   }

   public Integer getScreenHeight() {
      return this.screenHeight;
   }

   public Long getHeading() {
      return this.heading;
   }

   public String getCountry() {
      return this.country;
   }

   public String getHwSerial() {
      return this.hwSerial;
   }

   public String getUserId() {
      return this.userId;
   }

   public List<String> getLabels() {
      return this.labels;
   }

   public String getSerial() {
      return this.serial;
   }

   public String getAppName() {
      return this.appName;
   }

   public String getUserAgent() {
      return this.userAgent;
   }

   /**
    * Returns the stored list of Identifiers by reference. No copy was made at any stage.
    */
   public List<Identifiers> getSightings() {
      return this.sightings;
   }

   public Boolean getVpnActive() {
      return this.vpnActive;
   }

   public String getIpAddress() {
      return this.ipAddress;
   }

   /**
    * Returns consent, the same value as getConsent(). Both getters read one field, so they can
    * never disagree.
    */
   public Boolean getOptIn() {
      return this.consent;
   }

   public String getReferrer() {
      return this.referrer;
   }

   public List<String> getEntries() {
      return this.entries;
   }

   public String getSessionToken() {
      return this.sessionToken;
   }

   public List<String> getPayloads() {
      return this.payloads;
   }

   public List<String> getCohorts() {
      return this.cohorts;
   }

   public List<String> getChain() {
      return this.chain;
   }

   public String getNetworkName() {
      return this.networkName;
   }

   public String getHardwareId() {
      return this.hardwareId;
   }

   public String getDeviceId() {
      return this.deviceId;
   }

   public String getSignature() {
      return this.signature;
   }

   public String getSsid() {
      return this.ssid;
   }

   public List<String> getRules() {
      return this.rules;
   }

   public String getTimezone() {
      return this.timezone;
   }

   public Boolean getDebuggable() {
      return this.debuggable;
   }

   public List<String> getWarnings() {
      return this.warnings;
   }

   public List<String> getApps() {
      return this.apps;
   }

   public Double getLongitude() {
      return this.longitude;
   }

   public Double getGpsLongitude() {
      return this.longitude;
   }

   public Float getSpeed() {
      return this.speed;
   }

   public Boolean getRooted() {
      return this.rooted;
   }

   public List<String> getFlags() {
      return this.flags;
   }

   public List<String> getCategories() {
      return this.categories;
   }

   public Boolean getWifiConnected() {
      return this.wifiConnected;
   }

   public Integer getScreenDensity() {
      return this.screenDensity;
   }

   public Long getSessionStart() {
      return this.sessionStart;
   }

   public List<String> getHosts() {
      return this.hosts;
   }

   public Boolean getGpsEnabled() {
      return this.gpsEnabled;
   }

   public Double getAccuracy() {
      return this.accuracy;
   }

   public Long getTotalBytes() {
      return this.totalBytes;
   }

   public Long getFirstSeen() {
      return this.firstSeen;
   }

   public List<String> getTags() {
      return this.tags;
   }

   public Integer getScreenWidth() {
      return this.screenWidth;
   }

   public Integer getNetworkCode() {
      return this.networkCode;
   }

   public Boolean getCharging() {
      return this.charging;
   }

   public List<String> getAlerts() {
      return this.alerts;
   }

   public Long getStartTime() {
      return this.startTime;
   }

   public String getOsBuild() {
      return this.osBuild;
   }

   public Long getLastUpdated() {
      return this.lastUpdated;
   }

   public List<String> getKeywords() {
      return this.keywords;
   }

   /**
    * Returns the builder's private copy made in setRecords. Changes made through this reference
    * are visible in this payload and in its equals and hashCode results.
    */
   public List<CompositeKey> getRecords() {
      return this.records;
   }

   public List<String> getEvents() {
      return this.events;
   }

   public Integer getBatteryLevel() {
      return this.batteryLevel;
   }
}
