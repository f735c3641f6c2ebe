/*
 * Immutable batch of ScanResultInfo items with a timestamp and an optional enabled flag, created
 * only through its Builder. build runs the items and timestamp through DeviceSupport checks before
 * constructing, and toBuilder copies the fields back so that an altered copy can be built.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Collections;

public class SignalBatch {

  public static class Builder {

    public Builder() {}

    public Builder withTimestamp(long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder withEnabled(Boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    public Builder withItems(Collection<ScanResultInfo> items) {
      this.items = items;
      return this;
    }

    public SignalBatch build() {
      DeviceSupport.requireNonNull(items);
      DeviceSupport.requirePositiveLong(timestamp);
      return new SignalBatch(this);
    }

    private Collection<ScanResultInfo> items;

    private long timestamp;

    private Boolean enabled;

    public static Collection readItems(Builder builder) {
      return builder.items;
    }

    public static long readTimestamp(Builder builder) {
      return builder.timestamp;
    }

    public static Boolean readEnabled(Builder builder) {
      return builder.enabled;
    }
  }

  public long getTimestamp() {
    return timestamp;
  }

  public Boolean getEnabled() {
    return enabled;
  }

  /**
   * The new builder holds the same items collection, not a copy.
   */
  public Builder toBuilder() {
    return new Builder()
        .withEnabled(enabled)
        .withItems(items)
        .withTimestamp(timestamp);
  }

  /**
   * Equality uses items, timestamp and enabled, with a null enabled equal only to another null;
   * hashCode uses the same three fields.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    SignalBatch that = (SignalBatch) o;

    if (timestamp != that.timestamp) return false;
    if (!items.equals(that.items)) return false;
    return enabled != null ? enabled.equals(that.enabled) : that.enabled == null;
  }

  @Override
  public int hashCode() {
    int result = items.hashCode();
    // Folds the 64-bit timestamp into 32 bits by xoring its high and low halves, as Long.hashCode
    // does.
    result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
    result = 31 * result + (enabled != null ? enabled.hashCode() : 0);
    return result;
  }

  @NonNull
  public Collection<ScanResultInfo> getItems() {
    return items;
  }

  private SignalBatch(Builder builder) {
    // A null items collection becomes an empty list, so getItems never returns null.
    items = Builder.readItems(builder) != null ? Builder.readItems(builder) : Collections.<ScanResultInfo>emptyList();
    timestamp = Builder.readTimestamp(builder);
    enabled = Builder.readEnabled(builder);
  }

  @NonNull
  private final Collection<ScanResultInfo> items;

  private final long timestamp;

  private final Boolean enabled;

  /**
   * Keeps Object's default text, so no field appears in it.
   */
  @NonNull
  @Override
  public String toString() {
    return super.toString();
  }
}
