package com.alvotia.core;

import java.util.Collection;

/**
 * Holds the collection by reference, so the caller's later changes show through.
 */
public class TimedItems implements Component {
  private Collection<EventItem> items;
  private long timestamp;

  public TimedItems(Collection<EventItem> items, long timestamp) {
    this.items = items;
    this.timestamp = timestamp;
  }

  public Collection<EventItem> getItems() {
    return items;
  }

  public long getTimestamp() {
    return timestamp;
  }
}
