package com.alvotia.core;

/** Radio type names sent with a cell tower. */
public final class RadioTypes {
    public static final String GSM = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String LTE = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String WCDMA = StringDecoder.decryptToStringDefault(new byte[]{});

    private RadioTypes() {}
}
