/*
 * Carries three install-source values between InstallSource, JSON and a key-value map. The
 * InstallSource constructor and toPlain copy the values across unchanged. JSON conversion is
 * delegated to SessionInfoJsonMapper in both directions, and toMap builds a map in which the
 * package names are encrypted.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SignalRecord implements JsonConvertible {
    public String deviceId;
    public String installId;
    public Integer timestamp;

    public SignalRecord() {
    }

    public SignalRecord(InstallSource x) {
        this.deviceId = x.installingPackage;
        this.installId = x.initiatingPackage;
        this.timestamp = x.packageSource;
    }

    /**
     * Parse errors from fromJson propagate, so no partly filled record reaches the caller.
     */
    public SignalRecord(JSONObject jsonObject) throws JsonParseException {
        this();
        fromJson(jsonObject);
    }

    /**
     * A null source gives an empty map. packageSource goes in unencrypted under KEY_ONE, while an
     * encryption failure for either package name silently drops just that entry.
     */
    public static Map<String, Serializable> toMap(InstallSource x) {
        HashMap map = new HashMap();
        if (x != null) {
            MapUtils.putIfNotNull(map, ConfigKeys10.KEY_ONE, x.packageSource);
            try {
                String str = x.installingPackage;
                // A null package name is passed to putIfNotNull as null rather than being
                // encrypted.
                MapUtils.putIfNotNull(map, ConfigKeys10.KEY_THREE, str != null ? CryptoUtils.encryptSimple(str) : null);
            } catch (GeneralSecurityException unused) {
            }
            try {
                String str2 = x.initiatingPackage;
                MapUtils.putIfNotNull(map, ConfigKeys10.KEY_FIVE, str2 != null ? CryptoUtils.encryptSimple(str2) : null);
            } catch (GeneralSecurityException unused) {
            }
        }
        return map;
    }

    public InstallSource toPlain() {
        return new InstallSource(this.deviceId, this.installId, this.timestamp);
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JsonParseException {
        SessionInfoJsonMapper.populateFromJson(this, jsonObject);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return SessionInfoJsonMapper.toJson(this);
    }
}
