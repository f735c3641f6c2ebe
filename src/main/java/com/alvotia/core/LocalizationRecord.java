package com.alvotia.core;

import androidx.annotation.NonNull;

public class LocalizationRecord implements Comparable<LocalizationRecord>, Component {
    private final long createdAt;
    private final String name;
    private final Long durationMs;
    private final String label;
    @NonNull
    private final AppDetails config;
    @NonNull
    private final String category;
    private final Long timeout;
    private final String source;
    private final String tag;
    private final String status;
    private Long elapsed;
    private DeviceIdentity ref;
    private final String extra;

    private LocalizationRecord(Builder builder) {
        this.ref = Builder.getRef(builder);
        this.createdAt = Builder.getCreatedAt(builder) != 0 ? Builder.getCreatedAt(builder) : Services.getInstance().getCurrentTime();
        this.name = Builder.getName(builder) != null ? Builder.getName(builder) : Services.getInstance().getDefaultName();
        this.durationMs = Builder.getDurationMs(builder);
        this.label = Builder.getLabel(builder);
        this.config = buildConfig(builder);
        this.category = Builder.getCategory(builder);
        this.timeout = Builder.getTimeout(builder) != null ? Builder.getTimeout(builder) : ServiceLocator2.getComponent().getDefaultTimeout();
        this.source = Builder.getSource(builder);
        this.tag = Builder.getTag(builder);
        this.elapsed = Builder.getElapsed(builder);
        this.status = Builder.getStatus(builder);
        this.extra = Builder.getExtra(builder);
    }

    public LocalizationRecord(@NonNull LocalizationRecord localizationRecord) {
        this.ref = localizationRecord.getRef();
        this.name = localizationRecord.getName();
        this.createdAt = localizationRecord.getCreatedAt();
        this.label = localizationRecord.getLabel();
        this.config = localizationRecord.getConfig();
        this.category = localizationRecord.getCategory();
        this.timeout = localizationRecord.getDuration();
        this.source = localizationRecord.getSource();
        this.tag = localizationRecord.getTag();
        this.elapsed = localizationRecord.getElapsed();
        this.status = localizationRecord.getStatus();
        this.extra = localizationRecord.getExtra();
        this.durationMs = localizationRecord.getTimeout();
    }

    private AppDetails buildConfig(Builder builder) {
        AppDetails.Builder output = Builder.getConfig(builder) != null ? Builder.getConfig(builder).toBuilder() : new AppDetails.Builder();

        output.setCategory(Builder.getCategory(builder));

        output.setLabel(Builder.getLabel(builder));
        output.setSource(Builder.getSource(builder));
        output.setTag(Builder.getTag(builder));

        return output.build();
    }

    @NonNull
    public AppDetails getConfig() {
        return config;
    }


    public long getCreatedAt() {
        return createdAt;
    }

    public String getName() {
        return name;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public int compareTo(LocalizationRecord another) {
        return another != null ? Long.compare(this.createdAt, another.createdAt) : 0;
    }

    // Replaces a stored value with its distance to the given time.
    public void addElapsed(long elapsed) {
        this.elapsed = this.elapsed != null ? elapsed - this.elapsed : null;
    }

    public void setRef(@NonNull DeviceIdentity ref) {
        this.ref = ref;
    }

    public DeviceIdentity getRef() {
        return ref;
    }

    public void clearElapsed() {
        this.elapsed = null;
    }

    public Long getElapsed() {
        return elapsed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocalizationRecord that = (LocalizationRecord) o;

        if (createdAt != that.createdAt) return false;
        if (ref != null ? !ref.equals(that.ref) : that.ref != null)
            return false;
        if (name != null ? !name.equals(that.name) : that.name != null)
            return false;
        if (label != null ? !label.equals(that.label) : that.label != null) return false;
        if (!config.equals(that.config)) return false;
        if (!category.equals(that.category)) return false;
        if (timeout != null ? !timeout.equals(that.timeout) : that.timeout != null)
            return false;
        if (source != null ? !source.equals(that.source) : that.source != null)
            return false;
        if (tag != null ? !tag.equals(that.tag) : that.tag != null)
            return false;
        if (elapsed != null ? !elapsed.equals(that.elapsed) : that.elapsed != null)
            return false;
        if (status != null ? !status.equals(that.status) : that.status != null)
            return false;
        if (extra != null ? !extra.equals(that.extra) : that.extra != null)
            return false;
        return durationMs != null ? durationMs.equals(that.durationMs) : that.durationMs == null;
    }

    @NonNull
    public String getCategory() {
        return category;
    }

    public boolean hasRef() {
        return ref != null;
    }

    @Override
    public int hashCode() {
        int result = ref != null ? ref.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (int) (createdAt ^ (createdAt >>> 32));
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + config.hashCode();
        result = 31 * result + category.hashCode();
        result = 31 * result + (timeout != null ? timeout.hashCode() : 0);
        result = 31 * result + (source != null ? source.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        result = 31 * result + (elapsed != null ? elapsed.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (extra != null ? extra.hashCode() : 0);
        result = 31 * result + (durationMs != null ? durationMs.hashCode() : 0);
        return result;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    public String getStatus() {
        return status;
    }

    public Builder toBuilder() {
        return new Builder()
                .setRef(ref)
                .setCreatedAt(createdAt)
                .setName(name)
                .setDurationMs(durationMs)
                .setLabel(label)
                .setConfig(config)
                .setCategory(category)
                .setTimeout(timeout)
                .setSource(source)
                .setTag(tag)
                .setElapsed(elapsed)
                .setStatus(status)
                .setExtra(extra);
    }

    public long getDuration() {
        return timeout;
    }

    public Long getTimeout() {
        return durationMs;
    }

    public String getSource() {
        return source;
    }

    public String getTag() {
        return tag;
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
        private long createdAt;
        private String name;
        private Long durationMs;
        private String label;
        private AppDetails config;
        @NonNull
        private String category = "localization";
        private Long timeout;
        private String source;
        private String tag;
        private Long elapsed;
        private DeviceIdentity ref;
        private String status;
        private String extra;

        public static Long getTimeout(Builder builder) {
            return builder.timeout;
        }

        public static String getStatus(Builder builder) {
            return builder.status;
        }

        public static String getCategory(Builder builder) {
            return builder.category;
        }

        public static DeviceIdentity getRef(Builder builder) {
            return builder.ref;
        }

        public static String getTag(Builder builder) {
            return builder.tag;
        }

        public static String getExtra(Builder builder) {
            return builder.extra;
        }

        public static String getName(Builder builder) {
            return builder.name;
        }

        public static String getSource(Builder builder) {
            return builder.source;
        }

        public static long getCreatedAt(Builder builder) {
            return builder.createdAt;
        }

        public static Long getDurationMs(Builder builder) {
            return builder.durationMs;
        }

        public static Long getElapsed(Builder builder) {
            return builder.elapsed;
        }

        public static String getLabel(Builder builder) {
            return builder.label;
        }

        public static AppDetails getConfig(Builder builder) {
            return builder.config;
        }

        public Builder setTimeout(Long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
            return this;
        }

        public Builder setConfig(AppDetails config) {
            this.config = config;
            return this;
        }

        public Builder setRef(DeviceIdentity ref) {
            this.ref = ref;
            return this;
        }

        public Builder setElapsed(Long elapsed) {
            this.elapsed = elapsed;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public LocalizationRecord build() {
            return new LocalizationRecord(this);
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setDurationMs(Long durationMs) {
            this.durationMs = durationMs;
            return this;
        }

        public Builder setStatus(String status) {
            this.status = status;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }
    }
}
