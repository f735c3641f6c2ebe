package com.alvotia.core;

import androidx.annotation.NonNull;

public class SensorConfig {
  private final int priority;
  private final long intervalMillis;
  private final long durationMillis;
  private final long delayMillis;
  private final Class<?> targetClass;
  private final String tag;
  private final String label;
  private final BundleMap policy;
  private final int retryCount;
  private final int batchSize;
  private final boolean enabled;
  private final Long timeoutMillis;
  private final boolean repeating;
  private final boolean exact;

  private SensorConfig(Builder builder) {
    priority = Builder.getPriority(builder);
    intervalMillis = Builder.getIntervalMillis(builder);
    durationMillis = Builder.getDurationMillis(builder);
    delayMillis = Builder.getDelayMillis(builder);
    targetClass = Builder.getTargetClass(builder);
    tag = Builder.getTag(builder);
    label = Builder.getLabel(builder);
    policy = Builder.getPolicy(builder);
    retryCount = Builder.getRetryCount(builder);
    batchSize = Builder.getBatchSize(builder);
    enabled = Builder.isEnabled(builder);
    timeoutMillis = Builder.getTimeoutMillis(builder);
    repeating = Builder.isRepeating(builder);
    exact = Builder.isExact(builder);
  }

  public boolean isExact() {
    return exact;
  }

  public int getRetryCount() {
    return retryCount;
  }

  public String getLabel() {
    return label;
  }

  public long getDurationMillis() {
    return durationMillis;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public String getTag() {
    return tag;
  }

  public boolean isRepeating() {
    return repeating;
  }

  public BundleMap getPolicy() {
    return policy;
  }

  public int getPriority() {
    return priority;
  }

  public Long getTimeoutMillis() {
    return timeoutMillis;
  }

  public int getBatchSize() {
    return batchSize;
  }

  public Class<?> getTargetClass() {
    return targetClass;
  }

  public boolean hasInterval() {
    return intervalMillis != 0L;
  }

  public long getDelayMillis() {
    return delayMillis;
  }

  public long getIntervalMillis() {
    return intervalMillis;
  }

  @Override
  public boolean equals(final Object other) {
    if (this == other) return true;
    if (other == null || getClass() != other.getClass()) return false;

    SensorConfig that = (SensorConfig) other;

    if (priority != that.priority) return false;
    if (intervalMillis != that.intervalMillis) return false;
    if (durationMillis != that.durationMillis) return false;
    if (delayMillis != that.delayMillis) return false;
    if (retryCount != that.retryCount) return false;
    if (batchSize != that.batchSize) return false;
    if (enabled != that.enabled) return false;
    if (repeating != that.repeating) return false;
    if (exact != that.exact) return false;
    if (targetClass != null ? !targetClass.equals(that.targetClass) : that.targetClass != null)
      return false;
    if (tag != null ? !tag.equals(that.tag) : that.tag != null) return false;
    if (label != null ? !label.equals(that.label) : that.label != null) return false;
    if (policy != null ? !policy.equals(that.policy) : that.policy != null) return false;
    return timeoutMillis != null ? timeoutMillis.equals(that.timeoutMillis) : that.timeoutMillis == null;
  }

  @Override
  public int hashCode() {
    int result = priority;
    long temp = intervalMillis;
    int MAGIC_NUMBER = 31;
    result = MAGIC_NUMBER * result + (int) (temp ^ (temp >>> 32));
    temp = durationMillis;
    result = MAGIC_NUMBER * result + (int) (temp ^ (temp >>> 32));
    temp = delayMillis;
    result = MAGIC_NUMBER * result + (int) (temp ^ (temp >>> 32));
    result = MAGIC_NUMBER * result + (targetClass != null ? targetClass.hashCode() : 0);
    result = MAGIC_NUMBER * result + (tag != null ? tag.hashCode() : 0);
    result = MAGIC_NUMBER * result + (label != null ? label.hashCode() : 0);
    result = MAGIC_NUMBER * result + (policy != null ? policy.hashCode() : 0);
    result = MAGIC_NUMBER * result + retryCount;
    result = MAGIC_NUMBER * result + batchSize;
    result = MAGIC_NUMBER * result + (enabled ? 1 : 0);
    result = MAGIC_NUMBER * result + (timeoutMillis != null ? timeoutMillis.hashCode() : 0);
    result = MAGIC_NUMBER * result + (repeating ? 1 : 0);
    result = MAGIC_NUMBER * result + (exact ? 1 : 0);
    return result;
  }

  @Override
  @NonNull
  public String toString() {
    return super.toString();
  }

  public static class Builder {
    private int priority;
    private long intervalMillis;
    private long durationMillis;
    private long delayMillis;
    private Class<?> targetClass;
    private String tag;
    private String label;
    private BundleMap policy;
    private int retryCount;
    private int batchSize;
    private boolean enabled;
    private Long timeoutMillis;
    private boolean repeating;
    private boolean exact;

    public Builder() {}

    public Builder setPriority(int priority) {
      this.priority = priority;
      return this;
    }

    public Builder setTargetClass(Class<?> targetClass) {
      this.targetClass = targetClass;
      return this;
    }

    public Builder setTag(String tag) {
      this.tag = tag;
      return this;
    }

    public Builder setLabel(String label) {
      this.label = label;
      return this;
    }

    public Builder setPolicy(BundleMap policy) {
      this.policy = policy;
      return this;
    }

    public Builder setRetryCount(int retryCount) {
      this.retryCount = retryCount;
      return this;
    }

    public Builder setIntervalMillis(long intervalMillis) {
      this.intervalMillis = intervalMillis;
      return this;
    }

    public Builder setDurationMillis(long durationMillis) {
      this.durationMillis = durationMillis;
      return this;
    }

    public Builder setBatchSize(int batchSize) {
      this.batchSize = batchSize;
      return this;
    }

    public Builder setEnabled(boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    public Builder setTimeoutMillis(Long timeoutMillis) {
      this.timeoutMillis = timeoutMillis;
      return this;
    }

    public SensorConfig build() {
      return new SensorConfig(this);
    }

    public Builder setDelayMillis(long delayMillis) {
      this.delayMillis = delayMillis;
      return this;
    }

    public Builder setRepeating(boolean repeating) {
      this.repeating = repeating;
      return this;
    }

    public Builder setExact(boolean exact) {
      this.exact = exact;
      return this;
    }

    public static int getBatchSize(Builder builder) {
      return builder.batchSize;
    }

    public static String getTag(Builder builder) {
      return builder.tag;
    }

    public static boolean isEnabled(Builder builder) {
      return builder.enabled;
    }

    public static Class getTargetClass(Builder builder) {
      return builder.targetClass;
    }

    public static int getPriority(Builder builder) {
      return builder.priority;
    }

    public static BundleMap getPolicy(Builder builder) {
      return builder.policy;
    }

    public static Long getTimeoutMillis(Builder builder) {
      return builder.timeoutMillis;
    }

    public static boolean isExact(Builder builder) {
      return builder.exact;
    }

    public static String getLabel(Builder builder) {
      return builder.label;
    }

    public static long getIntervalMillis(Builder builder) {
      return builder.intervalMillis;
    }

    public static long getDurationMillis(Builder builder) {
      return builder.durationMillis;
    }

    public static int getRetryCount(Builder builder) {
      return builder.retryCount;
    }

    public static long getDelayMillis(Builder builder) {
      return builder.delayMillis;
    }

    public static boolean isRepeating(Builder builder) {
      return builder.repeating;
    }
  }
}
