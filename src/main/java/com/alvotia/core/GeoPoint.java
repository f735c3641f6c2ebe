package com.alvotia.core;

public class GeoPoint {

    private double latitude;
    private double longitude;
    private Boolean isMock;

    private GeoPoint(Builder builder) {
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.isMock = builder.mock;
    }

    public Boolean isMock() {
        return isMock;
    }

    public double getLatitude() {
        return latitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GeoPoint geoPoint = (GeoPoint) o;

        if (Double.compare(geoPoint.latitude, latitude) != 0) return false;
        if (Double.compare(geoPoint.longitude, longitude) != 0) return false;
        return isMock.equals(geoPoint.isMock);
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(latitude);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + isMock.hashCode();
        return result;
    }

    public double getLongitude() {
        return longitude;
    }

    public static class Builder {
        private Boolean mock;
        private double latitude;
        private double longitude;

        public Builder setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setMock(Boolean mock) {
            this.mock = mock;
            return this;
        }

        public Builder setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public GeoPoint build() {
            return new GeoPoint(this);
        }
    }
}
