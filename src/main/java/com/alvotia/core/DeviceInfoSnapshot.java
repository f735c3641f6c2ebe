/*
 * Holds twenty-four device, app and session values in final fields and assembles them through the
 * nested DeviceInfoBuilder. Callers set any subset of values with chained builder setters, then
 * build() passes the builder to the private constructor, which copies each value out through the
 * builder's static accessors. Nothing is checked or defaulted, so any field, including the boxed
 * Long and Boolean ones, may be null. equals and hashCode cover all twenty-four fields.
 * toBuilder() goes the other way and seeds a new builder with this snapshot's values, so a changed
 * copy can be built.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.List;

public class DeviceInfoSnapshot {

    /**
     * All fields are final and only set by the constructor; no setters exist here, so a changed
     * copy has to go through toBuilder().
     */
    private final StringPair4 simInfo;
    private final SessionInfo cellInfo;
    private final AppInfoSnapshot appInfo;
    private final DeviceConfig clipboardInfo;
    private final EventPayload4 batteryInfo;
    /**
     * Boxed rather than primitive, so null means the builder never set it; unboxing a null value
     * into a long throws NullPointerException.
     */
    private final Long endTime;
    private final SessionRecord3 storageInfo;
    private final DeviceReport2 sensorInfo;
    private final IntLongKey accountInfo;
    private final ErrorInfo deviceInfo;
    private final Long sessionId;
    private final TypedLabel locationInfo;
    private final String appVersion;
    private final Flags identityInfo;
    /**
     * Three states: true, false, or null when setRooted was never called or was given null.
     */
    private final Boolean rooted;
    private final String signature;
    private final TimeRange telephonyInfo;
    private final SignalSnapshot2 networkInfo;
    private final KeyVersion permissionInfo;
    private final ClientInfo bluetoothInfo;
    /**
     * Lists are stored as the references given to the builder, not copied, so later changes to
     * that list show up in this snapshot and in its equals and hashCode results.
     */
    private final List<AttestationRecord> wifiScans;
    private final Long startTime;
    private final String deviceId;
    private final List<ConfigSnapshot> installedApps;

    /**
     * Copies every builder value by reference. The builder keeps its values afterwards, so a
     * second build() yields an equal snapshot that shares the same lists.
     */
    private DeviceInfoSnapshot(DeviceInfoBuilder builder) {
        appInfo = DeviceInfoBuilder.getAppInfo(builder);
        deviceInfo = DeviceInfoBuilder.getDeviceInfo(builder);
        locationInfo = DeviceInfoBuilder.getLocationInfo(builder);
        batteryInfo = DeviceInfoBuilder.getBatteryInfo(builder);
        cellInfo = DeviceInfoBuilder.getCellInfo(builder);
        telephonyInfo = DeviceInfoBuilder.getTelephonyInfo(builder);
        simInfo = DeviceInfoBuilder.getSimInfo(builder);
        bluetoothInfo = DeviceInfoBuilder.getBluetoothInfo(builder);
        networkInfo = DeviceInfoBuilder.getNetworkInfo(builder);
        permissionInfo = DeviceInfoBuilder.getPermissionInfo(builder);
        // The accessor names don't match their targets here: getAccountInfo returns the builder's
        // wifiScans list, which is the value this field receives.
        wifiScans = DeviceInfoBuilder.getAccountInfo(builder);
        // getStorageInfo returns the builder's accountInfo, so this field still gets the
        // accountInfo value.
        accountInfo = DeviceInfoBuilder.getStorageInfo(builder);
        rooted = DeviceInfoBuilder.getRooted(builder);
        startTime = DeviceInfoBuilder.getStartTime(builder);
        sessionId = DeviceInfoBuilder.getSessionId(builder);
        appVersion = DeviceInfoBuilder.getAppVersion(builder);
        sensorInfo = DeviceInfoBuilder.getSensorInfo(builder);
        clipboardInfo = DeviceInfoBuilder.getClipboardInfo(builder);
        // getWifiScans returns the builder's storageInfo, so storageInfo is copied to storageInfo.
        storageInfo = DeviceInfoBuilder.getWifiScans(builder);
        deviceId = DeviceInfoBuilder.getDeviceId(builder);
        installedApps = DeviceInfoBuilder.getInstalledApps(builder);
        endTime = DeviceInfoBuilder.getEndTime(builder);
        identityInfo = DeviceInfoBuilder.getIdentityInfo(builder);
        signature = DeviceInfoBuilder.getSignature(builder);
    }

    /**
     * Getters return the stored references directly and return null for any value the builder left
     * unset.
     */
    public StringPair4 getSimInfo() {
        return simInfo;
    }

    public SessionInfo getCellInfo() {
        return cellInfo;
    }

    public AppInfoSnapshot getAppInfo() {
        return appInfo;
    }

    public DeviceConfig getClipboardInfo() {
        return clipboardInfo;
    }

    public EventPayload4 getBatteryInfo() {
        return batteryInfo;
    }

    public Long getEndTime() {
        return endTime;
    }

    public SessionRecord3 getStorageInfo() {
        return storageInfo;
    }

    public DeviceReport2 getSensorInfo() {
        return sensorInfo;
    }

    public IntLongKey getAccountInfo() {
        return accountInfo;
    }

    public ErrorInfo getDeviceInfo() {
        return deviceInfo;
    }

    public Long getSessionId() {
        return sessionId;
    }

    /**
     * Compares every field in the null-safe form a != null ? !a.equals(b) : b != null, which
     * counts two nulls as equal and null against non-null as different. The getClass() check means
     * an instance of a subclass never equals a DeviceInfoSnapshot, which keeps the relation
     * symmetric.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        DeviceInfoSnapshot that = (DeviceInfoSnapshot) other;

        if (appInfo != null ? !appInfo.equals(that.appInfo) : that.appInfo != null) return false;
        if (deviceInfo != null ? !deviceInfo.equals(that.deviceInfo) : that.deviceInfo != null)
            return false;
        if (locationInfo != null ? !locationInfo.equals(that.locationInfo) : that.locationInfo != null)
            return false;
        if (batteryInfo != null ? !batteryInfo.equals(that.batteryInfo) : that.batteryInfo != null)
            return false;
        if (cellInfo != null ? !cellInfo.equals(that.cellInfo) : that.cellInfo != null)
            return false;
        if (telephonyInfo != null ? !telephonyInfo.equals(that.telephonyInfo) : that.telephonyInfo != null)
            return false;
        if (simInfo != null ? !simInfo.equals(that.simInfo) : that.simInfo != null)
            return false;
        if (bluetoothInfo != null ? !bluetoothInfo.equals(that.bluetoothInfo) : that.bluetoothInfo != null)
            return false;
        if (networkInfo != null ? !networkInfo.equals(that.networkInfo) : that.networkInfo != null)
            return false;
        if (permissionInfo != null ? !permissionInfo.equals(that.permissionInfo) : that.permissionInfo != null)
            return false;
        if (clipboardInfo != null ? !clipboardInfo.equals(that.clipboardInfo) : that.clipboardInfo != null)
            return false;
        // List.equals compares elements in order, so the same entries in a different order make
        // two snapshots unequal.
        if (wifiScans != null ? !wifiScans.equals(that.wifiScans) : that.wifiScans != null)
            return false;
        if (accountInfo != null ? !accountInfo.equals(that.accountInfo) : that.accountInfo != null)
            return false;
        // A null rooted matches only another null, never FALSE.
        if (rooted != null ? !rooted.equals(that.rooted) : that.rooted != null) return false;
        if (startTime != null ? !startTime.equals(that.startTime) : that.startTime != null)
            return false;
        if (sessionId != null ? !sessionId.equals(that.sessionId) : that.sessionId != null)
            return false;
        if (appVersion != null ? !appVersion.equals(that.appVersion) : that.appVersion != null)
            return false;
        if (sensorInfo != null ? !sensorInfo.equals(that.sensorInfo) : that.sensorInfo != null)
            return false;
        if (storageInfo != null ? !storageInfo.equals(that.storageInfo) : that.storageInfo != null)
            return false;
        if (deviceId != null ? !deviceId.equals(that.deviceId) : that.deviceId != null)
            return false;
        if (installedApps != null ? !installedApps.equals(that.installedApps) : that.installedApps != null)
            return false;
        if (identityInfo != null ? !identityInfo.equals(that.identityInfo) : that.identityInfo != null)
            return false;
        if (signature != null ? !signature.equals(that.signature) : that.signature != null)
            return false;
        // The last field's result is returned directly; reaching this line means the other
        // twenty-three fields already matched.
        return endTime != null ? endTime.equals(that.endTime) : that.endTime == null;
    }

    @Override
    public int hashCode() {
        // Folds the same twenty-four fields that equals uses, with 31 as the multiplier and 0 for
        // null, so equal snapshots get equal hashes. Example: if only appInfo (hash 5) and
        // signature (hash 2) were set, the result is 5 times 31 raised to the 23rd power, plus 2,
        // wrapping on int overflow.
        int result = appInfo != null ? appInfo.hashCode() : 0;
        result = 31 * result + (deviceInfo != null ? deviceInfo.hashCode() : 0);
        result = 31 * result + (locationInfo != null ? locationInfo.hashCode() : 0);
        result = 31 * result + (batteryInfo != null ? batteryInfo.hashCode() : 0);
        result = 31 * result + (cellInfo != null ? cellInfo.hashCode() : 0);
        result = 31 * result + (telephonyInfo != null ? telephonyInfo.hashCode() : 0);
        result = 31 * result + (simInfo != null ? simInfo.hashCode() : 0);
        result = 31 * result + (bluetoothInfo != null ? bluetoothInfo.hashCode() : 0);
        result = 31 * result + (networkInfo != null ? networkInfo.hashCode() : 0);
        result = 31 * result + (permissionInfo != null ? permissionInfo.hashCode() : 0);
        result = 31 * result + (clipboardInfo != null ? clipboardInfo.hashCode() : 0);
        result = 31 * result + (wifiScans != null ? wifiScans.hashCode() : 0);
        result = 31 * result + (accountInfo != null ? accountInfo.hashCode() : 0);
        // Boolean.hashCode gives 1231 for true and 1237 for false, so flipping rooted changes the
        // hash.
        result = 31 * result + (rooted != null ? rooted.hashCode() : 0);
        result = 31 * result + (startTime != null ? startTime.hashCode() : 0);
        result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
        result = 31 * result + (appVersion != null ? appVersion.hashCode() : 0);
        result = 31 * result + (sensorInfo != null ? sensorInfo.hashCode() : 0);
        result = 31 * result + (storageInfo != null ? storageInfo.hashCode() : 0);
        result = 31 * result + (deviceId != null ? deviceId.hashCode() : 0);
        result = 31 * result + (installedApps != null ? installedApps.hashCode() : 0);
        // endTime is folded here, before identityInfo and signature, in a different order from
        // equals; the order changes only the hash value, not its agreement with equals.
        result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
        result = 31 * result + (identityInfo != null ? identityInfo.hashCode() : 0);
        result = 31 * result + (signature != null ? signature.hashCode() : 0);
        return result;
    }

    public String getSignature() {
        return signature;
    }

    public TypedLabel getLocationInfo() {
        return locationInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Returns the stored list itself, so changes made through it also change this snapshot's
     * equals and hashCode results.
     */
    public List<ConfigSnapshot> getInstalledApps() {
        return installedApps;
    }

    public List<AttestationRecord> getWifiScans() {
        return wifiScans;
    }

    public Flags getIdentityInfo() {
        return identityInfo;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public ClientInfo getBluetoothInfo() {
        return bluetoothInfo;
    }

    public SignalSnapshot2 getNetworkInfo() {
        return networkInfo;
    }

    public Long getStartTime() {
        return startTime;
    }

    public KeyVersion getPermissionInfo() {
        return permissionInfo;
    }

    /**
     * The result may be null, and using it directly in a boolean condition then throws
     * NullPointerException.
     */
    public Boolean getRooted() {
        return rooted;
    }

    public TimeRange getTelephonyInfo() {
        return telephonyInfo;
    }

    /**
     * Seeds a new builder with all twenty-four current values, so a caller can change a few and
     * build() a modified copy. The lists are passed by reference, so the copy and this snapshot
     * share them.
     */
    public DeviceInfoBuilder toBuilder() {
        return new DeviceInfoBuilder()
                .setPermissionInfo(permissionInfo)
                .setNetworkInfo(networkInfo)
                .setBluetoothInfo(bluetoothInfo)
                .setRooted(rooted)
                .setCellInfo(cellInfo)
                .setWifiScans(wifiScans)
                .setLocationInfo(locationInfo)
                .setSimInfo(simInfo)
                .setStartTime(startTime)
                .setTelephonyInfo(telephonyInfo)
                .setBatteryInfo(batteryInfo)
                .setDeviceInfo(deviceInfo)
                .setAppInfo(appInfo)
                .setClipboardInfo(clipboardInfo)
                .setSessionId(sessionId)
                .setAppVersion(appVersion)
                .setSensorInfo(sensorInfo)
                .setStorageInfo(storageInfo)
                .setDeviceId(deviceId)
                .setEndTime(endTime)
                .setIdentityInfo(identityInfo)
                .setAccountInfo(accountInfo)
                .setInstalledApps(installedApps)
                .setSignature(signature);
    }

    @NonNull
    @Override
    public String toString() {
        // Object.toString() prints the class name, '@' and hashCode() in hex. Because hashCode is
        // overridden above, equal snapshots print the same text, and no field values appear in it.
        return super.toString();
    }

    /**
     * Mutable builder whose setters each return this for chaining. They validate nothing, so any
     * value left unset stays null in the built snapshot. The outer constructor reads the values
     * through the public static getters, which take the builder as a parameter.
     */
    public static class DeviceInfoBuilder {
        private SessionInfo cellInfo;
        private Long endTime;
        private ClientInfo bluetoothInfo;
        private TypedLabel locationInfo;
        private Flags identityInfo;
        private EventPayload4 batteryInfo;
        private String signature;
        private TimeRange telephonyInfo;
        private Long sessionId;
        private DeviceConfig clipboardInfo;
        private SignalSnapshot2 networkInfo;
        private SessionRecord3 storageInfo;
        private String appVersion;
        private AppInfoSnapshot appInfo;
        private ErrorInfo deviceInfo;
        private List<ConfigSnapshot> installedApps;
        private List<AttestationRecord> wifiScans;
        private DeviceReport2 sensorInfo;
        private IntLongKey accountInfo;
        private Long startTime;
        private StringPair4 simInfo;
        private KeyVersion permissionInfo;
        private Boolean rooted;
        private String deviceId;

        /**
         * Declared to return a raw List; the element type comes only from the List<ConfigSnapshot>
         * field it reads.
         */
        public static List getInstalledApps(DeviceInfoBuilder builder) {
            return builder.installedApps;
        }

        public static DeviceConfig getClipboardInfo(DeviceInfoBuilder builder) {
            return builder.clipboardInfo;
        }

        /**
         * Despite its name, this returns wifiScans, the List<AttestationRecord>, and the outer
         * constructor assigns it to wifiScans.
         */
        public static List getAccountInfo(DeviceInfoBuilder builder) {
            return builder.wifiScans;
        }

        public static ClientInfo getBluetoothInfo(DeviceInfoBuilder builder) {
            return builder.bluetoothInfo;
        }

        public static DeviceReport2 getSensorInfo(DeviceInfoBuilder builder) {
            return builder.sensorInfo;
        }

        public static Long getEndTime(DeviceInfoBuilder builder) {
            return builder.endTime;
        }

        public static AppInfoSnapshot getAppInfo(DeviceInfoBuilder builder) {
            return builder.appInfo;
        }

        public static String getDeviceId(DeviceInfoBuilder builder) {
            return builder.deviceId;
        }

        /**
         * Returns accountInfo, the IntLongKey value, not any storage value.
         */
        public static IntLongKey getStorageInfo(DeviceInfoBuilder builder) {
            return builder.accountInfo;
        }

        public static Long getStartTime(DeviceInfoBuilder builder) {
            return builder.startTime;
        }

        /**
         * Returns storageInfo, the SessionRecord3 value, not the scan list.
         */
        public static SessionRecord3 getWifiScans(DeviceInfoBuilder builder) {
            return builder.storageInfo;
        }

        public static EventPayload4 getBatteryInfo(DeviceInfoBuilder builder) {
            return builder.batteryInfo;
        }

        public static ErrorInfo getDeviceInfo(DeviceInfoBuilder builder) {
            return builder.deviceInfo;
        }

        public static Long getSessionId(DeviceInfoBuilder builder) {
            return builder.sessionId;
        }

        public static SessionInfo getCellInfo(DeviceInfoBuilder builder) {
            return builder.cellInfo;
        }

        public static TypedLabel getLocationInfo(DeviceInfoBuilder builder) {
            return builder.locationInfo;
        }

        public static String getAppVersion(DeviceInfoBuilder builder) {
            return builder.appVersion;
        }

        public static Flags getIdentityInfo(DeviceInfoBuilder builder) {
            return builder.identityInfo;
        }

        public static Boolean getRooted(DeviceInfoBuilder builder) {
            return builder.rooted;
        }

        public static String getSignature(DeviceInfoBuilder builder) {
            return builder.signature;
        }

        public static TimeRange getTelephonyInfo(DeviceInfoBuilder builder) {
            return builder.telephonyInfo;
        }

        public static SignalSnapshot2 getNetworkInfo(DeviceInfoBuilder builder) {
            return builder.networkInfo;
        }

        public static KeyVersion getPermissionInfo(DeviceInfoBuilder builder) {
            return builder.permissionInfo;
        }

        public static StringPair4 getSimInfo(DeviceInfoBuilder builder) {
            return builder.simInfo;
        }

        /**
         * Each setter overwrites any earlier value and accepts null, which clears that field for
         * the next build().
         */
        public DeviceInfoBuilder setStartTime(Long startTime) {
            this.startTime = startTime;
            return this;
        }

        public DeviceInfoBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public DeviceInfoBuilder setClipboardInfo(DeviceConfig clipboardInfo) {
            this.clipboardInfo = clipboardInfo;
            return this;
        }

        public DeviceInfoBuilder setTelephonyInfo(TimeRange telephonyInfo) {
            this.telephonyInfo = telephonyInfo;
            return this;
        }

        public DeviceInfoBuilder setDeviceInfo(ErrorInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public DeviceInfoBuilder setLocationInfo(TypedLabel locationInfo) {
            this.locationInfo = locationInfo;
            return this;
        }

        public DeviceInfoBuilder setBluetoothInfo(ClientInfo bluetoothInfo) {
            this.bluetoothInfo = bluetoothInfo;
            return this;
        }

        public DeviceInfoBuilder setCellInfo(SessionInfo cellInfo) {
            this.cellInfo = cellInfo;
            return this;
        }

        public DeviceInfoBuilder setBatteryInfo(EventPayload4 batteryInfo) {
            this.batteryInfo = batteryInfo;
            return this;
        }

        public DeviceInfoBuilder setSensorInfo(DeviceReport2 sensorInfo) {
            this.sensorInfo = sensorInfo;
            return this;
        }

        public DeviceInfoBuilder setNetworkInfo(SignalSnapshot2 networkInfo) {
            this.networkInfo = networkInfo;
            return this;
        }

        public DeviceInfoBuilder setSimInfo(StringPair4 simInfo) {
            this.simInfo = simInfo;
            return this;
        }

        public DeviceInfoBuilder setIdentityInfo(Flags identityInfo) {
            this.identityInfo = identityInfo;
            return this;
        }

        public DeviceInfoBuilder setAccountInfo(IntLongKey accountInfo) {
            this.accountInfo = accountInfo;
            return this;
        }

        public DeviceInfoBuilder setPermissionInfo(KeyVersion permissionInfo) {
            this.permissionInfo = permissionInfo;
            return this;
        }

        public DeviceInfoBuilder setStorageInfo(SessionRecord3 storageInfo) {
            this.storageInfo = storageInfo;
            return this;
        }

        /**
         * The parameter is named differently, but this sets appInfo like any other setter.
         */
        public DeviceInfoBuilder setAppInfo(AppInfoSnapshot appIP) {
            this.appInfo = appIP;
            return this;
        }

        public DeviceInfoBuilder setRooted(Boolean rooted) {
            this.rooted = rooted;
            return this;
        }

        public DeviceInfoBuilder setSessionId(Long sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public DeviceInfoBuilder setSignature(String signature) {
            this.signature = signature;
            return this;
        }

        /**
         * Stores the caller's list reference without copying it; every snapshot built afterwards
         * shares that list.
         */
        public DeviceInfoBuilder setWifiScans(List<AttestationRecord> wifiScans) {
            this.wifiScans = wifiScans;
            return this;
        }

        public DeviceInfoBuilder setEndTime(Long endTime) {
            this.endTime = endTime;
            return this;
        }

        public DeviceInfoBuilder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public DeviceInfoBuilder setInstalledApps(List<ConfigSnapshot> installedApps) {
            this.installedApps = installedApps;
            return this;
        }

        /**
         * Can be called repeatedly; each call builds a new snapshot from the builder's current
         * values. Later setter calls leave snapshots already built unchanged, apart from changes
         * made through shared lists.
         */
        public DeviceInfoSnapshot build() {
            return new DeviceInfoSnapshot(this);
        }
    }
}
