package com.alvotia.core;

import androidx.annotation.NonNull;

public class CodePair {

    private int subcode;

    private int code;

    public CodePair(int c, int sc) {
        this.code = c;
        this.subcode = sc;
    }

    private String describeCode() {
        switch (this.code) {
            case 0:
                return StringTableExt.userKey;

            case 2:
                return StringTableExt.apiKey;

            case 1:
                return StringTableExt.deviceKey;

            case 3:
                return StringTableExt.endpointKey;

            case 5:
                return StringTableExt.versionKey;

            case 7:
                return StringTableExt.nonceKey;

            case 8:
                return StringTableExt.saltKey;

            default:
                return StringTableExt.regionKey;
        }
    }

    public int getSubcode() {
        return subcode;
    }

    public int getCode() {
        return code;
    }

    // The names the activity readers (SignalManager, VisitTracker) use: the code is the activity
    // type and the subcode its confidence.
    public int getMaxAttempts() {
        return code;
    }

    public int getJitterPercent() {
        return subcode;
    }

    public int getTimeoutMillis() {
        return subcode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CodePair) || getClass() != o.getClass()) {
            return false;
        }

        CodePair codePair = (CodePair) o;

        if (code != codePair.code) return false;
        //noinspection SimplifiableIfStatement
        if (subcode != codePair.subcode) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = code;
        result = 31 * result + subcode;
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
