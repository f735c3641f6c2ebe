/*
 * Snapshot of eleven readings: accuracy, start and end times, duration, label, device id, enabled
 * flag, rssi, level, source and session id. All fields are final, so a snapshot cannot change once
 * built. Instances are made only through SnapshotBuilder: its chainable setters fill builder
 * fields, build hands the builder to the private constructor, and the constructor reads each field
 * back through the builder's static getters. equals and hashCode both cover all eleven fields, and
 * unset fields keep their Java defaults.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class SensorSnapshot {
    private final int accuracy;
    private final long startTime;
    private final String label;
    private final long duration;
    private final long endTime;
    private final String deviceId;
    private final boolean enabled;
    private final int rssi;
    private final int level;
    private final String source;
    private final String sessionId;

    /**
     * Copies every builder field exactly once. Because the target fields are final, a new field
     * added to the builder must also be assigned here, or compilation fails.
     */
    private SensorSnapshot(SnapshotBuilder builder) {
        this.level = SnapshotBuilder.getLevel(builder);
        this.sessionId = SnapshotBuilder.getSessionId(builder);
        this.startTime = SnapshotBuilder.getStartTime(builder);
        this.endTime = SnapshotBuilder.getEndTime(builder);
        this.duration = SnapshotBuilder.getDuration(builder);
        this.deviceId = SnapshotBuilder.getDeviceId(builder);
        this.accuracy = SnapshotBuilder.getAccuracy(builder);
        this.label = SnapshotBuilder.getLabel(builder);
        this.rssi = SnapshotBuilder.getRssi(builder);
        this.source = SnapshotBuilder.getSource(builder);
        this.enabled = SnapshotBuilder.isEnabled(builder);
    }

    public int getAccuracy() {
        return this.accuracy;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public String getLabel() {
        return this.label;
    }

    public long getDuration() {
        return this.duration;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getRssi() {
        return this.rssi;
    }

    public int getLevel() {
        return this.level;
    }

    public String getSource() {
        return this.source;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    /**
     * Compares all seven primitive fields before any string, so a mismatch in a number or flag
     * returns early without calling String.equals.
     */
    @Override
    public boolean equals(Object m) {
        if (this == m) {
            return true;
        }
        if (m == null || getClass() != m.getClass()) {
            return false;
        }
        SensorSnapshot other = (SensorSnapshot) m;
        if (this.level != other.level) {
            return false;
        }
        if (this.startTime != other.startTime) {
            return false;
        }
        if (this.endTime != other.endTime) {
            return false;
        }
        if (this.accuracy != other.accuracy) {
            return false;
        }
        if (this.rssi != other.rssi) {
            return false;
        }
        if (this.duration != other.duration) {
            return false;
        }
        if (this.enabled != other.enabled) {
            return false;
        }
        // A null string on one side matches only a null on the other side. Two nulls count as
        // equal.
        if (this.sessionId != null ? !this.sessionId.equals(other.sessionId) : other.sessionId != null) {
            return false;
        }
        if (this.deviceId != null ? !this.deviceId.equals(other.deviceId) : other.deviceId != null) {
            return false;
        }
        if (this.source != null ? !this.source.equals(other.source) : other.source != null) {
            return false;
        }
        return this.label != null ? this.label.equals(other.label) : other.label == null;
    }

    /**
     * Uses the same eleven fields as equals, so equal snapshots always produce equal hashes. Field
     * order differs from equals, but that does not affect correctness. Null strings contribute 0.
     */
    @Override
    public int hashCode() {
        int result = this.sessionId != null ? this.sessionId.hashCode() : 0;
        result = 31 * result + (this.deviceId != null ? this.deviceId.hashCode() : 0);
        result = 31 * result + this.level;
        // A long is folded into an int by XORing its high and low 32 bits. Example: startTime
        // 0x0000000100000002 gives 0x0000000100000003, which casts to 3.
        result = 31 * result + (int) (this.startTime ^ (this.startTime >>> 32));
        result = 31 * result + (int) (this.endTime ^ (this.endTime >>> 32));
        result = 31 * result + (this.source != null ? this.source.hashCode() : 0);
        result = 31 * result + (this.label != null ? this.label.hashCode() : 0);
        result = 31 * result + this.accuracy;
        result = 31 * result + this.rssi;
        result = 31 * result + (int) (this.duration ^ (this.duration >>> 32));
        // The flag contributes 1 or 0, so two snapshots that differ only in enabled have hashes 1
        // apart.
        result = 31 * result + (this.enabled ? 1 : 0);
        return result;
    }

    /**
     * Returns Object's default form, not the field values, so logs show identity only.
     */
    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }

    /**
     * Fields never set stay at their defaults: 0 for the numbers, false for enabled and null for
     * the strings. build performs no validation, so an end time earlier than the start time, or a
     * duration that does not match the two, passes through unchanged.
     */
    public static class SnapshotBuilder {
        private int level;
        private String sessionId;
        private String deviceId;
        private long startTime;
        private long endTime;
        private String source;
        private String label;
        private int accuracy;
        private long duration;
        private int rssi;
        private boolean enabled;

        public SnapshotBuilder setLevel(int l) {
            this.level = l;
            return this;
        }

        /**
         * Each call creates a new snapshot from the builder's current values. The builder can be
         * changed and reused afterwards without affecting snapshots already built.
         */
        public SensorSnapshot build() {
            return new SensorSnapshot(this);
        }

        public SnapshotBuilder setDeviceId(String id) {
            this.deviceId = id;
            return this;
        }

        public SnapshotBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        public SnapshotBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public SnapshotBuilder setAccuracy(int accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public SnapshotBuilder setRssi(int rssi) {
            this.rssi = rssi;
            return this;
        }

        public SnapshotBuilder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public SnapshotBuilder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public SnapshotBuilder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public SnapshotBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public SnapshotBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Static accessors let the snapshot's private constructor read the builder's private
         * fields.
         */
        public static int getRssi(SnapshotBuilder builder) {
            return builder.rssi;
        }

        public static boolean isEnabled(SnapshotBuilder builder) {
            return builder.enabled;
        }

        public static int getAccuracy(SnapshotBuilder builder) {
            return builder.accuracy;
        }

        public static String getSessionId(SnapshotBuilder builder) {
            return builder.sessionId;
        }

        public static int getLevel(SnapshotBuilder builder) {
            return builder.level;
        }

        public static long getEndTime(SnapshotBuilder builder) {
            return builder.endTime;
        }

        public static long getDuration(SnapshotBuilder builder) {
            return builder.duration;
        }

        public static String getDeviceId(SnapshotBuilder builder) {
            return builder.deviceId;
        }

        public static String getSource(SnapshotBuilder builder) {
            return builder.source;
        }

        public static String getLabel(SnapshotBuilder builder) {
            return builder.label;
        }

        public static long getStartTime(SnapshotBuilder builder) {
            return builder.startTime;
        }
    }
}
