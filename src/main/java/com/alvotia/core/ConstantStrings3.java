package com.alvotia.core;

public final class ConstantStrings3
{
    public static final String stringConstant1;
    public static final String stringConstant2;
    public static final String stringConstant3;
    public static final String stringConstant4;
    public static final String stringConstant5;
    public static final String stringConstant6;
    public static final String stringConstant7;
    public static final String stringConstant8;
    public static final String stringConstant9;
    public static final String stringConstant10;
    public static final String stringConstant11;
    public static final String stringConstant12;
    public static final String stringConstant13;
    public static final String stringConstant14;
    public static final String stringConstant15;
    public static final String stringConstant16;
    
    static {
        stringConstant1 = StringDecoder.decryptToStringDefault(new byte[0]);
        stringConstant2 = StringDecoder.decryptToStringDefault(new byte[0]);
        stringConstant3 = StringDecoder.decryptToStringDefault(new byte[0]);
        stringConstant4 = StringDecoder.decryptToStringDefault(new byte[0]);
        stringConstant5 = StringDecoder.decryptToStringDefault(new byte[0]);
        stringConstant6 = StringDecoder.decryptToStringDefault(new byte[0]);
        stringConstant7 = StringDecoder.decryptToStringDefault(new byte[0]);
        stringConstant8 = StringDecoder.decryptToStringDefault(new byte[0]);
        stringConstant9 = StringDecoder.decryptToStringDefault(new byte[0]);
        stringConstant10 = StringDecoder.decryptToStringDefault(new byte[0]);
        stringConstant11 = StringDecoder.decryptToStringDefault(new byte[0]);
        stringConstant12 = StringDecoder.decryptToStringDefault(new byte[0]);
        stringConstant13 = StringDecoder.decryptToStringDefault(new byte[0]);
        stringConstant14 = StringDecoder.decryptToStringDefault(new byte[0]);
        stringConstant15 = StringDecoder.decryptToStringDefault(new byte[0]);
        stringConstant16 = StringDecoder.decryptToStringDefault(new byte[0]);
    }

    public static final String ATTRIBUTES_EVENT = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String PAYLOAD_EVENT = StringDecoder.decryptToStringDefault(new byte[]{});
}
