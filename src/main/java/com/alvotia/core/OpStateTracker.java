/*
 * Keeps a map from each LocationKey's string key to a CacheKey2 holding that key plus two integer
 * states, count and limit, and writes the whole map back to SendingStatusStore after each public
 * change; clear instead clears storage directly. Ops enter through add or addAll with count 0 and
 * limit equal to currentValue, move through updateFrom, updateAllStates and updateAll, and leave
 * through remove, removeActive or retainOnly. The query methods classify entries purely by those
 * two numbers.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OpStateTracker {

  public SendingStatusStore storage;

  public HashMap<String, CacheKey2> operations;

  private final Integer initialValue;
  /**
   * Limit given to newly added ops; starts at 0 and changes only through setCurrentValue, so it
   * affects later adds but not existing entries.
   */
  private Integer currentValue;

  public OpStateTracker(@NonNull SendingStatusStore storage) {
    this.storage = storage;
    this.initialValue = 0;
    this.currentValue = initialValue;
    // Starts from the stored map when one exists, otherwise from an empty map.
    this.operations = storage.loadStatuses() != null ? storage.loadStatuses() : new HashMap<String, CacheKey2>();
  }

  /**
   * Field 0 sets the limit and field 1 the count; any other field, or a key with no entry, leaves
   * the state unchanged.
   */
  private void updateCounters(@NonNull LocationKey op, int establishedValue, int field) {
    String key = op.toKey();
    CacheKey2 state = operations.get(key);
    if (state != null) {
      CacheKey2.Builder buffer = state.toBuilder();
      if (field == 0) {
        buffer.setLimit(establishedValue);
      } else if (field == 1) {
        buffer.setCount(establishedValue);
      }
      operations.put(key, buffer.build());
    }
  }

  /**
   * Both numbers must be 1 or 3: count 1 with limit 3 is stable, while count 1 with limit 0 is
   * not.
   */
  private boolean isStable(@NonNull CacheKey2 counter) {
    return (counter.getCount() == 1 || counter.getCount() == 3)
            && (counter.getLimit() == 1 || counter.getLimit() == 3);
  }

  /**
   * Either number being 2 marks the op as blocked.
   */
  private boolean isBlocked(@NonNull CacheKey2 counter) {
    return counter.getCount() == 2 || counter.getLimit() == 2;
  }

  @NonNull
  public List<LocationKey> getActiveOps() {
    List<LocationKey> active = new ArrayList<>();
    for (CacheKey2 state : operations.values()) {
      if (state != null && isStable(state)) {
        active.add(state.getTarget());
      }
    }
    return active;
  }

  /**
   * An op with no entry is allowed, so untracked keys pass.
   */
  public boolean isAllowed(LocationKey op) {
    CacheKey2 state = operations.get(op.toKey());
    return state == null || isStable(state);
  }

  /**
   * Uses the same field codes as updateCounters: 0 selects ops whose limit is 2, 1 selects ops
   * whose count is 2.
   */
  @NonNull
  public List<LocationKey> getOpsByState(int field) {
    List<LocationKey> active = new ArrayList<>();
    for (CacheKey2 state : operations.values()) {
      if (state != null) {
        if ((field == 0 && state.getLimit() == 2)
                || (field == 1 && state.getCount() == 2)) {
          active.add(state.getTarget());
        }
      }
    }
    return active;
  }

  public void clear() {
    operations.clear();
    storage.clearStatuses();
  }

  /**
   * Rewrites limit and count independently, working over a copy of the key set. With sourceState 2
   * and targetState 0, an entry with count 2 and limit 3 becomes count 0 and limit 3.
   */
  public void updateAll(int sourceState, int targetState) {
    ArrayList<String> keys = new ArrayList<>(operations.keySet());
    for (String key : keys) {
      CacheKey2 counter = operations.get(key);
      if (counter != null) {
        CacheKey2.Builder builder = counter.toBuilder();
        if (counter.getLimit() == sourceState) {
          builder.setLimit(targetState);
        }
        if (counter.getCount() == sourceState) {
          builder.setCount(targetState);
        }
        operations.put(key, builder.build());
      }
    }
    storage.saveStatuses(operations);
  }

  /**
   * An op already present is overwritten, which resets its count to 0.
   */
  public void add(LocationKey op) {
    if (op == null) {
      return;
    }
    CacheKey2 counter = new CacheKey2.Builder()
            .setTarget(op)
            .setCount(initialValue)
            .setLimit(currentValue)
            .build();
    operations.put(op.toKey(), counter);
    storage.saveStatuses(operations);
  }

  public void setCurrentValue(Integer currentValue) {
    this.currentValue = currentValue;
  }

  /**
   * Does what add does for each record but saves only once at the end; null items does nothing.
   */
  public void addAll(List<LocalizationRecord> items) {
    if (items == null) {
      return;
    }

    for (LocalizationRecord record: items) {
      LocationKey op = LocationKey.fromRecord(record);
      CacheKey2 counter = new CacheKey2.Builder()
              .setTarget(op)
              .setCount(initialValue)
              .setLimit(currentValue)
              .build();
      operations.put(op.toKey(), counter);
    }
    storage.saveStatuses(operations);
  }

  public void updateFrom(@NonNull List<LocalizationRecord> updates, int updateValue, int field) {
    for (LocalizationRecord update : updates) {
      updateCounters(LocationKey.fromRecord(update), updateValue, field);
    }
    storage.saveStatuses(operations);
  }

  public boolean hasBlocked() {
    for (CacheKey2 value : operations.values()) {
      if (value != null && isBlocked(value)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Removes every stable op and keeps blocked and all other entries.
   */
  public void removeActive() {
    List<LocationKey> ops = getActiveOps();
    for (LocationKey op : ops) {
      operations.remove(op.toKey());
    }
    storage.saveStatuses(operations);
  }

  public void updateAllStates(int updateValue, int field) {
    for (CacheKey2 state : operations.values()) {
      updateCounters(state.getTarget(), updateValue, field);
    }
    storage.saveStatuses(operations);
  }

  public void remove(LocationKey op) {
    if (op == null) {
      return;
    }

    operations.remove(op.toKey());
    storage.saveStatuses(operations);
  }

  /**
   * A null or empty list clears everything, storage included; otherwise entries whose target is
   * not in the list, by its equals, are dropped.
   */
  public void retainOnly(List<LocationKey> configuredOps) {
    if (configuredOps == null || configuredOps.isEmpty()) {
      clear();
      return;
    }
    List<CacheKey2> states = new ArrayList<>(operations.values());
    for (CacheKey2 state : states) {
      LocationKey op = state.getTarget();
      if (!configuredOps.contains(op)) {
        operations.remove(op.toKey());
      }
    }
    storage.saveStatuses(operations);
  }
}
