package com.alvotia.core;

public final class ConsentTags {
    public static final String TAG_CONSENT_NAME = StringDecoder.decryptToStringDefault(new byte[] { });
    public static final String TAG_CONSENT_PRIMARY = StringDecoder.decryptToStringDefault(new byte[] { });
    public static final String TAG_CONSENT_SECONDARY = StringDecoder.decryptToStringDefault(new byte[] { });
    public static final String TAG_CONSENT_VERIFIED = StringDecoder.decryptToStringDefault(new byte[] { });
    public static final String TAG_CONSENT_ACTIVE = StringDecoder.decryptToStringDefault(new byte[] { });
    public static final String TAG_CONSENT_TIMESTAMP = StringDecoder.decryptToStringDefault(new byte[] { });
    public static final String TAG_CONSENT_LAST_RECORD_TYPE = StringDecoder.decryptToStringDefault(new byte[] { });
    public static final String TAG_CONSENT_TYPES = StringDecoder.decryptToStringDefault(new byte[] { });
    public static final String TAG_CONSENT_RECORDS = StringDecoder.decryptToStringDefault(new byte[] { });

    private ConsentTags() {}
}
