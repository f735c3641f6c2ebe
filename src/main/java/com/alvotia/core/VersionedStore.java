/*
 * Keeps a current SyncConfig alongside SyncConfigs keyed by version number, in a TreeMap ordered
 * by DescendingIntComparator.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

public class VersionedStore {

  @NonNull private SyncConfig current;
  private final Map<Integer, SyncConfig> entries;

  public VersionedStore(@NonNull SyncConfig current) {
    this.current = current;
    this.entries = new TreeMap<Integer, SyncConfig>(new DescendingIntComparator());
  }

  /**
   * A version that is already present has its earlier config replaced.
   */
  public void put(int version, @NonNull SyncConfig config) {
    entries.put(version, config);
  }

  /**
   * Replaces the current config and drops every versioned entry.
   */
  public void reset(@NonNull SyncConfig current) {
    this.current = current;
    this.entries.clear();
  }

  @NonNull
  public SyncConfig getCurrent() {
    return current;
  }

  /**
   * Equal only when both the current config and the versioned entries match.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    VersionedStore that = (VersionedStore) o;

    if (!current.equals(that.current)) return false;
    return entries != null ? entries.equals(that.entries) : that.entries == null;
  }

  @Override
  public int hashCode() {
    int result = current.hashCode();
    result = 31 * result + (entries != null ? entries.hashCode() : 0);
    return result;
  }

  /**
   * Returns the live map, so any change a caller makes alters this store and its equality.
   */
  public Map<Integer, SyncConfig> getEntries() {
    return entries;
  }

  @NonNull
  @Override
  public String toString() {
    return super.toString();
  }
}
