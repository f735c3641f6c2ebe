package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StatusLevels {
    int levelNone = 0;
    int levelOne = 1;
    int levelTwo = 2;
    int levelThree = 3;
    int levelFour = 4;
}
