package com.alvotia.core;

/**
 * Collects the device report that the block detector evaluates.
 */
public interface SignalProvider {
    DeviceReport2 collect();

    DeviceReport2 collect(boolean withNearbyDevices);

    /** The report, with the nearby-device scan when asked to refresh. */
    default DeviceReport2 getReport(boolean refresh) {
        return collect(refresh);
    }
}
