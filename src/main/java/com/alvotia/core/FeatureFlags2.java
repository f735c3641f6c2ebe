/*
 * Immutable set of nineteen settings, eighteen on/off switches and one integer sample rate, copied
 * once from a FeatureFlagsBuilder. The builder collects values through chained setters, and build
 * passes it to the public constructor, which reads each builder field through the builder's static
 * getters. A null sample rate in the builder is replaced by DEFAULT_SAMPLE_RATE at that moment, so
 * changing the default later never alters an object already built. equals and hashCode cover every
 * field, so two instances with the same settings are interchangeable as map keys or set members.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class FeatureFlags2 {

    /**
     * Every field is final and assigned only in the constructor, so an instance cannot change
     * after it is made.
     */
    private final boolean collectionEnabled;
    private final boolean locationEnabled;
    private final boolean bluetoothEnabled;
    private final boolean wifiEnabled;
    private final boolean sensorsEnabled;
    private final boolean cellularEnabled;
    private final boolean accelerometerEnabled;
    private final boolean gyroscopeEnabled;
    private final boolean batteryEnabled;
    private final boolean telemetryEnabled;
    private final boolean magnetometerEnabled;
    private final boolean networkEnabled;
    private final boolean audioEnabled;
    private final boolean cameraEnabled;
    private final boolean proximityEnabled;
    /**
     * Never absent here: when the builder held null, this holds whatever DEFAULT_SAMPLE_RATE was
     * at construction time.
     */
    private final int sampleRate;
    private final boolean retryEnabled;
    private final boolean debugEnabled;
    private final boolean encryptionEnabled;
    
    /**
     * Public, static and not final, so any code may reassign it; it is read only inside the
     * constructor. Example: with the default still 20, a builder whose sample rate was never set
     * yields getSampleRate() == 20, but after DEFAULT_SAMPLE_RATE = 50 the next such build yields
     * 50 while older objects keep 20.
     */
    public static int DEFAULT_SAMPLE_RATE = 20;

    /**
     * Public, so a builder may be passed in directly as well as through build, with the same
     * result. The builder is read once and not kept, so setter calls on it afterwards have no
     * effect on this object.
     */
    public FeatureFlags2(FeatureFlagsBuilder builder) {
        collectionEnabled = FeatureFlagsBuilder.getCollectionEnabled(builder);
        locationEnabled = FeatureFlagsBuilder.getLocationEnabled(builder);
        bluetoothEnabled = FeatureFlagsBuilder.getBluetoothEnabled(builder);
        wifiEnabled = FeatureFlagsBuilder.getWifiEnabled(builder);
        sensorsEnabled = FeatureFlagsBuilder.getSensorsEnabled(builder);
        cellularEnabled = FeatureFlagsBuilder.getCellularEnabled(builder);
        accelerometerEnabled = FeatureFlagsBuilder.getAccelerometerEnabled(builder);
        gyroscopeEnabled = FeatureFlagsBuilder.getGyroscopeEnabled(builder);
        batteryEnabled = FeatureFlagsBuilder.getBatteryEnabled(builder);
        telemetryEnabled = FeatureFlagsBuilder.getTelemetryEnabled(builder);
        magnetometerEnabled = FeatureFlagsBuilder.getMagnetometerEnabled(builder);
        networkEnabled = FeatureFlagsBuilder.getNetworkEnabled(builder);
        audioEnabled = FeatureFlagsBuilder.getAudioEnabled(builder);
        cameraEnabled = FeatureFlagsBuilder.getCameraEnabled(builder);
        proximityEnabled = FeatureFlagsBuilder.getProximityEnabled(builder);
        // getSampleRate only reads a field, so its two calls see the same value. Example:
        // setSampleRate(5) gives 5, while setSampleRate(null) or no call at all gives the current
        // default.
        sampleRate = FeatureFlagsBuilder.getSampleRate(builder) != null
                    ? FeatureFlagsBuilder.getSampleRate(builder).intValue()
                    : DEFAULT_SAMPLE_RATE;
        retryEnabled = FeatureFlagsBuilder.getRetryEnabled(builder);

        debugEnabled = FeatureFlagsBuilder.getDebugEnabled(builder);
        encryptionEnabled = FeatureFlagsBuilder.getEncryptionEnabled(builder);
    }

    /**
     * The getters below return the values fixed at construction; none of them can fail or change
     * over the object's life.
     */
    public boolean getCollectionEnabled() {
        return collectionEnabled;
    }

    public boolean getLocationEnabled() {
        return locationEnabled;
    }

    public boolean getSensorsEnabled() {
        return sensorsEnabled;
    }

    public boolean getBluetoothEnabled() {
        return bluetoothEnabled;
    }

    public boolean getWifiEnabled() {
        return wifiEnabled;
    }

    public boolean getCellularEnabled() {
        return cellularEnabled;
    }

    public boolean getAccelerometerEnabled() {
        return accelerometerEnabled;
    }

    public boolean getGyroscopeEnabled() {
        return gyroscopeEnabled;
    }

    public boolean getTelemetryEnabled() {
        return telemetryEnabled;
    }

    public boolean getBatteryEnabled() {
        return batteryEnabled;
    }

    public boolean getMagnetometerEnabled() {
        return magnetometerEnabled;
    }

    public boolean getNetworkEnabled() {
        return networkEnabled;
    }

    public boolean getAudioEnabled() {
        return audioEnabled;
    }

    public boolean getCameraEnabled() {
        return cameraEnabled;
    }

    public boolean getProximityEnabled() {
        return proximityEnabled;
    }

    /**
     * Plain stored switch; nothing in this class acts on it.
     */
    public boolean getRetryEnabled() {
        return retryEnabled;
    }

    /**
     * Always a primitive int, never null, and not range-checked, so zero or negative values set in
     * the builder come back unchanged.
     */
    public int getSampleRate() {
        return sampleRate;
    }

    public boolean getDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Only reports the stored switch; this class performs no encryption itself.
     */
    public boolean getEncryptionEnabled() {
        return encryptionEnabled;
    }

    /**
     * Compares all nineteen fields, with sampleRate compared after defaulting. Example: a builder
     * left at null and one set to 20 give equal objects while the default is 20.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test means an instance of any subclass is never equal to a plain
        // FeatureFlags2, even with the same fields.
        if (o == null || getClass() != o.getClass()) return false;

        FeatureFlags2 that = (FeatureFlags2) o;

        // Returns false at the first differing field; the order of checks does not affect the
        // result, only that the same fields appear here and in hashCode.
        if (collectionEnabled != that.collectionEnabled) return false;
        if (locationEnabled != that.locationEnabled) return false;
        if (bluetoothEnabled != that.bluetoothEnabled) return false;
        if (wifiEnabled != that.wifiEnabled) return false;
        if (sensorsEnabled != that.sensorsEnabled) return false;
        if (cellularEnabled != that.cellularEnabled) return false;
        if (accelerometerEnabled != that.accelerometerEnabled) return false;
        if (gyroscopeEnabled != that.gyroscopeEnabled) return false;
        if (batteryEnabled != that.batteryEnabled) return false;
        if (telemetryEnabled != that.telemetryEnabled) return false;
        if (magnetometerEnabled != that.magnetometerEnabled) return false;
        if (networkEnabled != that.networkEnabled) return false;
        if (audioEnabled != that.audioEnabled) return false;
        if (cameraEnabled != that.cameraEnabled) return false;
        if (proximityEnabled != that.proximityEnabled) return false;
        if (sampleRate != that.sampleRate) return false;
        if (retryEnabled != that.retryEnabled) return false;
        if (debugEnabled != that.debugEnabled) return false;
        return encryptionEnabled == that.encryptionEnabled;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, each boolean counting 1 or 0.
        // Example: every switch false and sample rate 20 gives 0 until the sample rate step, then
        // 20, then 620, 19220 and finally 595820; turning only encryptionEnabled on gives 595821.
        int result = (collectionEnabled ? 1 : 0);
        result = 31 * result + (locationEnabled ? 1 : 0);
        result = 31 * result + (bluetoothEnabled ? 1 : 0);
        result = 31 * result + (wifiEnabled ? 1 : 0);
        result = 31 * result + (sensorsEnabled ? 1 : 0);
        result = 31 * result + (cellularEnabled ? 1 : 0);
        result = 31 * result + (accelerometerEnabled ? 1 : 0);
        result = 31 * result + (gyroscopeEnabled ? 1 : 0);
        result = 31 * result + (batteryEnabled ? 1 : 0);
        result = 31 * result + (telemetryEnabled ? 1 : 0);
        result = 31 * result + (magnetometerEnabled ? 1 : 0);
        result = 31 * result + (networkEnabled ? 1 : 0);
        result = 31 * result + (audioEnabled ? 1 : 0);
        result = 31 * result + (cameraEnabled ? 1 : 0);
        result = 31 * result + (proximityEnabled ? 1 : 0);
        // The sample rate enters as its plain int value, so negative rates are folded the same way
        // as positive ones.
        result = 31 * result + sampleRate;
        result = 31 * result + (retryEnabled ? 1 : 0);
        result = 31 * result + (debugEnabled ? 1 : 0);
        result = 31 * result + (encryptionEnabled ? 1 : 0);
        // Intermediate products may overflow and wrap; that is harmless, as only agreement with
        // equals is required of the result.
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Mutable and unsynchronized, so one builder should not be shared across threads while being
     * filled. Each switch starts false and sampleRate starts null, which lets the constructor tell
     * an unset rate from any chosen one.
     */
    public static class FeatureFlagsBuilder {

        private boolean collectionEnabled;
        private boolean locationEnabled;
        private boolean bluetoothEnabled;
        private boolean wifiEnabled;
        private boolean sensorsEnabled;
        private boolean cellularEnabled;
        private boolean accelerometerEnabled;
        private boolean gyroscopeEnabled;
        private boolean batteryEnabled;
        private boolean telemetryEnabled;
        private boolean magnetometerEnabled;
        private boolean networkEnabled;
        private boolean audioEnabled;
        private boolean cameraEnabled;
        private boolean proximityEnabled;
        /**
         * Boxed so that null can mean not set; the built object turns null into the default.
         */
        private Integer sampleRate;
        private boolean retryEnabled;
        private boolean debugEnabled;
        private boolean encryptionEnabled;

        /**
         * Each call makes a new, independent FeatureFlags2 from the builder's current values, so
         * one builder can produce several differing objects as its setters are called between
         * builds.
         */
        public FeatureFlags2 build() {
            return new FeatureFlags2(this);
        }

        /**
         * These static readers take the builder as an argument; they exist so the outer
         * constructor can reach the builder's private fields through a uniform accessor per
         * setting.
         */
        public static boolean getCollectionEnabled(FeatureFlagsBuilder b) {
            return b.collectionEnabled;
        }

        public static boolean getEncryptionEnabled(FeatureFlagsBuilder b) {
            return b.encryptionEnabled;
        }

        public static boolean getDebugEnabled(FeatureFlagsBuilder b) {
            return b.debugEnabled;
        }

        public static boolean getRetryEnabled(FeatureFlagsBuilder b) {
            return b.retryEnabled;
        }

        /**
         * May return null when setSampleRate was never called or was given null; the outer
         * constructor substitutes the default in that case.
         */
        public static Integer getSampleRate(FeatureFlagsBuilder b) {
            return b.sampleRate;
        }

        public static boolean getProximityEnabled(FeatureFlagsBuilder b) {
            return b.proximityEnabled;
        }

        public static boolean getAudioEnabled(FeatureFlagsBuilder b) {
            return b.audioEnabled;
        }

        public static boolean getCameraEnabled(FeatureFlagsBuilder b) {
            return b.cameraEnabled;
        }

        public static boolean getMagnetometerEnabled(FeatureFlagsBuilder b) {
            return b.magnetometerEnabled;
        }

        public static boolean getSensorsEnabled(FeatureFlagsBuilder b) {
            return b.sensorsEnabled;
        }

        public static boolean getNetworkEnabled(FeatureFlagsBuilder b) {
            return b.networkEnabled;
        }

        public static boolean getTelemetryEnabled(FeatureFlagsBuilder b) {
            return b.telemetryEnabled;
        }

        public static boolean getAccelerometerEnabled(FeatureFlagsBuilder b) {
            return b.accelerometerEnabled;
        }

        public static boolean getWifiEnabled(FeatureFlagsBuilder b) {
            return b.wifiEnabled;
        }

        public static boolean getBatteryEnabled(FeatureFlagsBuilder b) {
            return b.batteryEnabled;
        }

        public static boolean getCellularEnabled(FeatureFlagsBuilder b) {
            return b.cellularEnabled;
        }

        public static boolean getGyroscopeEnabled(FeatureFlagsBuilder b) {
            return b.gyroscopeEnabled;
        }

        public static boolean getLocationEnabled(FeatureFlagsBuilder b) {
            return b.locationEnabled;
        }

        public static boolean getBluetoothEnabled(FeatureFlagsBuilder b) {
            return b.bluetoothEnabled;
        }

        /**
         * Each setter stores its argument and returns this so calls can be chained; calling the
         * same setter twice keeps only the last value.
         */
        public FeatureFlagsBuilder setNetworkEnabled(boolean enabled) {
            this.networkEnabled = enabled;
            return this;
        }

        public FeatureFlagsBuilder setTelemetryEnabled(boolean enabled) {
            this.telemetryEnabled = enabled;
            return this;
        }

        public FeatureFlagsBuilder setRetryEnabled(boolean enabled) {
            this.retryEnabled = enabled;
            return this;
        }

        public FeatureFlagsBuilder setCollectionEnabled(boolean enabled) {
            this.collectionEnabled = enabled;
            return this;
        }

        public FeatureFlagsBuilder setWifiEnabled(boolean enabled) {
            this.wifiEnabled = enabled;
            return this;
        }

        public FeatureFlagsBuilder setCellularEnabled(boolean enabled) {
            this.cellularEnabled = enabled;
            return this;
        }

        public FeatureFlagsBuilder setAccelerometerEnabled(boolean enabled) {
            this.accelerometerEnabled = enabled;
            return this;
        }

        public FeatureFlagsBuilder setGyroscopeEnabled(boolean enabled) {
            this.gyroscopeEnabled = enabled;
            return this;
        }

        public FeatureFlagsBuilder setEncryptionEnabled(boolean encryptionEnabled) {
            this.encryptionEnabled = encryptionEnabled;
            return this;
        }

        public FeatureFlagsBuilder setMagnetometerEnabled(boolean enabled) {
            this.magnetometerEnabled = enabled;
            return this;
        }

        public FeatureFlagsBuilder setAudioEnabled(boolean enabled) {
            this.audioEnabled = enabled;
            return this;
        }

        public FeatureFlagsBuilder setCameraEnabled(boolean enabled) {
            this.cameraEnabled = enabled;
            return this;
        }

        public FeatureFlagsBuilder setProximityEnabled(boolean enabled) {
            this.proximityEnabled = enabled;
            return this;
        }

        public FeatureFlagsBuilder setLocationEnabled(boolean enabled) {
            this.locationEnabled = enabled;
            return this;
        }

        /**
         * Accepts null to mean use the default at build time; no range check is made, so zero or
         * negative rates pass straight through to the built object.
         */
        public FeatureFlagsBuilder setSampleRate(Integer sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public FeatureFlagsBuilder setBluetoothEnabled(boolean enabled) {
            this.bluetoothEnabled = enabled;
            return this;
        }

        /**
         * Plain stored switch like the others; it changes nothing about how build behaves.
         */
        public FeatureFlagsBuilder setDebugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            return this;
        }

        public FeatureFlagsBuilder setSensorsEnabled(boolean enabled) {
            this.sensorsEnabled = enabled;
            return this;
        }

        public FeatureFlagsBuilder setBatteryEnabled(boolean enabled) {
            this.batteryEnabled = enabled;
            return this;
        }
    }
}
