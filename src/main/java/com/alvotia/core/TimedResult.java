/*
 * Immutable value holding a timestamp, an enabled flag and a label, built through its Builder;
 * builder fields left unset default to 0, false and null.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class TimedResult implements Component {

  private TimedResult(Builder builder) {
    timestamp = Builder.readTimestamp(builder);
    enabled = Builder.readEnabled(builder);
    label = Builder.readLabel(builder);
  }

  public boolean isEnabled() {
    return enabled;
  }

  public String getLabel() {
    return label;
  }

  /**
   * Equal when timestamp, flag and label all match, with two null labels counting as equal;
   * hashCode uses the same three fields, so equal results hash alike.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    TimedResult that = (TimedResult) o;

    if (timestamp != that.timestamp) return false;
    if (enabled != that.enabled) return false;
    return label != null ? label.equals(that.label) : that.label == null;
  }

  @Override
  public int hashCode() {
    // For timestamp 5, enabled true and a null label: 5, then 31*5+1 = 156, then 31*156+0 = 4836.
    int result = (int) (timestamp ^ (timestamp >>> 32));
    result = 31 * result + (enabled ? 1 : 0);
    result = 31 * result + (label != null ? label.hashCode() : 0);
    return result;
  }

  public static class Builder {

    public Builder() {}

    public Builder withTimestamp(long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder withEnabled(boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    public Builder withLabel(String label) {
      this.label = label;
      return this;
    }

    public TimedResult build() {
      return new TimedResult(this);
    }

    private long timestamp;

    private boolean enabled;

    private String label;

    public static long readTimestamp(Builder builder) {
      return builder.timestamp;
    }

    public static boolean readEnabled(Builder builder) {
      return builder.enabled;
    }

    public static String readLabel(Builder builder) {
      return builder.label;
    }
  }

  public long getTimestamp() {
    return timestamp;
  }

  /**
   * Keeps Object's default text, without the fields.
   */
  @NonNull
  @Override
  public String toString() {
    return super.toString();
  }

  private long timestamp;

  private boolean enabled;

  private String label;
}
