package com.alvotia.core;

import androidx.annotation.NonNull;

public class DeviceConfig {

    private final Boolean gpsEnabled;
    private final Boolean wifiEnabled;
    private final Boolean bluetoothEnabled;
    private final Boolean motionEnabled;
    private final Boolean cellEnabled;
    private final Boolean sensorEnabled;
    private final Boolean accelEnabled;
    private final Boolean gyroEnabled;
    private final Boolean batteryEnabled;
    private final Integer sampleRate;

    private DeviceConfig(Builder builder) {
        gpsEnabled = builder.gpsEnabled;
        wifiEnabled = builder.wifiEnabled;
        bluetoothEnabled = builder.bluetoothEnabled;
        motionEnabled = builder.motionEnabled;
        cellEnabled = builder.cellEnabled;
        sensorEnabled = builder.sensorEnabled;
        accelEnabled = builder.accelEnabled;
        gyroEnabled = builder.gyroEnabled;
        batteryEnabled = builder.batteryEnabled;
        sampleRate = builder.sampleRate;
    }

    public Boolean getGyroEnabled() {
        return gyroEnabled;
    }

    public Boolean getGpsEnabled() {
        return gpsEnabled;
    }

    public Integer getSampleRate() {
        return sampleRate;
    }

    public Boolean getMotionEnabled() {
        return motionEnabled;
    }

    public Boolean getWifiEnabled() {
        return wifiEnabled;
    }

    public Boolean getAccelEnabled() {
        return accelEnabled;
    }

    public Boolean getSensorEnabled() {
        return sensorEnabled;
    }

    public Boolean getCellEnabled() {
        return cellEnabled;
    }

    public Boolean getBatteryEnabled() {
        return batteryEnabled;
    }

    public Boolean getBluetoothEnabled() {
        return bluetoothEnabled;
    }

    public static class Builder {

        private Boolean gpsEnabled;
        private Boolean wifiEnabled;
        private Boolean bluetoothEnabled;
        private Boolean motionEnabled;
        private Boolean cellEnabled;
        private Boolean sensorEnabled;
        private Boolean accelEnabled;
        private Boolean gyroEnabled;
        private Boolean batteryEnabled;
        private Integer sampleRate;

        public Builder setBluetoothEnabled(Boolean gpsEnabled) {
            this.gpsEnabled = gpsEnabled;
            return this;
        }

        public Builder setAccelEnabled(Boolean accelEnabled) {
            this.accelEnabled = accelEnabled;
            return this;
        }

        public Builder setMotionEnabled(Boolean motionEnabled) {
            this.motionEnabled = motionEnabled;
            return this;
        }

        public Builder setSampleRate(Integer sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public DeviceConfig build() {
            return new DeviceConfig(this);
        }

        public Builder setWifiEnabled(Boolean wifiEnabled) {
            this.wifiEnabled = wifiEnabled;
            return this;
        }

        public Builder setCellEnabled(Boolean cellEnabled) {
            this.cellEnabled = cellEnabled;
            return this;
        }

        public Builder setSensorEnabled(Boolean sensorEnabled) {
            this.sensorEnabled = sensorEnabled;
            return this;
        }

        public Builder setBatteryEnabled(Boolean batteryEnabled) {
            this.batteryEnabled = batteryEnabled;
            return this;
        }

        public Builder setGyroEnabled(Boolean gyroEnabled) {
            this.gyroEnabled = gyroEnabled;
            return this;
        }

        public Builder setGpsEnabled(Boolean gpsEnabled) {
            this.bluetoothEnabled = gpsEnabled;
            return this;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeviceConfig that = (DeviceConfig) o;

        if (gpsEnabled != null ? !gpsEnabled.equals(that.gpsEnabled) : that.gpsEnabled != null)
            return false;
        if (wifiEnabled != null ? !wifiEnabled.equals(that.wifiEnabled) : that.wifiEnabled != null)
            return false;
        if (bluetoothEnabled != null ? !bluetoothEnabled.equals(that.bluetoothEnabled) : that.bluetoothEnabled != null)
            return false;
        if (motionEnabled != null ? !motionEnabled.equals(that.motionEnabled) : that.motionEnabled != null)
            return false;
        if (cellEnabled != null ? !cellEnabled.equals(that.cellEnabled) : that.cellEnabled != null)
            return false;
        if (sensorEnabled != null ? !sensorEnabled.equals(that.sensorEnabled) : that.sensorEnabled != null)
            return false;
        if (accelEnabled != null ? !accelEnabled.equals(that.accelEnabled) : that.accelEnabled != null)
            return false;
        if (gyroEnabled != null ? !gyroEnabled.equals(that.gyroEnabled) : that.gyroEnabled != null)
            return false;
        if (batteryEnabled != null ? !batteryEnabled.equals(that.batteryEnabled) : that.batteryEnabled != null)
            return false;
        return sampleRate != null ? sampleRate.equals(that.sampleRate) : that.sampleRate == null;
    }

    @Override
    public int hashCode() {
        int result = gpsEnabled != null ? gpsEnabled.hashCode() : 0;
        result = 31 * result + (wifiEnabled != null ? wifiEnabled.hashCode() : 0);
        result = 31 * result + (bluetoothEnabled != null ? bluetoothEnabled.hashCode() : 0);
        result = 31 * result + (motionEnabled != null ? motionEnabled.hashCode() : 0);
        result = 31 * result + (cellEnabled != null ? cellEnabled.hashCode() : 0);
        result = 31 * result + (sensorEnabled != null ? sensorEnabled.hashCode() : 0);
        result = 31 * result + (accelEnabled != null ? accelEnabled.hashCode() : 0);
        result = 31 * result + (gyroEnabled != null ? gyroEnabled.hashCode() : 0);
        result = 31 * result + (batteryEnabled != null ? batteryEnabled.hashCode() : 0);
        result = 31 * result + (sampleRate != null ? sampleRate.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
