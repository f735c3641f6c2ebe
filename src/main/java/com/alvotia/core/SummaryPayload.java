package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Map form of the connected Wi-Fi network sent with a Wi-Fi scan batch. */
public class SummaryPayload {
    private static final String KEY_BSSID = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_SSID = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_RSSI = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_FREQUENCY = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_LINK_SPEED = StringDecoder.decryptToStringDefault(new byte[]{});

    private final WifiInfoSnapshot info;

    public SummaryPayload(@NonNull WifiInfoSnapshot info) {
        this.info = info;
    }

    public Map<String, Serializable> toMap() {
        Map<String, Serializable> map = new HashMap<>();
        MapUtils.putIfNotNull(map, KEY_BSSID, info.getBssid());
        MapUtils.putIfNotNull(map, KEY_SSID, info.getSsid());
        map.put(KEY_RSSI, info.getRssi());
        map.put(KEY_FREQUENCY, info.getFrequency());
        map.put(KEY_LINK_SPEED, info.getLinkSpeed());
        return map;
    }
}
