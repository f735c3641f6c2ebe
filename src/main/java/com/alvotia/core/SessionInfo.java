package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.List;

public class SessionInfo {
    private final String sessionId;
    private final String deviceId;
    private final String tenantId;
    private final String signature;
    private final String locale;
    private final String platform;
    private final List<StringPair3> signals;
    private final String carrier;
    private final String version;
    private final String region;
    private final String model;
    private final String brand;
    private final String timezone;

    private SessionInfo(Builder builder) {

        sessionId = builder.sessionId;
        deviceId = builder.deviceId;
        tenantId = builder.tenantId;
        signature = builder.signature;
        locale =  builder.locale;
        platform = builder.platform;
        signals = builder.signals;
        carrier = builder.carrier;
        version = builder.version;
        region = builder.region;
        model = builder.model;
        brand = builder.brand;
        timezone = builder.timezone;
    }

    public String getBrand() {
        return brand;
    }

    public String getRegion() {
        return region;
    }

    public String getModel() {
        return model;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getVersion() {
        return version;
    }

    public String getLocale() {
        return locale;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getDeviceSignature() {
        return signature;
    }

    public List<StringPair3> getSignals() {
        return signals;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SessionInfo sessionInfo = (SessionInfo) o;

        if (sessionId != null ? !sessionId.equals(sessionInfo.sessionId) : sessionInfo.sessionId != null) return false;
        if (deviceId != null ? !deviceId.equals(sessionInfo.deviceId) : sessionInfo.deviceId != null) return false;
        if (tenantId != null ? !tenantId.equals(sessionInfo.tenantId) : sessionInfo.tenantId != null) return false;
        if (signature != null ? !signature.equals(sessionInfo.signature) : sessionInfo.signature != null) return false;
        if (locale != null ? !locale.equals(sessionInfo.locale) : sessionInfo.locale != null) return false;
        if (platform != null ? !platform.equals(sessionInfo.platform) : sessionInfo.platform != null) return false;
        if (carrier != null ? !carrier.equals(sessionInfo.carrier) : sessionInfo.carrier != null) return false;
        if (version != null ? !version.equals(sessionInfo.version) : sessionInfo.version != null) return false;
        if (region != null ? !region.equals(sessionInfo.region) : sessionInfo.region != null) return false;
        if (signals != null ? !signals.equals(sessionInfo.signals) : sessionInfo.signals != null) return false;
        if (model != null ? !model.equals(sessionInfo.model) : sessionInfo.model != null) return false;
        if (brand != null ? !brand.equals(sessionInfo.brand) : sessionInfo.brand != null) return false;
        return timezone != null ? timezone.equals(sessionInfo.timezone) : sessionInfo.timezone == null;
    }

    @Override
    public int hashCode() {
        int result = sessionId != null ? sessionId.hashCode() : 0;
        result = 31 * result + (deviceId != null ? deviceId.hashCode() : 0);
        result = 31 * result + (tenantId != null ? tenantId.hashCode() : 0);
        result = 31 * result + (signature != null ? signature.hashCode() : 0);
        result = 31 * result + (locale != null ? locale.hashCode() : 0);
        result = 31 * result + (platform != null ? platform.hashCode() : 0);
        result = 31 * result + (carrier != null ? carrier.hashCode() : 0);
        result = 31 * result + (version != null ? version.hashCode() : 0);
        result = 31 * result + (region != null ? region.hashCode() : 0);
        result = 31 * result + (signals != null ? signals.hashCode() : 0);
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (brand != null ? brand.hashCode() : 0);
        result = 31 * result + (timezone != null ? timezone.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }

    public static class Builder {
        private String sessionId;
        private String deviceId;
        private String tenantId;
        private String signature;
        private String locale;
        private String platform;
        private List<StringPair3> signals;
        private String carrier;
        private String version;
        private String region;
        private String model;
        private String brand;
        private String timezone;

        public Builder setTenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }

        public Builder setLocale(String locale) {
            this.locale = locale;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setBrand(String brand) {
            this.brand = brand;
            return this;
        }

        public Builder setTimezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder setSignature(String signature) {
            this.signature = signature;
            return this;
        }

        public Builder setSignals(List<StringPair3> signalList) {
            this.signals = signalList;
            return this;
        }

        public Builder setCarrier(String carrier) {
            this.carrier = carrier;
            return this;
        }

        public Builder setModel(String model) {
            this.model = model;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public com.alvotia.core.SessionInfo build() {
            return new com.alvotia.core.SessionInfo(this);
        }

        public static List<StringPair3> getSignals(Builder builder) {
            return builder.signals;
        }

        public static String getLocale(Builder builder) {
            return builder.locale;
        }

        public static String getModel(Builder builder) {
            return builder.model;
        }

        public static String getRegion(Builder builder) {
            return builder.region;
        }

        public static String getVersion(Builder builder) {
            return builder.version;
        }

        public static String getBrand(Builder builder) {
            return builder.brand;
        }

        public static String getPlatform(Builder builder) {
            return builder.platform;
        }

        public static String getCarrier(Builder builder) {
            return builder.carrier;
        }

        public static String getDeviceId(Builder builder) {
            return builder.deviceId;
        }

        public static String getSessionId(Builder builder) {
            return builder.sessionId;
        }

        public static String getTenantId(Builder builder) {
            return builder.tenantId;
        }

        public static String getTimezone(Builder builder) {
            return builder.timezone;
        }

        public static String getSignature(Builder builder) {
            return builder.signature;
        }
    }
}
