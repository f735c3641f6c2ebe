package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Describes values to indicate which operational mode to use.
 */
@Retention(RetentionPolicy.SOURCE) public @interface ModeFlag {
  public static final int MODE_DEFAULT = 1;
  public static final int MODE_ALTERNATE = 2;
}
