/*
 * Holds named String constants, each produced once, when the class is first initialized, by
 * passing a byte array to StringDecoder.decryptToStringDefault. The class is final, has only
 * static fields, and callers read these values directly rather than through methods.
 */
package com.alvotia.core;

/**
 * Every field is computed during static initialization, so any exception thrown by
 * StringDecoder.decryptToStringDefault here surfaces as an ExceptionInInitializerError on first
 * use of the class, and later uses then fail as well.
 */
public final class ConfigKeys {
    public static final String primaryKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String secondaryKey = StringDecoder.decryptToStringDefault(new byte[]{});

    /**
     * The remaining constants follow the same pattern. Each is a static final field set by a
     * method call rather than a literal, so none is a compile-time constant: they cannot serve as
     * switch case labels, and other classes read them at run time instead of inlining them.
     */
    public static final String ALARM_BACKOFF_THRESHOLD = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String ALARM_DEFAULT_FLAGS = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String ALARM_LINEAR_DELAY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String ALARM_SCHEDULE_WINDOWS = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String ALARM_TRIGGER_QUEUE_SIZE = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String CONFIDENCE_WINDOW_SIZE = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String CURRENT_LOCATION_ENABLED = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_APP_OPEN_INTERVAL = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_CHANGE_TRIGGER = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_CONNECTIVITY_TRIGGER = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_FOREGROUND_TRIGGER = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_PACKAGE_SCAN = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_SESSION_CHANGE_TRIGGER = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_SIGNAL_TRIGGER = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_TIMESTAMP_CHANGE_TRIGGER = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String LOCALIZED_EVENT_TIMEOUT = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String LOCATION_COLLECTION_ENABLED = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String MODEL_WEIGHT = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String PROXIMITY_ACCURACY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String PROXIMITY_DISTANCE_LIMIT = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String PROXIMITY_SCORER_ENABLED = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String THRESHOLD_CUTOFF_RATIO = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String THRESHOLD_HIGH_WEIGHT = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String THRESHOLD_LOW_WEIGHT = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String THRESHOLD_MIN_COUNT = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String THRESHOLD_RESOLVER_ENABLED = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String THRESHOLD_SAMPLE_ENABLED = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String THRESHOLD_STABILITY_RATIO = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String TIERED_HIGH_WEIGHT = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String TIERED_LOW_WEIGHT = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String TIERED_MEDIUM_COEFFICIENT = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String TIERED_MEDIUM_WEIGHT = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String TIERED_RESOLVER_ENABLED = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String deviceDataMaxAge = StringDecoder.decryptToStringDefault(new byte[]{});
}
