package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VisitFlags {
    int flagEnabled = 1;
    int flagDisabled = 0;
}
