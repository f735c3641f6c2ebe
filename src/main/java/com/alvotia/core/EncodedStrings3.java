package com.alvotia.core;

public final class EncodedStrings3 {
    /**
     * Decoded once, when the class is loaded.
     */
    public static final String encodedValue = StringDecoder.decryptToStringDefault(new byte[]{46, 60, -123, 56, -7, -63, -128, 56, 15, 87, -83, 85, -75, 115, 41, -78, 61, -125, 59, 43, -97, 70, -1, -82, -23, -56, -46, -5, -82, -67, -91, -82});
}
