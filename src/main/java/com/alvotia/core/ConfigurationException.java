package com.alvotia.core;

public class ConfigurationException extends EngineException {

    private static final long SERIAL_ID = 6679959297712544088L;

    public ConfigurationException(String message) {
        super(message);
    }
}
