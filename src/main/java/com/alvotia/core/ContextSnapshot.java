package com.alvotia.core;

import androidx.annotation.NonNull;

public class ContextSnapshot {
    private final long timestamp;
    private final String installId;
    private final AppDetails deviceInfo;
    private final String sdkVersion;
    private final LocationSnapshot geoInfo;
    private final boolean primary;
    private final boolean secondary;

    private ContextSnapshot(SnapshotBuilder builder) {
        this.timestamp = SnapshotBuilder.getTimestamp(builder);
        this.installId = SnapshotBuilder.getInstallId(builder);
        this.deviceInfo = SnapshotBuilder.getDeviceInfo(builder);
        this.sdkVersion = SnapshotBuilder.getSdkVersion(builder);
        this.geoInfo = SnapshotBuilder.getGeoInfo(builder);
        this.primary = SnapshotBuilder.isPrimary(builder);
        this.secondary = SnapshotBuilder.isSecondary(builder);
    }

    public static ContextSnapshot create(@NonNull LocalizationRecord info, int idx) {
        return new SnapshotBuilder()
                .setTimestamp(info.getCreatedAt())
                .setInstallId(info.getLabel())
                .setDeviceInfo(info.getConfig())
                .setSdkVersion(info.getCategory())
                .setGeoInfo(extractGeoInfo(info))
                .setPrimary(idx == 0)
                .setSecondary(idx == 1)
                .build();
    }

    private static LocationSnapshot extractGeoInfo(@NonNull LocalizationRecord info) {
        LocationSnapshot result = null;
        if (info.hasRef()) {
            SessionConfig profile = info.getRef().getSignature();
            if (profile != null && profile.getWindow() != null) {
                LocationSnapshot geoInfo = profile.getWindow();
                result = new LocationSnapshot.Builder()
                        .setProvider(geoInfo.getProvider())
                        .setAccuracy(geoInfo.getAccuracy())
                        .setLatitude(geoInfo.getLatitude())
                        .setLongitude(geoInfo.getLongitude())
                        .build();
            }
        }
        return result;
    }

    public String getInstallId() {
        return installId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public AppDetails getDeviceInfo() {
        return deviceInfo;
    }

    public boolean isPrimary() {
        return primary;
    }

    public LocationSnapshot getGeoInfo() {
        return geoInfo;
    }

    public boolean isSecondary() {
        return secondary;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ContextSnapshot that = (ContextSnapshot) o;

        if (timestamp != that.timestamp) return false;
        if (primary != that.primary) return false;
        if (secondary != that.secondary) return false;
        if (installId != null ? !installId.equals(that.installId) : that.installId != null)
            return false;
        if (deviceInfo != null ? !deviceInfo.equals(that.deviceInfo) : that.deviceInfo != null)
            return false;
        if (sdkVersion != null ? !sdkVersion.equals(that.sdkVersion) : that.sdkVersion != null)
            return false;
        return geoInfo != null ? geoInfo.equals(that.geoInfo) : that.geoInfo == null;
    }

    @Override
    public int hashCode() {
        int result = (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + (installId != null ? installId.hashCode() : 0);
        result = 31 * result + (deviceInfo != null ? deviceInfo.hashCode() : 0);
        result = 31 * result + (sdkVersion != null ? sdkVersion.hashCode() : 0);
        result = 31 * result + (geoInfo != null ? geoInfo.hashCode() : 0);
        result = 31 * result + (primary ? 1 : 0);
        result = 31 * result + (secondary ? 1 : 0);
        return result;
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }

    public static class SnapshotBuilder {
        private long timestamp;
        private String installId;
        private AppDetails deviceInfo;
        private String sdkVersion;
        private LocationSnapshot geoInfo;
        private boolean primary;
        private boolean secondary;

        public SnapshotBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public SnapshotBuilder setInstallId(String installId) {
            this.installId = installId;
            return this;
        }

        public SnapshotBuilder setDeviceInfo(AppDetails deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public SnapshotBuilder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public SnapshotBuilder setGeoInfo(LocationSnapshot geoInfo) {
            this.geoInfo = geoInfo;
            return this;
        }

        public SnapshotBuilder setPrimary(boolean primary) {
            this.primary = primary;
            return this;
        }

        public SnapshotBuilder setSecondary(boolean secondary) {
            this.secondary = secondary;
            return this;
        }

        public ContextSnapshot build() {
            return new ContextSnapshot(this);
        }

        public static long getTimestamp(SnapshotBuilder builder) {
            return builder.timestamp;
        }

        public static String getInstallId(SnapshotBuilder builder) {
            return builder.installId;
        }

        public static AppDetails getDeviceInfo(SnapshotBuilder builder) {
            return builder.deviceInfo;
        }

        public static String getSdkVersion(SnapshotBuilder builder) {
            return builder.sdkVersion;
        }

        public static LocationSnapshot getGeoInfo(SnapshotBuilder builder) {
            return builder.geoInfo;
        }

        public static boolean isPrimary(SnapshotBuilder builder) {
            return builder.primary;
        }

        public static boolean isSecondary(SnapshotBuilder builder) {
            return builder.secondary;
        }

    }
}
