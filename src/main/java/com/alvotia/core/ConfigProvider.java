/*
 * Builds the three SessionConfig2 objects that each name a log store, pairing a label and token
 * from Constants.LogNames with a timeout in seconds and an HttpRequestSpec. Every call builds a
 * new config, but the three specs are created once, when the class loads, and are shared by every
 * config built from them.
 */
package com.alvotia.core;

public class ConfigProvider {
	private static final int LOGS_TIMEOUT_SECONDS = 2;
	private static final int EVENTS_TIMEOUT_SECONDS = 3;
	private static final int CONFIGS_TIMEOUT_SECONDS = 1;

	private static final HttpRequestSpec defaultPolicy = DefaultSession.create();

	private static final HttpRequestSpec eventsPath
		= StoragePaths.getEventsPath();

	private static final HttpRequestSpec eventsAltPath
		= StoragePaths.getEventsAltPath();

	public static SessionConfig2 eventsConfig() {
		return new SessionConfig2.Builder()
			.setLabel(Constants.LogNames.analyticsLogsLabel())
			.setToken(Constants.LogNames.analyticsLogsName())
			.setTimeout(EVENTS_TIMEOUT_SECONDS).setPolicy(eventsPath).build();
	}

	/**
	 * Builds the critical-events store config, which uses the alternate events path and the
	 * shortest timeout, 1 second.
	 */
	public static SessionConfig2 configsConfig() {
		return new SessionConfig2.Builder()
			.setLabel(Constants.LogNames.criticalEventsDbName())
			.setToken(Constants.LogNames.criticalEventsLogsName())
			.setTimeout(CONFIGS_TIMEOUT_SECONDS).setPolicy(eventsAltPath).build();
	}

	public static SessionConfig2 logsConfig() {
		return new SessionConfig2.Builder()
			.setLabel(Constants.LogNames.errorNotifierDbName())
			.setToken(Constants.LogNames.errorNotifierLogsName())
			.setTimeout(LOGS_TIMEOUT_SECONDS).setPolicy(defaultPolicy).build();
	}
}
