package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Converts deviceConfig event into a Map.
 */
public class SignalMapper {

    /**
     * Converts deviceConfig msg into a common key-value map, with device configuration fields in it.
     *
     * @param deviceConfig deviceConfig event to be converted.
     * @return A map represents the deviceConfig signal.
     */
    public static Map<String, Serializable> toMap(final DeviceConfig deviceConfig) {
        HashMap<String,Serializable> map = new HashMap<>();
        if(deviceConfig == null) return map;
        MapUtils.putIfNotNull((Map) map, (Object) DeviceConfigKeys.GPS_ENABLED, (Object) deviceConfig.getGpsEnabled());
        MapUtils.putIfNotNull((Map) map, (Object) DeviceConfigKeys.WIFI_ENABLED, (Object) deviceConfig.getWifiEnabled());
        MapUtils.putIfNotNull((Map) map, (Object) DeviceConfigKeys.BLUETOOTH_ENABLED, (Object) deviceConfig.getBluetoothEnabled());
        MapUtils.putIfNotNull((Map) map, (Object) DeviceConfigKeys.MOTION_ENABLED, (Object) deviceConfig.getMotionEnabled());
        MapUtils.putIfNotNull((Map) map, (Object) DeviceConfigKeys.CELL_ENABLED, (Object) deviceConfig.getCellEnabled());
        MapUtils.putIfNotNull((Map) map, (Object) DeviceConfigKeys.SENSOR_ENABLED, (Object) deviceConfig.getSensorEnabled());
        MapUtils.putIfNotNull((Map) map, (Object) DeviceConfigKeys.ACCEL_ENABLED, (Object) deviceConfig.getAccelEnabled());
        MapUtils.putIfNotNull((Map) map, (Object) DeviceConfigKeys.GYRO_ENABLED, (Object) deviceConfig.getGyroEnabled());
        MapUtils.putIfNotNull((Map) map, (Object) DeviceConfigKeys.BATTERY_ENABLED, (Object) deviceConfig.getBatteryEnabled());
        MapUtils.putIfNotNull((Map) map, (Object) DeviceConfigKeys.SAMPLE_RATE, (Object) deviceConfig.getSampleRate());
        return map;
    }

}
