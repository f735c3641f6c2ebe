package com.alvotia.core;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationManager;

import androidx.annotation.NonNull;

public class LocationSnapshot {

    private final double latitude;
    private final double longitude;
    private final float accuracy;
    private final long time;
    private final Double altitude;
    private final Float bearing;
    private final Float speed;
    private final Float verticalAccuracy;
    private final Float bearingAccuracy;
    private final Float speedAccuracy;
    private final String provider;

    private LocationSnapshot(Builder builder) {
        this.latitude = Builder.readLatitude(builder);
        this.longitude = Builder.readLongitude(builder);
        this.accuracy = Builder.readAccuracy(builder);
        this.time = Builder.readTime(builder);
        this.altitude = Builder.readAltitude(builder);
        this.bearing = Builder.readBearing(builder);
        this.speed = Builder.readSpeed(builder);
        this.verticalAccuracy = Builder.readVerticalAccuracy(builder);
        this.bearingAccuracy = Builder.readBearingAccuracy(builder);
        this.speedAccuracy = Builder.readSpeedAccuracy(builder);
        this.provider = Builder.readProvider(builder);
    }

    @SuppressLint("NewApi")
    public static LocationSnapshot fromLocation(@NonNull Location location) {
        return new LocationSnapshot.Builder()
          .setLatitude(location.getLatitude())
          .setLongitude(location.getLongitude())
          .setAccuracy(location.getAccuracy())
          .setTime(location.getTime())
          .setAltitude(location.hasAltitude() ? location.getAltitude() : null)
          .setBearing(location.hasBearing() ? location.getBearing() : null)
          .setSpeed(location.hasSpeed() ? location.getSpeed() : null)
          .setVerticalAccuracy(hasVerticalAccuracyApi(location) ? location.getVerticalAccuracyMeters() : null)
          .setBearingAccuracy(hasBearingAccuracyApi(location) ? location.getBearingAccuracyDegrees() : null)
          .setSpeedAccuracy(hasSpeedAccuracyApi(location) ? location.getSpeedAccuracyMetersPerSecond() : null)
          .setProvider(location.getProvider())
          .build();
    }

    @SuppressLint("NewApi")
    public static Location toLocation(@NonNull LocationSnapshot locationSnapshot) {
        final String provider = locationSnapshot.hasProvider() ?
          locationSnapshot.getProvider() :
          LocationManager.NETWORK_PROVIDER;

        final Location location = new Location(provider);
        location.setLatitude(locationSnapshot.getLatitude());
        location.setLongitude(locationSnapshot.getLongitude());

        if (locationSnapshot.hasAltitude()) location.setAltitude(locationSnapshot.getAltitude());
        if (locationSnapshot.hasBearing()) location.setBearing(locationSnapshot.getBearing());
        if (locationSnapshot.hasSpeed()) location.setSpeed(locationSnapshot.getSpeed());
        location.setAccuracy(locationSnapshot.getAccuracy());

        if (hasVerticalAccuracyValue(locationSnapshot))
            location.setVerticalAccuracyMeters(locationSnapshot.getVerticalAccuracy());

        if (hasBearingAccuracyValue(locationSnapshot))
            location.setBearingAccuracyDegrees(locationSnapshot.getBearingAccuracy());

        if (hasSpeedAccuracyValue(locationSnapshot))
            location.setSpeedAccuracyMetersPerSecond(locationSnapshot.getSpeedAccuracy());

        location.setTime(locationSnapshot.getTime());

        return location;
    }

    private static boolean hasVerticalAccuracyValue(@NonNull LocationSnapshot locationSnapshot) {
        return DeviceSupport.isAndroidOreoOrLater() && locationSnapshot.hasVerticalAccuracy();
    }

    private static boolean hasVerticalAccuracyApi(@NonNull Location location) {
        return DeviceSupport.isAndroidOreoOrLater() && location.hasVerticalAccuracy();
    }

    private static boolean hasBearingAccuracyValue(@NonNull LocationSnapshot locationSnapshot) {
        return DeviceSupport.isAndroidOreoOrLater() && locationSnapshot.hasBearingAccuracy();
    }

    private static boolean hasBearingAccuracyApi(@NonNull Location location) {
        return DeviceSupport.isAndroidOreoOrLater() && location.hasBearingAccuracy();
    }

    private static boolean hasSpeedAccuracyValue(@NonNull LocationSnapshot locationSnapshot) {
        return DeviceSupport.isAndroidOreoOrLater() && locationSnapshot.hasSpeedAccuracy();
    }

    private static boolean hasSpeedAccuracyApi(@NonNull Location location) {
        return DeviceSupport.isAndroidOreoOrLater() && location.hasSpeedAccuracy();
    }

    public boolean hasBearingAccuracy() {
        return bearingAccuracy != null;
    }

    public long getTime() {
        return time;
    }

    public Float getBearing() {
        return bearing;
    }

    public boolean hasBearing() {
        return bearing != null;
    }

    public Float getSpeedAccuracy() {
        return speedAccuracy;
    }

    public boolean hasProvider() {
        return provider != null;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public boolean hasAltitude() {
        return altitude != null;
    }

    public Float getBearingAccuracy() {
        return bearingAccuracy;
    }

    public double getLongitude() {
        return longitude;
    }

    public Builder toBuilder() {
        return new Builder()
            .setLatitude(this.latitude)
            .setLongitude(this.longitude)
            .setAccuracy(this.accuracy)
            .setTime(this.time)
            .setAltitude(this.altitude)
            .setBearing(this.bearing)
            .setSpeed(this.speed)
            .setVerticalAccuracy(this.verticalAccuracy)
            .setBearingAccuracy(this.bearingAccuracy)
            .setSpeedAccuracy(this.speedAccuracy)
            .setProvider(this.provider);
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocationSnapshot that = (LocationSnapshot) o;

        if (Double.compare(that.latitude, latitude) != 0) return false;
        if (Double.compare(that.longitude, longitude) != 0) return false;
        if (Float.compare(that.accuracy, accuracy) != 0) return false;
        if (time != that.time) return false;
        if (altitude != null ? !altitude.equals(that.altitude) : that.altitude != null) return false;
        if (bearing != null ? !bearing.equals(that.bearing) : that.bearing != null) return false;
        if (speed != null ? !speed.equals(that.speed) : that.speed != null) return false;
        if (verticalAccuracy != null ? !verticalAccuracy.equals(that.verticalAccuracy) : that.verticalAccuracy != null)
            return false;
        if (bearingAccuracy != null ? !bearingAccuracy.equals(that.bearingAccuracy) : that.bearingAccuracy != null)
            return false;
        if (speedAccuracy != null ? !speedAccuracy.equals(that.speedAccuracy) : that.speedAccuracy != null)
            return false;
        return provider != null ? provider.equals(that.provider) : that.provider == null;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;

        temp = Double.doubleToLongBits(latitude);
        result = (int) (temp ^ (temp >>> 32));

        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));

        result = 31 * result + (accuracy != +0.0f ? Float.floatToIntBits(accuracy) : 0);
        result = 31 * result + (int) (time ^ (time >>> 32));
        result = 31 * result + (altitude != null ? altitude.hashCode() : 0);
        result = 31 * result + (bearing != null ? bearing.hashCode() : 0);
        result = 31 * result + (speed != null ? speed.hashCode() : 0);
        result = 31 * result + (verticalAccuracy != null ? verticalAccuracy.hashCode() : 0);
        result = 31 * result + (bearingAccuracy != null ? bearingAccuracy.hashCode() : 0);
        result = 31 * result + (speedAccuracy != null ? speedAccuracy.hashCode() : 0);
        result = 31 * result + (provider != null ? provider.hashCode() : 0);

        return result;
    }

    public Double getAltitude() {
        return altitude;
    }

    /** The fix time, under the name DeviceInfoCollector3 reads it by. */
    public Long getHeading() {
        return getTime();
    }

    /** The provider, under the name DeviceInfoCollector3 reads it by. */
    public String getTimezone() {
        return getProvider();
    }

    public String getProvider() {
        return provider;
    }

    public boolean hasSpeed() {
        return speed != null;
    }

    public Float getSpeed() {
        return speed;
    }

    public double getLatitude() {
        return latitude;
    }

    public boolean hasSpeedAccuracy() {
        return speedAccuracy != null;
    }

    public Float getVerticalAccuracy() {
        return verticalAccuracy;
    }

    public boolean hasVerticalAccuracy() {
        return verticalAccuracy != null;
    }

    public static class Builder {
        private double latitude;
        private double longitude;
        private float accuracy;
        private long time;
        private Double altitude;
        private Float bearing;
        private Float speed;
        private Float verticalAccuracy;
        private Float bearingAccuracy;
        private Float speedAccuracy;
        private String provider;

        private static double readLatitude(Builder builder) {
            return builder.latitude;
        }

        private static double readLongitude(Builder builder) {
            return builder.longitude;
        }

        private static float readAccuracy(Builder builder) {
            return builder.accuracy;
        }

        private static long readTime(Builder builder) {
            return builder.time;
        }

        private static Double readAltitude(Builder builder) {
            return builder.altitude;
        }

        private static Float readBearing(Builder builder) {
            return builder.bearing;
        }

        private static Float readSpeed(Builder builder) {
            return builder.speed;
        }

        private static Float readVerticalAccuracy(Builder builder) {
            return builder.verticalAccuracy;
        }

        private static Float readBearingAccuracy(Builder builder) {
            return builder.bearingAccuracy;
        }

        private static Float readSpeedAccuracy(Builder builder) {
            return builder.speedAccuracy;
        }

        private static String readProvider(Builder builder) {
            return builder.provider;
        }

        public Builder() {

        }

        public Builder setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder setAccuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder setTime(long time) {
            this.time = time;
            return this;
        }

        public Builder setAltitude(Double altitude) {
            this.altitude = altitude;
            return this;
        }

        public Builder setBearing(Float bearing) {
            this.bearing = bearing;
            return this;
        }

        public Builder setSpeed(Float speed) {
            this.speed = speed;
            return this;
        }

        public Builder setVerticalAccuracy(Float verticalAccuracy) {
            this.verticalAccuracy = verticalAccuracy;
            return this;
        }

        public Builder setBearingAccuracy(Float bearingAccuracy) {
            this.bearingAccuracy = bearingAccuracy;
            return this;
        }

        public Builder setSpeedAccuracy(Float speedAccuracy) {
            this.speedAccuracy = speedAccuracy;
            return this;
        }

        public Builder setProvider(String provider) {
            this.provider = provider;
            return this;
        }

        public LocationSnapshot build() {
            return new LocationSnapshot(this);
        }
    }
}
