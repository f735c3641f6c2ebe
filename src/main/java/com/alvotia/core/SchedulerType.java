package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Constants are for source checks only and are not kept at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SchedulerType {
    String ALARM = "alarm";
    String JOB = "job";
    String OPTIMIZED = "optimized";
}
