package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PriorityLevel {
    int PRIORITY_NONE = 0;
    int PRIORITY_LOW = 1;
    int PRIORITY_MEDIUM = 2;
    int PRIORITY_HIGH = 3;
    int PRIORITY_CRITICAL = 4;
    int PRIORITY_MAX = 5;
    int PRIORITY_EXTRA = 6;
}
