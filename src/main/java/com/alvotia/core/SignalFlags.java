package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stored and sent form of a ScanStatus as three flags: succeeded (enabled), not failed (active)
 * and served from cache (verified).
 */
public class SignalFlags {
    private static final String KEY_ENABLED = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_ACTIVE = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_VERIFIED = StringDecoder.decryptToStringDefault(new byte[]{});

    public boolean enabled;
    public boolean active;
    public boolean verified;

    public SignalFlags() {
    }

    public SignalFlags(ScanStatus status) {
        this.enabled = status.isSuccess();
        this.active = status.isCompleted();
        this.verified = status.isFromCache();
    }

    public ScanStatus toStatus() {
        int code = enabled ? ScanStatus.SUCCESS : (active ? ScanStatus.IDLE : ScanStatus.ERROR);
        return new ScanStatus(code, verified);
    }

    public static JSONObject toJson(ScanStatus status) throws JsonParseException {
        return SignalFlagsJsonCodec.toJson(new SignalFlags(status));
    }

    public static ScanStatus fromJson4(JSONObject json) throws JsonParseException {
        SignalFlags flags = new SignalFlags();
        SignalFlagsJsonCodec.fromJson(flags, json);
        return flags.toStatus();
    }

    public static Map<String, Serializable> toMap(ScanStatus status) {
        Map<String, Serializable> map = new HashMap<>();
        if (status != null) {
            SignalFlags flags = new SignalFlags(status);
            map.put(KEY_ENABLED, flags.enabled);
            map.put(KEY_ACTIVE, flags.active);
            map.put(KEY_VERIFIED, flags.verified);
        }
        return map;
    }
}
