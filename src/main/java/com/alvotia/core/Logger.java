package com.alvotia.core;

/**
 * Reports errors of an SDK module (ErrorReporter2). log and report are the names callers use for
 * reportError; the module given is one of the SdkModules.
 */
public interface Logger {
	default void log(String tag, Throwable exception, Module feature) {
		reportError(tag, exception, (SdkModules.SdkModule) feature);
	}

	default void log(String tag, Throwable exception, Module feature, boolean forceFlush) {
		reportError(tag, exception, (SdkModules.SdkModule) feature, forceFlush);
	}

	default void report(String tag, Throwable exception, Module feature) {
		reportError(tag, exception, (SdkModules.SdkModule) feature);
	}

	default void report(String tag, Throwable exception, Module feature, boolean fatal) {
		reportError(tag, exception, (SdkModules.SdkModule) feature, fatal);
	}

	void reportError(String tag, Throwable exception, SdkModules.SdkModule module);

	void reportError(String tag, Throwable exception, SdkModules.SdkModule module, boolean fatal);

	void start();

	void flush();

	void clear();
}
