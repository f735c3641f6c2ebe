/*
 * Holds ten string keys, each produced once at class initialization by
 * StringDecoder.decryptToStringDefault. Because they are assigned in a static block they are not
 * compile-time constants, cannot serve as switch case labels, and are read at run time by every
 * caller.
 */
package com.alvotia.core;

public final class KeyConstants5 {
    public static final String CONST_KEY_1;
    public static final String CONST_KEY_10;
    public static final String CONST_KEY_2;
    public static final String CONST_KEY_3;
    public static final String CONST_KEY_4;
    public static final String CONST_KEY_5;
    public static final String CONST_KEY_6;
    public static final String CONST_KEY_7;
    public static final String CONST_KEY_8;
    public static final String CONST_KEY_9;

    static {
        // Assignment runs from CONST_KEY_1 to CONST_KEY_10, not in declaration order; an exception
        // here shows up as ExceptionInInitializerError on first use of the class.
        CONST_KEY_1 = StringDecoder.decryptToStringDefault(new byte[0]);
        CONST_KEY_2 = StringDecoder.decryptToStringDefault(new byte[0]);
        CONST_KEY_3 = StringDecoder.decryptToStringDefault(new byte[0]);
        CONST_KEY_4 = StringDecoder.decryptToStringDefault(new byte[0]);
        CONST_KEY_5 = StringDecoder.decryptToStringDefault(new byte[0]);
        CONST_KEY_6 = StringDecoder.decryptToStringDefault(new byte[0]);
        CONST_KEY_7 = StringDecoder.decryptToStringDefault(new byte[0]);
        CONST_KEY_8 = StringDecoder.decryptToStringDefault(new byte[0]);
        CONST_KEY_9 = StringDecoder.decryptToStringDefault(new byte[0]);
        CONST_KEY_10 = StringDecoder.decryptToStringDefault(new byte[0]);
    }
}
