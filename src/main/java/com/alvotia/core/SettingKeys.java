package com.alvotia.core;

public final class SettingKeys {

    public static final String FIRST_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SECOND_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String THIRD_KEY = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String BACKGROUND_WAKEUP = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String BATCH_SIZE = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String BATCH_UPLOAD_ENABLED = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String CELL_WINDOW = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String CERTIFICATE_UPLOAD_INTERVAL = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String CHECK_ENABLED = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String ENCODED_KEY_C = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String EXPIRATION_MILLIS = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String FEATURE_DATABASE_LAST_USED = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String LOCATION_SERVICE_ENABLED = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String MAX_ATTEMPTS = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String NETWORK_WINDOW = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String QUEUE_CAPACITY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String REPORT_INTERVAL = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SIGNAL_TIMEOUT = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SYNC_DATA = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String TRACKING_ENABLED = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String VISITS_ENABLED = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String WINDOW_ENABLED = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String encryptedResponses = StringDecoder.decryptToStringDefault(new byte[]{});
}
