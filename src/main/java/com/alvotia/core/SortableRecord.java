package com.alvotia.core;

import java.util.Comparator;

/**
 * Implementers act as both their own ordering and a comparator.
 */
public interface SortableRecord extends Comparable<SortableRecord>, Comparator<SortableRecord> {
  String getName();
  long getTimestamp();
  long getElapsed();
}
