package com.alvotia.core;

import androidx.annotation.NonNull;

public class EventData {
    private int level;
    private String source;
    private String label;
    private int code;
    private long timestamp;
    private long duration;
    private BundleMap payload;
    private Class<?> type;

    public EventData(Builder builder) {
        this.code = builder.getCode(builder);
        this.timestamp = builder.getTimestamp(builder) != null ? (long) builder.getTimestamp(builder) : 0;
        this.duration = builder.getDuration(builder) != null ? (long) builder.getDuration(builder) : 0;
        this.label = builder.getLabel(builder);
        this.type = builder.getType(builder);
        this.source = builder.getSource(builder);
        this.payload = builder.getPayload(builder);
        this.level = builder.getLevel(builder);
    }

    public static EventData fromRecord(RecordSource record) {
        return new EventData.Builder().setTimestamp(record.getTimestamp()).setLevel(record.getLevel()).setSource(record.getSource()).setLabel(record.getLabel()).setCode(record.getCode()).setDuration(record.getDuration()).setPayload(record.getPayload()).setType(record.getType()).build();
    }

    public int getCode() {
        return this.code;
    }

    public boolean hasDuration() {
        return this.duration > 0L;
    }

    public String getLabel() {
        return this.label;
    }

    public String getSource() {
        return this.source;
    }

    public long getDuration() {
        return this.duration;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof EventData)) {
            return false;
        } else {
            EventData that = (EventData) other;
            if (this.code != that.code) {
                return false;
            } else if (this.timestamp != that.timestamp) {
                return false;
            } else if (this.duration != that.duration) {
                return false;
            } else if (this.level != that.level) {
                return false;
            } else {
                if (this.label != null) {
                    if (!this.label.equals(that.label)) {
                        return false;
                    }
                } else if (that.label != null) {
                    return false;
                }

                if (this.type != null) {
                    if (!this.type.equals(that.type)) {
                        return false;
                    }
                } else if (that.type != null) {
                    return false;
                }

                if (this.source != null) {
                    if (!this.source.equals(that.source)) {
                        return false;
                    }
                } else if (that.source != null) {
                    return false;
                }

                if (this.payload != null) {
                    return this.payload.equals(that.payload);
                } else {
                    return that.payload == null;
                }
            }
        }
    }

    @Override
    public int hashCode() {
        int initial = this.code;
        int result = 31 * initial + (this.label != null ? this.label.hashCode() : 0);
        result = 31 * result + (this.type != null ? this.type.hashCode() : 0);
        result = 31 * result + (this.source != null ? this.source.hashCode() : 0);
        result = 31 * result + (int) (this.timestamp ^ this.timestamp >>> 32);
        result = 31 * result + (int) (this.duration ^ this.duration >>> 32);
        result = 31 * result + (this.payload != null ? this.payload.hashCode() : 0);
        result = 31 * result + this.level;
        return result;
    }

    public int getLevel() {
        return this.level;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public Class<?> getType() {
        return this.type;
    }

    public BundleMap getPayload() {
        return this.payload;
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }

    public static class Builder {
        private Long timestamp;
        private int code;
        private int level;
        private String source;
        private String label;
        private Long duration;
        private BundleMap payload;
        private Class<?> type;

        public static Long getDuration(Builder builder) {
            return builder.duration;
        }

        public static int getCode(Builder builder) {
            return builder.code;
        }

        public static String getLabel(Builder builder) {
            return builder.label;
        }

        public static String getSource(Builder builder) {
            return builder.source;
        }

        public static Long getTimestamp(Builder builder) {
            return builder.timestamp;
        }

        public static BundleMap getPayload(Builder builder) {
            return builder.payload;
        }

        public static int getLevel(Builder builder) {
            return builder.level;
        }

        public static Class getType(Builder builder) {
            return builder.type;
        }

        public Builder() {
        }

        public EventData.Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public EventData.Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public EventData.Builder setPayload(BundleMap payload) {
            this.payload = payload;
            return this;
        }

        public EventData.Builder setType(Class<?> type) {
            this.type = type;
            return this;
        }

        public EventData.Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public EventData build() {
            return new EventData(this);
        }

        public EventData.Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public EventData.Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public EventData.Builder setSource(String source) {
            this.source = source;
            return this;
        }
    }
}
