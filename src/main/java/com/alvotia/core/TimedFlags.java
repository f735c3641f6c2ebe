package com.alvotia.core;

import androidx.annotation.NonNull;

public class TimedFlags {

    private final int flags;
    private final long timestamp;
    private static final int DEFAULT_FLAGS = 0;

    private TimedFlags(TimedFlagsBuilder builder) {
        this.flags = TimedFlagsBuilder.getFlags(builder);
        this.timestamp = TimedFlagsBuilder.getTimestamp(builder);
    }

    public int getFlags() {
        return flags;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TimedFlags that = (TimedFlags) o;
        return flags == that.flags && timestamp == that.timestamp;
    }

    @Override
    public int hashCode() {
        int result = flags;
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        return result;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /** TimedFlagsBuilder with setValue, the name SignalManager sets the flags by. */
    public static class Builder extends TimedFlagsBuilder {
        public Builder setValue(int value) {
            setFlags(value);
            return this;
        }
    }

    public static class TimedFlagsBuilder {
        private int flags = DEFAULT_FLAGS;
        private long timestamp;

        public TimedFlagsBuilder() {
        }

        public static int getFlags(TimedFlagsBuilder builder) {
            return builder.flags;
        }

        public static long getTimestamp(TimedFlagsBuilder builder) {
            return builder.timestamp;
        }

        public TimedFlagsBuilder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public TimedFlagsBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public TimedFlags build() {
            return new TimedFlags(this);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
