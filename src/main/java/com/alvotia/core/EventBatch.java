/*
 * Holds a collection of DeviceRecord3 items with a millisecond timestamp, with value equality over
 * both fields.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.Collection;

/**
 * Collection of items together with a timestamp.
 */
public class EventBatch {

  private final Collection<DeviceRecord3> items;
  private final long timestampMillis;

  /**
   * The collection is kept by reference, so later changes made through the caller's reference show
   * in getItems, equals and hashCode.
   */
  public EventBatch(@NonNull Collection<DeviceRecord3> items, long timestampMillis) {
    this.items = items;
    this.timestampMillis = timestampMillis;
  }

  public Collection<DeviceRecord3> getItems() {
    return items;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    EventBatch batch = (EventBatch) o;

    if (timestampMillis != batch.timestampMillis) return false;
    return items.equals(batch.items);
  }

  @Override public int hashCode() {
    int result = items.hashCode();
    // Folds the 64-bit timestamp into 32 bits by XOR of its high and low halves, the same result
    // as Long.hashCode.
    result = 31 * result + (int) (timestampMillis ^ (timestampMillis >>> 32));
    return result;
  }

  public long getTimestampMillis() {
    return timestampMillis;
  }

  @Override @NonNull public String toString() {
    return super.toString();
  }
}
