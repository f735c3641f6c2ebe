package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only constants; nothing is kept at runtime, so reflection cannot see it.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ModeFlags {
  int MODE_PRIMARY = 1;
  int MODE_SECONDARY = 2;
}
