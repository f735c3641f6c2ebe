/*
 * Wraps a worker and a timed task in a new DeadlineTimer on each call.
 */
package com.alvotia.core;

public class ProcessorFactory {
	public DeadlineTimer createProcessor(BackgroundWorker worker, TimedTask timeoutRequestConfig) {
		return new DeadlineTimer(worker, timeoutRequestConfig);
	}
}
