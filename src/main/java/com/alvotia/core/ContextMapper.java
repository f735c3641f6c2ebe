package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ContextMapper {

    public static Map<String, Serializable> toMap(DeviceConfig2 data) {
        Map<String, Serializable> map = new HashMap<>();
        MapUtils.putIfNotNull(map, ApiKeys3.ENCODED_KEY_2, data.getDeviceId());
        map.put(ApiKeys3.ENCODED_KEY_3, data.getAttempts());
        map.put(ApiKeys3.ENCODED_KEY_4, data.getStartTime());
        map.put(ApiKeys3.ENCODED_KEY_5, data.getEndTime());
        map.put(ApiKeys3.ENCODED_KEY_6, data.getTimeoutMillis());
        map.put(ApiKeys3.ENCODED_KEY_7, data.getExpiry());
        switch (data.getVersion()) {
            case 5:
                map.put(ApiKeys3.ENCODED_KEY_1, ApiKeys3.ENCODED_KEY_12);
                break;
            case 4:
                map.put(ApiKeys3.ENCODED_KEY_1, ApiKeys3.ENCODED_KEY_10);
                break;
            case 3:
                map.put(ApiKeys3.ENCODED_KEY_1, ApiKeys3.ENCODED_KEY_11);
                break;
            case 2:
                map.put(ApiKeys3.ENCODED_KEY_1, ApiKeys3.ENCODED_KEY_9);
                break;
            case 1:
                map.put(ApiKeys3.ENCODED_KEY_1, ApiKeys3.ENCODED_KEY_8);
                break;
        }
        return map;
    }
}
