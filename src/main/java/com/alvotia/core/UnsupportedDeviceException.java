package com.alvotia.core;

/** Thrown when the device's Android version is below the SDK's minimum. */
public class UnsupportedDeviceException extends RuntimeException {
    public UnsupportedDeviceException(String message) {
        super(message);
    }
}
