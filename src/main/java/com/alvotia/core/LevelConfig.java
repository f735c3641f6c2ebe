/*
 * Immutable pairing of a level number with an enabled flag, with value equality over both fields.
 * The level is meant to be one of the seven STATE constants named by StateType, which
 * OpQueueManager also uses as bucket numbers. The constructor does not check the range.
 */
package com.alvotia.core;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LevelConfig {
  public static final int STATE_ONE = 1;
  public static final int STATE_TWO = 2;
  public static final int STATE_THREE = 3;
  public static final int STATE_FOUR = 4;
  public static final int STATE_FIVE = 5;
  public static final int STATE_SIX = 6;
  public static final int STATE_SEVEN = 7;
  private final int level;
  private final boolean enabled;

  public LevelConfig(int state, boolean enabled) {
    this.level = state;
    this.enabled = enabled;
  }

  public int getLevel() {
    return level;
  }

  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    LevelConfig config = (LevelConfig) o;

    if (enabled != config.enabled) return false;
    return level == config.level;
  }

  @Override
  public int hashCode() {
    int result = level;
    // The level is scaled by 961 before the flag is added, e.g. level 3 enabled gives 961 * 3 + 1
    // = 2884.
    result = 31 * 31 * result + (enabled ? 1 : 0);
    return result;
  }

  /**
   * Only annotations that use StateType get lint checking; the constructor parameter carries none.
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({
      STATE_ONE,
      STATE_TWO,
      STATE_THREE,
      STATE_FOUR,
      STATE_FIVE,
      STATE_SIX,
      STATE_SEVEN
  })
  public @interface StateType {}
}
