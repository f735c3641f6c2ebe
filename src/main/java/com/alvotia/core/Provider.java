/*
 * Single-method interface that supplies a DeviceConfig on demand.
 */
package com.alvotia.core;

public interface Provider {
    DeviceConfig provide();
}
