package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RetentionLevels {
    int valueTwo = 2;
    int valueOne = 1;
    int valueZero = 0;
}
