package com.alvotia.core;

import androidx.annotation.NonNull;

/**
 * Package and install details reported with the device signals; the config holds the install source.
 */
public class SessionRecord3 {
    private final Long tag;
    private final Long count;
    private final String label;
    private final String note;
    private final Long startTime;
    private final Long duration;
    private final Long endTime;
    private final String owner;
    private final String tagValue;
    private final String priority;
    private final Integer priorityValue;
    private final InstallSource config;

    private SessionRecord3(@NonNull Builder builder) {
        this.tag = builder.tag;
        this.count = builder.count;
        this.label = builder.label;
        this.note = builder.note;
        this.startTime = builder.startTime;
        this.duration = builder.duration;
        this.endTime = builder.endTime;
        this.owner = builder.owner;
        this.tagValue = builder.tagValue;
        this.priority = builder.priority;
        this.priorityValue = builder.priorityValue;
        this.config = builder.config;
    }

    public Long getTag() {
        return tag;
    }

    public Long getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public String getNote() {
        return note;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getDuration() {
        return duration;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getOwner() {
        return owner;
    }

    public String getTagValue() {
        return tagValue;
    }

    public String getPriority() {
        return priority;
    }

    public Integer getPriorityValue() {
        return priorityValue;
    }

    public InstallSource getConfig() {
        return config;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SessionRecord3 that = (SessionRecord3) o;

        if (tag != null ? !tag.equals(that.tag) : that.tag != null) return false;
        if (count != null ? !count.equals(that.count) : that.count != null) return false;
        if (label != null ? !label.equals(that.label) : that.label != null) return false;
        if (note != null ? !note.equals(that.note) : that.note != null) return false;
        if (startTime != null ? !startTime.equals(that.startTime) : that.startTime != null) return false;
        if (duration != null ? !duration.equals(that.duration) : that.duration != null) return false;
        if (endTime != null ? !endTime.equals(that.endTime) : that.endTime != null) return false;
        if (owner != null ? !owner.equals(that.owner) : that.owner != null) return false;
        if (tagValue != null ? !tagValue.equals(that.tagValue) : that.tagValue != null) return false;
        if (priority != null ? !priority.equals(that.priority) : that.priority != null) return false;
        if (priorityValue != null ? !priorityValue.equals(that.priorityValue) : that.priorityValue != null) return false;
        return config != null ? config.equals(that.config) : that.config == null;
    }

    @Override
    public int hashCode() {
        int result = tag != null ? tag.hashCode() : 0;
        result = 31 * result + (count != null ? count.hashCode() : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (note != null ? note.hashCode() : 0);
        result = 31 * result + (startTime != null ? startTime.hashCode() : 0);
        result = 31 * result + (duration != null ? duration.hashCode() : 0);
        result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
        result = 31 * result + (owner != null ? owner.hashCode() : 0);
        result = 31 * result + (tagValue != null ? tagValue.hashCode() : 0);
        result = 31 * result + (priority != null ? priority.hashCode() : 0);
        result = 31 * result + (priorityValue != null ? priorityValue.hashCode() : 0);
        result = 31 * result + (config != null ? config.hashCode() : 0);
        return result;
    }

    public static class Builder {
        private Long tag;
        private Long count;
        private String label;
        private String note;
        private Long startTime;
        private Long duration;
        private Long endTime;
        private String owner;
        private String tagValue;
        private String priority;
        private Integer priorityValue;
        private InstallSource config;

        public Builder setTag(Long tag) {
            this.tag = tag;
            return this;
        }

        public Builder setCount(Long count) {
            this.count = count;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setNote(String note) {
            this.note = note;
            return this;
        }

        public Builder setStartTime(Long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setDuration(Long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setEndTime(Long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setOwner(String owner) {
            this.owner = owner;
            return this;
        }

        public Builder setTagValue(String tagValue) {
            this.tagValue = tagValue;
            return this;
        }

        public Builder setPriority(String priority) {
            this.priority = priority;
            return this;
        }

        public Builder setPriorityValue(Integer priorityValue) {
            this.priorityValue = priorityValue;
            return this;
        }

        public Builder setConfig(InstallSource config) {
            this.config = config;
            return this;
        }

        public SessionRecord3 build() {
            return new SessionRecord3(this);
        }
    }
}
