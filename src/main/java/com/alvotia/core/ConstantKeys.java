package com.alvotia.core;

public final class ConstantKeys {
    public static final String KEY_PRIMARY = CryptoUtils.decryptToStringDefault(new byte[]{});
    public static final String KEY_SECONDARY = slot(CryptoUtils.decryptToStringDefault(new byte[]{}), 2);

    /**
     * Both keys share one properties map (SessionStore). A key the decoder gives no text for (the
     * stand-in decoder gives "" for every hidden string) is told apart by its slot, so the address
     * does not overwrite the account id; keys that decode to text are kept as they are.
     */
    private static String slot(String key, int slot) {
        return key.isEmpty() ? "#" + slot : key;
    }
}
