package com.alvotia.core;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SessionEvent implements Signal {

    private final String label;
    private final long timestampMillis;
    private final String source;
    private final Integer confidence;
    private final Integer priority;

    private SessionEvent(Builder builder) {
        label = builder.label;
        timestampMillis = builder.timestampMillis;
        source = builder.source;
        confidence = builder.confidence;
        priority = builder.priority;
    }

    public Integer getConfidence() {
        return confidence;
    }

    public Integer getPriority() {
        return priority;
    }

    public long getTimestampMillis() {
        return timestampMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SessionEvent session = (SessionEvent) o;

        if (timestampMillis != session.timestampMillis) return false;
        if (label != null ? !label.equals(session.label) : session.label != null) return false;
        if (source != null ? !source.equals(session.source) : session.source != null) return false;
        if (confidence != null ? !confidence.equals(session.confidence) : session.confidence != null)
            return false;
        return priority != null ? priority.equals(session.priority) : session.priority == null;
    }

    @Override
    public int hashCode() {
        int result = label != null ? label.hashCode() : 0;
        result = 31 * result + (int) (timestampMillis ^ (timestampMillis >>> 32));
        result = 31 * result + (source != null ? source.hashCode() : 0);
        result = 31 * result + (confidence != null ? confidence.hashCode() : 0);
        result = 31 * result + (priority != null ? priority.hashCode() : 0);
        return result;
    }

    public String getSource() {
        return source;
    }

    public String getLabel() {
        return label;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }

    public static class Builder {

        private String label;
        private long timestampMillis;
        private String source;
        private Integer confidence;
        private Integer priority;

        public Builder setTimestampMillis(long timestampMillis) {
            this.timestampMillis = timestampMillis;
            return this;
        }

        public Builder setPriority(Integer priority) {
            this.priority = priority;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public SessionEvent build() {
            return new SessionEvent(this);
        }

        public Builder setConfidence(Integer confidence) {
            this.confidence = confidence;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceTypes {

        String PREDICTOR = "predictor";
        String MEANINGFUL_TIME = "meaningful_time";
        String UNKNOWN = "unknown";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AlertTypes {

        String PROXIMITY_ALERT = "proximity_alert";
        String ALARM = "alarm";
        String ACTIVITY_TRANSITION = "activity_transition";
        String RECOVERY_ALARM = "recovery_alarm";
        String BOOT_COMPLETED = "boot_completed";
        String GEOFENCE = "geofence";
        String UNKNOWN = "unknown";
    }
}
