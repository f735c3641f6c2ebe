/*
 * Pairs a ScanStatus with a BooleanPair as a value object. Equality and hash cover both parts, and
 * either part may be null.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class DataPair implements Component {
    private BooleanPair details;
    private ScanStatus sourceInfo;

    public DataPair(ScanStatus scanStatus, BooleanPair booleanPair) {
        this.sourceInfo = scanStatus;
        this.details = booleanPair;
    }

    public BooleanPair getDetails() {
        return this.details;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DataPair dataPair = (DataPair) obj;
        ScanStatus scanStatus = this.sourceInfo;
        // A null sourceInfo equals only another null sourceInfo; otherwise ScanStatus.equals
        // decides.
        if (scanStatus == null ? dataPair.sourceInfo != null : !scanStatus.equals(dataPair.sourceInfo)) {
            return false;
        }
        BooleanPair booleanPair = this.details;
        BooleanPair booleanPair2 = dataPair.details;
        if (booleanPair != null) {
            return booleanPair.equals(booleanPair2);
        }
        return booleanPair2 == null;
    }

    @Override
    public int hashCode() {
        ScanStatus scanStatus = this.sourceInfo;
        int i = 0;
        // The hash is 31 * hash(sourceInfo) + hash(details), with null counting as 0. For example,
        // two nulls give 0, and a null sourceInfo leaves only the details hash.
        int hashCode = (scanStatus != null ? scanStatus.hashCode() : 0) * 31;
        BooleanPair booleanPair = this.details;
        if (booleanPair != null) {
            i = booleanPair.hashCode();
        }
        return hashCode + i;
    }

    public ScanStatus getSourceInfo() {
        return this.sourceInfo;
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }
}
