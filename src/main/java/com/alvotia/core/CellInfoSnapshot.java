/*
 * Copies identity and signal fields from a GSM, LTE or WCDMA cell reading into one flat, mutable
 * value with a type tag. Each constructor fills the fields only when its DeviceSupport check
 * passes. Otherwise only the type is set and the other fields stay 0. isValid filters out readings
 * that are unset or report unavailable values. equals and hashCode compare all six fields.
 */
package com.alvotia.core;

import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CellInfoSnapshot {

    public static final int TYPE_GSM = 1;
    public static final int TYPE_LTE = 2;
    public static final int TYPE_WCDMA = 3;

    /**
     * Source retention means this annotation only lets lint check that getType and setType receive
     * one of the three TYPE_ constants. It does not exist at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_GSM, TYPE_LTE, TYPE_WCDMA})
    public @interface CellType { }

    private int type;
    private int cellId;
    private int areaCode;
    private int signalDbm;
    private int mcc;
    private int mnc;

    public CellInfoSnapshot() {
    }

    public CellInfoSnapshot(CellInfoGsm cellInfo) {
        type = TYPE_GSM;
        // When this check fails the snapshot keeps cellId, areaCode, mcc and mnc at 0, so isValid
        // returns false for it.
        if (DeviceSupport.supportsBackgroundTracking()) {
            CellIdentityGsm cellIdentity = cellInfo.getCellIdentity();
            CellSignalStrengthGsm cellSignalStrength = cellInfo.getCellSignalStrength();
            cellId = cellIdentity.getCid();
            areaCode = cellIdentity.getLac();
            signalDbm = cellSignalStrength.getDbm();
            mcc = cellIdentity.getMcc();
            mnc = cellIdentity.getMnc();
        }
    }

    public CellInfoSnapshot(CellInfoLte cellInfo) {
        type = TYPE_LTE;
        if (DeviceSupport.supportsBackgroundTracking()) {
            CellIdentityLte cellIdentity = cellInfo.getCellIdentity();
            CellSignalStrengthLte cellSignalStrength = cellInfo.getCellSignalStrength();
            // For LTE, the cell identity fills cellId and the tracking area code fills areaCode,
            // the same fields GSM and WCDMA fill with cid and lac.
            cellId = cellIdentity.getCi();
            areaCode = cellIdentity.getTac();
            signalDbm = cellSignalStrength.getDbm();
            mcc = cellIdentity.getMcc();
            mnc = cellIdentity.getMnc();
        }
    }

    public CellInfoSnapshot(CellInfoWcdma cellInfo) {
        type = TYPE_WCDMA;
        // Unlike the GSM and LTE constructors, this one is guarded by supportsCellScan.
        if (DeviceSupport.supportsCellScan()) {
            CellIdentityWcdma cellIdentity = cellInfo.getCellIdentity();
            CellSignalStrengthWcdma cellSignalStrength = cellInfo.getCellSignalStrength();
            cellId = cellIdentity.getCid();
            areaCode = cellIdentity.getLac();
            signalDbm = cellSignalStrength.getDbm();
            mcc = cellIdentity.getMcc();
            mnc = cellIdentity.getMnc();
        }
    }

    public int getMcc() {
        return mcc;
    }

    public void setMcc(int mcc) {
        this.mcc = mcc;
    }

    public int getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(int areaCode) {
        this.areaCode = areaCode;
    }

    public int getMnc() {
        return mnc;
    }

    public void setMnc(int mnc) {
        this.mnc = mnc;
    }

    public int getSignalDbm() {
        return signalDbm;
    }

    public void setSignalDbm(int signalDbm) {
        this.signalDbm = signalDbm;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CellInfoSnapshot that = (CellInfoSnapshot) o;

        if (type != that.type) return false;
        if (cellId != that.cellId) return false;
        if (areaCode != that.areaCode) return false;
        // Signal strength is part of equality, so two readings of the same cell at different dBm
        // are not equal and hash differently.
        if (signalDbm != that.signalDbm) return false;
        if (mcc != that.mcc) return false;
        return mnc == that.mnc;
    }

    @Override
    public int hashCode() {
        // Example: type 1 with every other field 0 gives 1, 31, 961, 29791, 923521 and finally
        // 28629151.
        int result = type;
        result = 31 * result + cellId;
        result = 31 * result + areaCode;
        result = 31 * result + signalDbm;
        result = 31 * result + mcc;
        result = 31 * result + mnc;
        return result;
    }

    public int getCellId() {
        return cellId;
    }

    public void setCellId(int cellId) {
        this.cellId = cellId;
    }

    public boolean isValid() {
        // Android reports an unknown cid, lac or tac as Integer.MAX_VALUE, and 0 is what a skipped
        // constructor leaves, so both are rejected. Example: cellId 1234, areaCode 56, mcc 262,
        // mnc 1 and signalDbm -85 pass. The same values with signalDbm 0 or mnc 1000 fail.
        return (cellId != Integer.MAX_VALUE && cellId != 0) &&
                (areaCode != Integer.MAX_VALUE && areaCode != 0) &&
                (mcc > 0 && mcc <= 999) &&
                (mnc > 0 && mnc <= 999) &&
                (signalDbm >= -150 && signalDbm < 0);
    }

    @CellType
    public int getType() {
        return type;
    }

    public void setType(@CellType int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
