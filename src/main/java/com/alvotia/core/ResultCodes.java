package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ResultCodes {
  int RESULT_ZERO = 0;

  int RESULT_ONE = 1;

  int RESULT_TWO = 2;
}
