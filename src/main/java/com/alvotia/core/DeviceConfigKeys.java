package com.alvotia.core;

/** Map keys of the device sensor configuration (SignalMapper). */
public final class DeviceConfigKeys {
    public static final String GPS_ENABLED = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String WIFI_ENABLED = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String BLUETOOTH_ENABLED = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String MOTION_ENABLED = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String CELL_ENABLED = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SENSOR_ENABLED = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String ACCEL_ENABLED = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String GYRO_ENABLED = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String BATTERY_ENABLED = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SAMPLE_RATE = StringDecoder.decryptToStringDefault(new byte[]{});

    private DeviceConfigKeys() {}
}
