package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StateFlags {
  int FLAG_ZERO = 0;

  int FLAG_ONE = 1;

  int FLAG_TWO = 2;

  int FLAG_THREE = 3;

  int FLAG_FOUR = 4;

  int FLAG_FIVE = 5;

  int FLAG_SEVEN = 7;

  int FLAG_EIGHT = 8;
}
