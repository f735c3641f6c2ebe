/*
 * Carries one cell tower's radio type, country and network codes, area code, cell id and signal
 * strength, and converts it between a native CellInfoSnapshot, a JSON object and a map of
 * Serializable values. The native form keeps the radio type as an integer code, which the snapshot
 * constructor turns into a RadioTypes constant and toNative turns back from a lowercase string.
 * JSON reading and writing are handed to SignalJsonCodec.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * DTO to hold specific bits of information related to a cellular base tower's information.
 */
public class CellTowerInfo implements JsonConvertible {
    /**
     * Stays null when the snapshot's type code is not 1, 2 or 3.
     */
    public String radioType;
    public int mobileCountryCode;
    public int mobileNetworkCode;
    public int locationAreaCode;
    public int cellId;
    public int signalStrength;

    public CellTowerInfo() {
    }

    /**
     * Each field is copied from the snapshot getter of the same meaning: getMcc goes to
     * mobileCountryCode, getCellId to cellId, and so on. toNative reverses the same pairing, so a
     * round trip keeps every value.
     */
    public CellTowerInfo(@NonNull CellInfoSnapshot nativeModel) {
        // native type codes: 1 = gsm, 2 = lte, 3 = wcdma
        switch (nativeModel.getType()) {
            // Any other code falls through here and leaves radioType null; toMap then omits its
            // key and toNative never calls setType.
            default:
                break;
            case 1:
                radioType = RadioTypes.GSM;
                break;
            case 2:
                radioType = RadioTypes.LTE;
                break;
            case 3:
                radioType = RadioTypes.WCDMA;
                break;
        }
        mobileCountryCode = nativeModel.getMcc();
        mobileNetworkCode = nativeModel.getMnc();
        locationAreaCode = nativeModel.getAreaCode();
        cellId = nativeModel.getCellId();
        signalStrength = nativeModel.getSignalDbm();
    }

    /**
     * Starts from the no-argument constructor, so any field the codec does not fill keeps its
     * default of null or zero; bad input surfaces as JsonParseException.
     */
    public CellTowerInfo(@NonNull JSONObject json) throws JsonParseException {
        this();
        fromJson(json);
    }

    public Map<String, Serializable> toMap() {
        Map<String, Serializable> map = new HashMap<>();
        // radioType is the only field that can be null, so it alone is added conditionally; the
        // five int fields are always present, boxed as Integer.
        MapUtils.putIfNotNull(map, CellTowerKeys.RADIO_TYPE, radioType);
        map.put(CellTowerKeys.MOBILE_COUNTRY_CODE, mobileCountryCode);
        map.put(CellTowerKeys.MOBILE_NETWORK_CODE, mobileNetworkCode);
        map.put(CellTowerKeys.LOCATION_AREA_CODE, locationAreaCode);
        map.put(CellTowerKeys.CELL_ID, cellId);
        map.put(CellTowerKeys.SIGNAL_STRENGTH, signalStrength);
        return map;
    }

    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
        SignalJsonCodec.fromJson(this, json);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return SignalJsonCodec.toJson(this);
    }

    public CellInfoSnapshot toNative() {
        CellInfoSnapshot n = new CellInfoSnapshot();
        // A switch on a null String throws NullPointerException, so the null case is skipped here.
        if (radioType != null) {
            switch (radioType) {
                case "gsm":
                    n.setType(1);
                    break;
                case "lte":
                    n.setType(2);
                    break;
                case "wcdma":
                    n.setType(3);
                    break;
                default:
                    break;
            }
        }
        n.setCellId(cellId);
        n.setAreaCode(locationAreaCode);
        n.setSignalDbm(signalStrength);
        n.setMcc(mobileCountryCode);
        n.setMnc(mobileNetworkCode);
        return n;
    }
}
