package com.alvotia.core;

import androidx.annotation.NonNull;

/**
 * Risk summary of a location sample, built by RiskScorer: an id (the session id), a double value (the
 * timestamp it was scored at), the location-context code (LocationContext.contextCode: 1 indoor, 2
 * outdoor, 0 otherwise) and one reading per signal version (stats, sensors, measurement, signal).
 */
public class LocationInfo {
    private final String id;
    private final double latitude;
    private final int address;
    private final Stats stats;
    private final SensorValues sensors;
    private final Measurement measurement;
    private final SignalReading signal;

    private LocationInfo(Builder builder) {
        this.id = builder.id;
        this.latitude = builder.latitude;
        this.address = builder.address;
        this.stats = builder.stats;
        this.sensors = builder.sensors;
        this.measurement = builder.measurement;
        this.signal = builder.signal;
    }

    public String getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getAddress() {
        return address;
    }

    public Stats getStats() {
        return stats;
    }

    public SensorValues getSensors() {
        return sensors;
    }

    public Measurement getMeasurement() {
        return measurement;
    }

    public SignalReading getSignal() {
        return signal;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocationInfo that = (LocationInfo) o;

        if (Double.compare(that.latitude, latitude) != 0) return false;
        if (address != that.address) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (stats != null ? !stats.equals(that.stats) : that.stats != null) return false;
        if (sensors != null ? !sensors.equals(that.sensors) : that.sensors != null) return false;
        if (measurement != null ? !measurement.equals(that.measurement) : that.measurement != null) return false;
        return signal != null ? signal.equals(that.signal) : that.signal == null;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        long temp = Double.doubleToLongBits(latitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + address;
        result = 31 * result + (stats != null ? stats.hashCode() : 0);
        result = 31 * result + (sensors != null ? sensors.hashCode() : 0);
        result = 31 * result + (measurement != null ? measurement.hashCode() : 0);
        result = 31 * result + (signal != null ? signal.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }

    public static class Builder {
        private String id;
        private double latitude;
        private int address;
        private Stats stats;
        private SensorValues sensors;
        private Measurement measurement;
        private SignalReading signal;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            return setId(sessionId);
        }

        public Builder setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setTimestamp(double timestamp) {
            return setLatitude(timestamp);
        }

        public Builder setAddress(int address) {
            this.address = address;
            return this;
        }

        public Builder setCarrierFlags(int carrierFlags) {
            return setAddress(carrierFlags);
        }

        public Builder setStats(Stats stats) {
            this.stats = stats;
            return this;
        }

        public Builder setSensors(SensorValues sensors) {
            this.sensors = sensors;
            return this;
        }

        public Builder setMeasurement(Measurement measurement) {
            this.measurement = measurement;
            return this;
        }

        public Builder setSignal(SignalReading signal) {
            this.signal = signal;
            return this;
        }

        public Builder addEvent(Stats event) {
            return setStats(event);
        }

        public Builder addEvent(SensorValues event) {
            return setSensors(event);
        }

        public Builder addEvent(Measurement event) {
            return setMeasurement(event);
        }

        public Builder addEvent(SignalReading event) {
            return setSignal(event);
        }

        public LocationInfo build() {
            return new LocationInfo(this);
        }
    }
}
