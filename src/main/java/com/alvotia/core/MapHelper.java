/*
 * Works over maps of SortableRecord values: finds the least value by natural order, selects values
 * by their elapsed amount, and removes a list of records by their names.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Helper to find aged entries in a map storage.
 */
public class MapHelper {

  /**
   * Returns null for an empty map, because Collections.min would throw NoSuchElementException;
   * otherwise ordering comes from SortableRecord's compareTo.
   */
  public <T extends SortableRecord> T findMin(@NonNull Map<String, T> map) {
    Collection<T> entryCollection = map.values();

    if (entryCollection.isEmpty()) {
      return null;
    }

    return Collections.min(entryCollection);
  }

  public <T extends SortableRecord> List<T> selectOlderThan(@NonNull Map<String, T> map,
      long maxAge) {
    List<T> ageList = new ArrayList<>();
    Collection<T> entryCollection = map.values();

    for (T entry : entryCollection) {
      if (entry.getElapsed() <= maxAge) {
        ageList.add(entry);
      }
    }

    return ageList;
  }

  public <T extends SortableRecord> void removeEntries(@NonNull Map<String, T> map,
      @NonNull List<T> entryList) {
    for (T entry : entryList) {
      // Removal keys on getName(), so a record is removed only if it is stored under its own name.
      map.remove(entry.getName());
    }
  }
}
