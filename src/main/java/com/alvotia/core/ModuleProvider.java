package com.alvotia.core;

public interface ModuleProvider {

    SessionRecord3 getTelemetry();

    LongPair getConfig();

    ModuleTimestamps getTimestamps();

}
