package com.alvotia.core;

public interface Logger {
	void log(String tag, Throwable exception, ErrorCategory feature);

	void log(String tag, Throwable exception, ErrorCategory feature, boolean forceFlush);

	void flush();

	void clear();
}
