package com.alvotia.core;

public final class CryptoStrings {
    public static final String TAG_ALPHA = CryptoUtils.decryptToStringDefault(new byte[] {});
    public static final String TAG_BETA = CryptoUtils.decryptToStringDefault(new byte[] {});
    public static final String TAG_GAMMA = CryptoUtils.decryptToStringDefault(new byte[] {});
    public static final String TAG_DELTA = CryptoUtils.decryptToStringDefault(new byte[] {});
    public static final String TAG_EPSILON = CryptoUtils.decryptToStringDefault(new byte[] {});
    public static final String TAG_ZETA = CryptoUtils.decryptToStringDefault(new byte[] {});
    public static final String TAG_ETA = CryptoUtils.decryptToStringDefault(new byte[] {});
    public static final String TAG_THETA = CryptoUtils.decryptToStringDefault(new byte[] {});
    public static final String TAG_IOTA = CryptoUtils.decryptToStringDefault(new byte[] {});
    public static final String TAG_KAPPA = CryptoUtils.decryptToStringDefault(new byte[] {});
    public static final String TAG_LAMBDA = CryptoUtils.decryptToStringDefault(new byte[] {});
    public static final String TAG_MU = CryptoUtils.decryptToStringDefault(new byte[] {});
    public static final String TAG_NU = CryptoUtils.decryptToStringDefault(new byte[] {});
    public static final String TAG_XI = CryptoUtils.decryptToStringDefault(new byte[] {});
    public static final String TAG_OMICRON = CryptoUtils.decryptToStringDefault(new byte[] {});
    public static final String TAG_PI = CryptoUtils.decryptToStringDefault(new byte[] {});
    public static final String TAG_RHO = CryptoUtils.decryptToStringDefault(new byte[] {});
    public static final String TAG_SIGMA = CryptoUtils.decryptToStringDefault(new byte[] {});
    public static final String TAG_TAU = CryptoUtils.decryptToStringDefault(new byte[] {});
    public static final String TAG_UPSILON = CryptoUtils.decryptToStringDefault(new byte[] {});
    public static final String TAG_PHI = CryptoUtils.decryptToStringDefault(new byte[] {});
    public static final String TAG_CHI = CryptoUtils.decryptToStringDefault(new byte[] {});
    public static final String TAG_PSI = CryptoUtils.decryptToStringDefault(new byte[] {});
    public static final String TAG_OMEGA = CryptoUtils.decryptToStringDefault(new byte[] {});
    public static final String TAG_ONE = CryptoUtils.decryptToStringDefault(new byte[] {});
    public static final String TAG_TWO = CryptoUtils.decryptToStringDefault(new byte[] {});
    public static final String TAG_THREE = CryptoUtils.decryptToStringDefault(new byte[] {});
    public static final String TAG_FOUR = CryptoUtils.decryptToStringDefault(new byte[] {});
    public static final String TAG_FIVE = CryptoUtils.decryptToStringDefault(new byte[] {});
}
