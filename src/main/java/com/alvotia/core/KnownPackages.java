package com.alvotia.core;

/** Packages the SDK compares against. */
public final class KnownPackages {
    public static final String REFERENCE_PACKAGE_NAME = StringDecoder.decryptToStringDefault(new byte[]{});

    private KnownPackages() {}
}
