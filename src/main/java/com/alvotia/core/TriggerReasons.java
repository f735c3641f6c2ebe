package com.alvotia.core;

/**
 * Trigger reason names of the stored device states (hidden strings) and the JSON keys that hold
 * them. LegacyMigration maps each name to its numeric id.
 */
public final class TriggerReasons {
    public static final String KEY_TYPE_NAMES = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_TYPE_IDS = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String DEVICE_STATE = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String USER_SESSION = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String REGISTRATION_EVENT = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String USER_IDENTIFICATION = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String LOGIN_TOKEN = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String POST_SIGN_UP_EVENT = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String POST_LOGIN_EVENT = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String LOCATION_DATA = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String ADS_DATA = StringDecoder.decryptToStringDefault(new byte[]{});

    private TriggerReasons() {}
}
