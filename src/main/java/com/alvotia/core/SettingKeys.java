package com.alvotia.core;

/** The settings' keys are read from one JSON object, so each hidden key keeps its own slot. */
public final class SettingKeys {

    public static final String FIRST_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SECOND_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String THIRD_KEY = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String BACKGROUND_WAKEUP = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 1);
    public static final String BATCH_SIZE = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 2);
    public static final String BATCH_UPLOAD_ENABLED = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 3);
    public static final String CELL_WINDOW = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 4);
    public static final String CERTIFICATE_UPLOAD_INTERVAL = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 5);
    public static final String CHECK_ENABLED = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 6);
    public static final String ENCODED_KEY_C = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 7);
    public static final String EXPIRATION_MILLIS = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 8);
    public static final String FEATURE_DATABASE_LAST_USED = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 9);
    public static final String LOCATION_SERVICE_ENABLED = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 10);
    public static final String MAX_ATTEMPTS = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 11);
    public static final String NETWORK_WINDOW = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 12);
    public static final String QUEUE_CAPACITY = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 13);
    public static final String REPORT_INTERVAL = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 14);
    public static final String SIGNAL_TIMEOUT = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 15);
    public static final String SYNC_DATA = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 16);
    public static final String TRACKING_ENABLED = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 17);
    public static final String VISITS_ENABLED = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 18);
    public static final String WINDOW_ENABLED = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 19);
    public static final String encryptedResponses = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 20);
}
