package com.alvotia.core;

/**
 * The remote config's sync: its request spec is {@link RemoteConfigRequestFactory}'s, whose refresh
 * and retry intervals come from the settings.
 */
public final class SamplerRequests {
    /** The tag of the remote config's sync store and request. */
    public static final String LABEL = RemoteConfigRequestFactory.logTag;

    private SamplerRequests() {
    }

    public static SensorSnapshot createRequestFactory(SettingsStore settings) {
        return RemoteConfigRequestFactory.buildRequest(settings);
    }
}
