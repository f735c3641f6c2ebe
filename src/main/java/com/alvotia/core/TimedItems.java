package com.alvotia.core;

import java.util.Collection;

/**
 * Holds the collection by reference, so the caller's later changes show through.
 */
public class TimedItems implements Signal {
  private Collection<DeviceRecord3> items;
  private long timestamp;

  public TimedItems(Collection<DeviceRecord3> items, long timestamp) {
    this.items = items;
    this.timestamp = timestamp;
  }

  public Collection<DeviceRecord3> getItems() {
    return items;
  }

  public long getTimestamp() {
    return timestamp;
  }
}
