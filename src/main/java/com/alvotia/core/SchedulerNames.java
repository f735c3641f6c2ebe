package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SchedulerNames {

	String ALARM = "alarm";
	String JOB_SCHEDULER = "job_scheduler";
}
