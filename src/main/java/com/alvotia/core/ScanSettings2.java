package com.alvotia.core;

import androidx.annotation.NonNull;

public class ScanSettings2 {

    private final boolean enabled;

    private final int priority;

    private final long endTime;

    private final long startTime;

    private final String name;

    private final String label;

    private ScanSettings2(Builder builder) {
        priority = Builder.readPriority(builder);
        name = Builder.readName(builder);
        label = Builder.readLabel(builder);
        startTime = Builder.readStartTime(builder);
        endTime = Builder.readEndTime(builder);
        enabled = Builder.readEnabled(builder);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public long getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ScanSettings2) || getClass() != o.getClass()) {
            return false;
        }

        ScanSettings2 that = (ScanSettings2) o;

        if (priority != that.priority) return false;
        if (startTime != that.startTime) return false;
        if (endTime != that.endTime) return false;
        if (enabled != that.enabled) return false;
        //noinspection SimplifiableIfStatement
        if (name != null ? !name.equals(that.name) : that.name != null) {
            return false;
        }

        return label != null ? label.equals(that.label) : that.label == null;

    }

    @Override
    public int hashCode() {
        int result = priority;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (int) (endTime ^ (endTime >>> 32));
        result = 31 * result + (enabled ? 1 : 0);
        return result;
    }

    public String getLabel() {
        return label;
    }

    public int getPriority() {
        return priority;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }

    public static class Builder {
        private int priority;
        private String label;
        private String name;
        private long startTime;
        private long endTime;
        private boolean enabled;

        private Builder() {
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public ScanSettings2 build() {
            return new ScanSettings2(this);
        }

        public static String readLabel(Builder builder) {
            return builder.label;
        }

        public static int readPriority(Builder builder) {
            return builder.priority;
        }

        public static long readStartTime(Builder builder) {
            return builder.startTime;
        }

        public static boolean readEnabled(Builder builder) {
            return builder.enabled;
        }

        public static String readName(Builder builder) {
            return builder.name;
        }

        public static long readEndTime(Builder builder) {
            return builder.endTime;
        }
    }
}
