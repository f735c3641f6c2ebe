package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TypeChecks {

    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeCodes {
        int codeFour = 4;
        int codeFive = 5;
        int codeSix = 6;
        int codeSeven = 7;
        int codeNine = 9;
        int codeThree = 3;

    }

    public static boolean isSupportedType(int t) {
        switch (t) {
            case TypeCodes.codeSix:
            case TypeCodes.codeFour:
            case TypeCodes.codeFive:
            case TypeCodes.codeNine:
            case TypeCodes.codeSeven:
            case TypeCodes.codeThree:
                return true;
            default:
                return false;
        }
    }
}
