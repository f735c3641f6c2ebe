package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DeviceConfig2 {
  private final long startTime;
  private final String deviceId;
  private final int attempts;
  private final long endTime;
  private final long expiry;
  private final long timeoutMillis;
  private final int version;

  public DeviceConfig2(DeviceConfigBuilder builder) {
    version = DeviceConfigBuilder.getVersion(builder);
    deviceId = DeviceConfigBuilder.getDeviceId(builder);
    attempts = DeviceConfigBuilder.getAttempts(builder);
    startTime = DeviceConfigBuilder.getStartTime(builder);
    endTime = DeviceConfigBuilder.getEndTime(builder);
    timeoutMillis = DeviceConfigBuilder.getTimeoutMillis(builder);
    expiry = DeviceConfigBuilder.getExpiry(builder);
  }

  public int getVersion() {
    return version;
  }

  public long getExpiry() {
    return expiry;
  }

  public long getEndTime() {
    return endTime;
  }

  public String getDeviceId() {
    return deviceId;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;

    DeviceConfig2 that = (DeviceConfig2) obj;

    if (deviceId != null ? !deviceId.equals(that.deviceId) : that.deviceId != null) return false;
    if (attempts != that.attempts) return false;
    if (startTime != that.startTime) return false;
    if (endTime != that.endTime) return false;
    if (timeoutMillis != that.timeoutMillis) return false;
    return expiry == that.expiry;
  }

  @Override
  public int hashCode() {
    int deviceIdHashCode = deviceId != null ? deviceId.hashCode() : 0;
    int resultHashCode = 31 * deviceIdHashCode + version;
    resultHashCode = 31 * resultHashCode + attempts;
    resultHashCode = 31 * resultHashCode + (int) (startTime ^ (startTime >>> 32));
    resultHashCode = 31 * resultHashCode + (int) (endTime ^ (endTime >>> 32));
    resultHashCode = 31 * resultHashCode + (int) (timeoutMillis ^ (timeoutMillis >>> 32));
    resultHashCode = 31 * resultHashCode + (int) (expiry ^ (expiry >>> 32));
    return resultHashCode;
  }

  public long getTimeoutMillis() {
    return timeoutMillis;
  }

  public int getAttempts() {
    return attempts;
  }

  public long getStartTime() {
    return startTime;
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface ConfigMode {}

  public static final int MODE_ONE = 1;
  public static final int MODE_TWO = 2;
  public static final int MODE_THREE = 3;
  public static final int MODE_FOUR = 4;
  public static final int MODE_FIVE = 5;

  /**
   * Database statistics of an {@link EventStore} trim: the status is the config's version, the
   * database name its device id, the database version its attempts, and the row counts and sizes
   * before and after go to start time, end time, timeout and expiry, in that order.
   */
  public static class Builder {
    private final DeviceConfigBuilder config = new DeviceConfigBuilder();

    public Builder setStatus(int status) { config.setVersion(status); return this; }
    public Builder setDatabaseName(String name) { config.setDeviceId(name); return this; }
    public Builder setVersion(int version) { config.setAttempts(version); return this; }
    public Builder setRowCountBefore(long rows) { config.setStartTime(rows); return this; }
    public Builder setSizeBefore(long bytes) { config.setEndTime(bytes); return this; }
    public Builder setRowCountAfter(long rows) { config.setTimeoutMillis(rows); return this; }
    public Builder setSizeAfter(long bytes) { config.setExpiry(bytes); return this; }
    public DeviceConfig2 build() { return config.build(); }
  }

  public static class DeviceConfigBuilder {
    private long startTime;
    private long endTime;
    private String deviceId;
    private int version;
    private int attempts;
    private long expiry;
    private long timeoutMillis;

    public DeviceConfigBuilder setEndTime(long endTime) {
      this.endTime = endTime;
      return this;
    }

    public DeviceConfigBuilder setVersion(int version) {
      this.version = version;
      return this;
    }

    public DeviceConfigBuilder setExpiry(long expiry) {
      this.expiry = expiry;
      return this;
    }

    public DeviceConfigBuilder setDeviceId(String deviceId) {
      this.deviceId = deviceId;
      return this;
    }

    public DeviceConfig2 build() {
      Preconditions.requireNonNull(deviceId);
      Preconditions.requireNonNegative(attempts);
      Preconditions.requireNonNegative(startTime);
      Preconditions.requireNonNegative(endTime);
      Preconditions.requireNonNegative(timeoutMillis);
      Preconditions.requireNonNegative(expiry);
      return new DeviceConfig2(this);
    }

    public DeviceConfigBuilder setStartTime(long startTime) {
      this.startTime = startTime;
      return this;
    }

    public DeviceConfigBuilder setAttempts(int attempts) {
      this.attempts = attempts;
      return this;
    }

    public DeviceConfigBuilder setTimeoutMillis(long timeoutMillis) {
      this.timeoutMillis = timeoutMillis;
      return this;
    }

    public static int getAttempts(DeviceConfigBuilder builder) {
      return builder.attempts;
    }

    public static int getVersion(DeviceConfigBuilder builder) {
      return builder.version;
    }

    public static long getStartTime(DeviceConfigBuilder builder) {
      return builder.startTime;
    }

    public static long getTimeoutMillis(DeviceConfigBuilder builder) {
      return builder.timeoutMillis;
    }

    public static String getDeviceId(DeviceConfigBuilder builder) {
      return builder.deviceId;
    }

    public static long getExpiry(DeviceConfigBuilder builder) {
      return builder.expiry;
    }

    public static long getEndTime(DeviceConfigBuilder builder) {
      return builder.endTime;
    }
  }
}
