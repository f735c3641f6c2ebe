package com.alvotia.core;

import androidx.annotation.NonNull;

/**
 * Immutable container of session, device and application values, created through {@link Builder}.
 */
public class EventPayload4 {

    private final String session;
    private final String uuid;
    private final String model;
    private final String manufacturer;
    private final boolean flagThis;
    private final String simOperator;
    private final String hardware;
    private final String installId;
    private final String timestamp;
    private final String customerId;
    private final String appName;
    private final String webInfo;
    private final String uid;
    private final String bundleId;
    private final String carrier;
    private final String packageName;
    private final String versionName;
    private final String gsfId;
    private final String userAgent;
    private final String shouldFlagThis;
    private final String anid;
    private final String product;
    private final String gpadId;
    private final long sentAt;
    private final long createdAt;
    private final Integer flagThisAndPreventAutologin;
    private final Integer repackaged;
    private final String version;
    private final String locationPermission;
    private final String brand;
    private final Long systemTimeDiff;
    private final String installationId;
    private final String locationServicesConfig;

    /**
     * Private constructor to be called by the Builder.
     *
     * @param builder The Builder instance from which to get the field values.
     */
    private EventPayload4(Builder builder) {
        this.session = Builder.getSession(builder);
        this.uuid = Builder.getUuid(builder);
        this.model = Builder.getModel(builder);
        this.manufacturer = Builder.getManufacturer(builder);
        this.flagThis = Builder.getFlagThis(builder);
        this.simOperator = Builder.getSimOperator(builder);
        this.hardware = Builder.getHardware(builder);
        this.installId = Builder.getInstallId(builder);
        this.timestamp = Builder.getTimestamp(builder);
        this.customerId = Builder.getCustomerId(builder);
        this.appName = Builder.getAppName(builder);
        this.webInfo = Builder.getWebInfo(builder);
        this.uid = Builder.getUid(builder);
        this.bundleId = Builder.getBundleId(builder);
        this.carrier = Builder.getCarrier(builder);
        this.packageName = Builder.getPackageName(builder);
        this.versionName = Builder.getVersionName(builder);
        this.gsfId = Builder.getGsfId(builder);
        this.userAgent = Builder.getUserAgent(builder);
        this.shouldFlagThis = Builder.getShouldFlagThis(builder);
        this.anid = Builder.getAnid(builder);
        this.product = Builder.getProduct(builder);
        this.gpadId = Builder.getGpadId(builder);
        this.sentAt = Builder.getSentAt(builder);
        this.createdAt = Builder.getCreatedAt(builder);
        this.flagThisAndPreventAutologin = Builder.getFlagThisAndPreventAutologin(builder);
        this.repackaged = Builder.getRepackaged(builder);
        this.version = Builder.getVersion(builder);
        this.locationPermission = Builder.getLocationPermission(builder);
        this.brand = Builder.getBrand(builder);
        this.systemTimeDiff = Builder.getSystemTimeDiff(builder);
        this.installationId = Builder.getInstallationId(builder);
        this.locationServicesConfig = Builder.getLocationServicesConfig(builder);
    }

    // --- Public Getters ---

    public String getCarrier() { return carrier; }
    public boolean isFlagged() { return flagThis; }
    public String getTimestamp() { return timestamp; }
    public String getSimOperator() { return simOperator; }
    public long getCreatedAt() { return createdAt; }
    public String getManufacturer() { return manufacturer; }
    public String getGsfId() { return gsfId; }
    public Long getSystemTimeDiff() { return systemTimeDiff; }
    public String getInstallId() { return installId; }
    public String getGpadId() { return gpadId; }
    public String getUserAgent() { return userAgent; }
    public String getModel() { return model; }
    public Integer getRepackaged() { return repackaged; }
    public String getProduct() { return product; }
    public String getPackageName() { return packageName; }
    public String getAppName() { return appName; }
    public String getBundleId() { return bundleId; }
    public String getAnid() { return anid; }
    public String getSession() { return session; }
    public String getVersion() { return version; }
    public String getUid() { return uid; }
    public String getVersionName() { return versionName; }
    public String getBrand() { return brand; }
    public long getSentAt() { return sentAt; }
    public String getShouldFlagThis() { return shouldFlagThis; }
    public String getLocationServicesConfig() { return locationServicesConfig; }
    public String getHardware() { return hardware; }
    public String getLocationPermission() { return locationPermission; }
    public String getCustomerId() { return customerId; }
    public String getInstallationId() { return installationId; }
    public Integer getFlagThisAndPreventAutologin() { return flagThisAndPreventAutologin; }
    public String getUuid() { return uuid; }
    public String getWebInfo() { return webInfo; }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EventPayload4 other = (EventPayload4) o;
        if (flagThis != other.flagThis) return false;
        if (sentAt != other.sentAt) return false;
        if (createdAt != other.createdAt) return false;
        if (systemTimeDiff != null ? !systemTimeDiff.equals(other.systemTimeDiff) : other.systemTimeDiff != null) return false;
        if (session != null ? !session.equals(other.session) : other.session != null) return false;
        if (uuid != null ? !uuid.equals(other.uuid) : other.uuid != null) return false;
        if (model != null ? !model.equals(other.model) : other.model != null) return false;
        if (manufacturer != null ? !manufacturer.equals(other.manufacturer) : other.manufacturer != null) return false;
        if (simOperator != null ? !simOperator.equals(other.simOperator) : other.simOperator != null) return false;
        if (hardware != null ? !hardware.equals(other.hardware) : other.hardware != null) return false;
        if (installId != null ? !installId.equals(other.installId) : other.installId != null) return false;
        if (timestamp != null ? !timestamp.equals(other.timestamp) : other.timestamp != null) return false;
        if (customerId != null ? !customerId.equals(other.customerId) : other.customerId != null) return false;
        if (appName != null ? !appName.equals(other.appName) : other.appName != null) return false;
        if (webInfo != null ? !webInfo.equals(other.webInfo) : other.webInfo != null) return false;
        if (uid != null ? !uid.equals(other.uid) : other.uid != null) return false;
        if (bundleId != null ? !bundleId.equals(other.bundleId) : other.bundleId != null) return false;
        if (carrier != null ? !carrier.equals(other.carrier) : other.carrier != null) return false;
        if (packageName != null ? !packageName.equals(other.packageName) : other.packageName != null) return false;
        if (versionName != null ? !versionName.equals(other.versionName) : other.versionName != null) return false;
        if (gsfId != null ? !gsfId.equals(other.gsfId) : other.gsfId != null) return false;
        if (userAgent != null ? !userAgent.equals(other.userAgent) : other.userAgent != null) return false;
        if (shouldFlagThis != null ? !shouldFlagThis.equals(other.shouldFlagThis) : other.shouldFlagThis != null) return false;
        if (anid != null ? !anid.equals(other.anid) : other.anid != null) return false;
        if (product != null ? !product.equals(other.product) : other.product != null) return false;
        if (gpadId != null ? !gpadId.equals(other.gpadId) : other.gpadId != null) return false;
        if (flagThisAndPreventAutologin != null
                ? !flagThisAndPreventAutologin.equals(other.flagThisAndPreventAutologin)
                : other.flagThisAndPreventAutologin != null) return false;
        if (repackaged != null ? !repackaged.equals(other.repackaged) : other.repackaged != null) return false;
        if (version != null ? !version.equals(other.version) : other.version != null) return false;
        if (locationPermission != null ? !locationPermission.equals(other.locationPermission) : other.locationPermission != null) return false;
        if (brand != null ? !brand.equals(other.brand) : other.brand != null) return false;
        if (installationId != null ? !installationId.equals(other.installationId) : other.installationId != null) return false;
        return locationServicesConfig != null
                ? locationServicesConfig.equals(other.locationServicesConfig)
                : other.locationServicesConfig == null;
    }

    @Override
    public int hashCode() {
        int result = session != null ? session.hashCode() : 0;
        result = 31 * result + (uuid != null ? uuid.hashCode() : 0);
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (manufacturer != null ? manufacturer.hashCode() : 0);
        result = 31 * result + (flagThis ? 1 : 0);
        result = 31 * result + (simOperator != null ? simOperator.hashCode() : 0);
        result = 31 * result + (hardware != null ? hardware.hashCode() : 0);
        result = 31 * result + (installId != null ? installId.hashCode() : 0);
        result = 31 * result + (timestamp != null ? timestamp.hashCode() : 0);
        result = 31 * result + (customerId != null ? customerId.hashCode() : 0);
        result = 31 * result + (appName != null ? appName.hashCode() : 0);
        result = 31 * result + (webInfo != null ? webInfo.hashCode() : 0);
        result = 31 * result + (uid != null ? uid.hashCode() : 0);
        result = 31 * result + (bundleId != null ? bundleId.hashCode() : 0);
        result = 31 * result + (carrier != null ? carrier.hashCode() : 0);
        result = 31 * result + (packageName != null ? packageName.hashCode() : 0);
        result = 31 * result + (versionName != null ? versionName.hashCode() : 0);
        result = 31 * result + (gsfId != null ? gsfId.hashCode() : 0);
        result = 31 * result + (userAgent != null ? userAgent.hashCode() : 0);
        result = 31 * result + (shouldFlagThis != null ? shouldFlagThis.hashCode() : 0);
        result = 31 * result + (anid != null ? anid.hashCode() : 0);
        result = 31 * result + (product != null ? product.hashCode() : 0);
        result = 31 * result + (gpadId != null ? gpadId.hashCode() : 0);
        result = 31 * result + (int) (sentAt ^ (sentAt >>> 32));
        result = 31 * result + (int) (createdAt ^ (createdAt >>> 32));
        result = 31 * result + (flagThisAndPreventAutologin != null ? flagThisAndPreventAutologin.hashCode() : 0);
        result = 31 * result + (repackaged != null ? repackaged.hashCode() : 0);
        result = 31 * result + (version != null ? version.hashCode() : 0);
        result = 31 * result + (locationPermission != null ? locationPermission.hashCode() : 0);
        result = 31 * result + (brand != null ? brand.hashCode() : 0);
        result = 31 * result + (systemTimeDiff != null ? systemTimeDiff.hashCode() : 0);
        result = 31 * result + (installationId != null ? installationId.hashCode() : 0);
        result = 31 * result + (locationServicesConfig != null ? locationServicesConfig.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * A static inner Builder class to construct the immutable EventPayload4 object.
     */
    public static class Builder {
        private String session;
        private String uuid;
        private String model;
        private String manufacturer;
        private boolean flagThis;
        private String simOperator;
        private String hardware;
        private String installId;
        private String timestamp;
        private String customerId;
        private String appName;
        private String webInfo;
        private String uid;
        private String bundleId;
        private String carrier;
        private String packageName;
        private String versionName;
        private String gsfId;
        private String userAgent;
        private String shouldFlagThis;
        private String anid;
        private String product;
        private String gpadId;
        private long sentAt;
        private long createdAt;
        private Integer flagThisAndPreventAutologin;
        private Integer repackaged;
        private String version;
        private String locationPermission;
        private String brand;
        private Long systemTimeDiff;
        private String installationId;
        private String locationServicesConfig;

        // --- Static accessors read by the EventPayload4 constructor ---

        public static String getInstallId(Builder builder) {
            return builder.installId;
        }

        public static String getCustomerId(Builder builder) {
            return builder.customerId;
        }

        public static String getAnid(Builder builder) {
            return builder.anid;
        }

        public static String getInstallationId(Builder builder) {
            return builder.installationId;
        }

        public static String getGsfId(Builder builder) {
            return builder.gsfId;
        }

        public static String getAppName(Builder builder) {
            return builder.appName;
        }

        public static String getLocationPermission(Builder builder) {
            return builder.locationPermission;
        }

        public static String getVersionName(Builder builder) {
            return builder.versionName;
        }

        public static String getProduct(Builder builder) {
            return builder.product;
        }

        public static String getSession(Builder builder) {
            return builder.session;
        }

        public static String getShouldFlagThis(Builder builder) {
            return builder.shouldFlagThis;
        }

        public static String getWebInfo(Builder builder) {
            return builder.webInfo;
        }

        public static String getBundleId(Builder builder) {
            return builder.bundleId;
        }

        public static String getUserAgent(Builder builder) {
            return builder.userAgent;
        }

        public static String getTimestamp(Builder builder) {
            return builder.timestamp;
        }

        public static String getHardware(Builder builder) {
            return builder.hardware;
        }

        public static long getCreatedAt(Builder builder) {
            return builder.createdAt;
        }

        public static String getUuid(Builder builder) {
            return builder.uuid;
        }

        public static String getCarrier(Builder builder) {
            return builder.carrier;
        }

        public static String getSimOperator(Builder builder) {
            return builder.simOperator;
        }

        public static Integer getFlagThisAndPreventAutologin(Builder builder) {
            return builder.flagThisAndPreventAutologin;
        }

        public static String getModel(Builder builder) {
            return builder.model;
        }

        public static String getPackageName(Builder builder) {
            return builder.packageName;
        }

        public static String getGpadId(Builder builder) {
            return builder.gpadId;
        }

        public static String getUid(Builder builder) {
            return builder.uid;
        }

        public static long getSentAt(Builder builder) {
            return builder.sentAt;
        }

        public static String getLocationServicesConfig(Builder builder) {
            return builder.locationServicesConfig;
        }

        public static Integer getRepackaged(Builder builder) {
            return builder.repackaged;
        }

        public static boolean getFlagThis(Builder builder) {
            return builder.flagThis;
        }

        public static Long getSystemTimeDiff(Builder builder) {
            return builder.systemTimeDiff;
        }

        public static String getBrand(Builder builder) {
            return builder.brand;
        }

        public static String getManufacturer(Builder builder) {
            return builder.manufacturer;
        }

        public static String getVersion(Builder builder) {
            return builder.version;
        }

        // --- Builder Setter Methods ---

        public Builder bundleId(String bundleId) {
            this.bundleId = bundleId;
            return this;
        }

        public Builder carrier(String carrier) {
            this.carrier = carrier;
            return this;
        }

        public Builder versionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder manufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
            return this;
        }

        public Builder hardware(String hardware) {
            this.hardware = hardware;
            return this;
        }

        public Builder userAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder uid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder createdAt(long createdAt) {
            this.createdAt = createdAt;
            return this;
        }

        public Builder repackaged(Integer repackaged) {
            this.repackaged = repackaged;
            return this;
        }

        public Builder systemTimeDiff(Long systemTimeDiff) {
            this.systemTimeDiff = systemTimeDiff;
            return this;
        }

        public Builder gpadId(String gpadId) {
            this.gpadId = gpadId;
            return this;
        }

        public Builder flagThis(boolean flagThis) {
            this.flagThis = flagThis;
            return this;
        }

        /**
         * Builds the final EventPayload4 object.
         *
         * @return A new instance of EventPayload4 with the parameters from this builder.
         */
        public EventPayload4 build() {
            return new EventPayload4(this);
        }

        public Builder installId(String installId) {
            this.installId = installId;
            return this;
        }

        public Builder model(String model) {
            this.model = model;
            return this;
        }

        public Builder session(String session) {
            this.session = session;
            return this;
        }

        public Builder timestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder gsfId(String gsfId) {
            this.gsfId = gsfId;
            return this;
        }

        public Builder sentAt(long sentAt) {
            this.sentAt = sentAt;
            return this;
        }

        public Builder flagThisAndPreventAutologin(Integer flagThisAndPreventAutologin) {
            this.flagThisAndPreventAutologin = flagThisAndPreventAutologin;
            return this;
        }

        public Builder anid(String anid) {
            this.anid = anid;
            return this;
        }

        public Builder brand(String brand) {
            this.brand = brand;
            return this;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder locationServicesConfig(String locationServicesConfig) {
            this.locationServicesConfig = locationServicesConfig;
            return this;
        }

        public Builder product(String product) {
            this.product = product;
            return this;
        }

        public Builder locationPermission(String locationPermission) {
            this.locationPermission = locationPermission;
            return this;
        }

        public Builder shouldFlagThis(String shouldFlagThis) {
            this.shouldFlagThis = shouldFlagThis;
            return this;
        }

        public Builder webInfo(String webInfo) {
            this.webInfo = webInfo;
            return this;
        }

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder installationId(String installationId) {
            this.installationId = installationId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder customerId(String customerId) {
            this.customerId = customerId;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        public Builder simOperator(String simOperator) {
            this.simOperator = simOperator;
            return this;
        }
    }
}
