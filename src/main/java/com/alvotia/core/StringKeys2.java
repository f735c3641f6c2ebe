/*
 * Four String name constants, each computed once when the class is initialized: two from
 * CryptoUtils and marked @NonNull, two from StringDecoder.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public final class StringKeys2 {
    @NonNull
    public static final String keyFirst = CryptoUtils.decryptToStringDefault(new byte[]{});
    @NonNull
    public static final String keySecond = CryptoUtils.decryptToStringDefault(new byte[]{});

    public static final String keyCode = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyName = StringDecoder.decryptToStringDefault(new byte[]{});
}
