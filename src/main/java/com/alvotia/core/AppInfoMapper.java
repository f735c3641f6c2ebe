package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class AppInfoMapper {

    private static final String KEY_SCREEN_WIDTH = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_LATITUDE = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_SCREEN_HEIGHT = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_HOOKED = StringDecoder.decryptToStringDefault(new byte[]{});

    private AppInfoMapper() {
    }

    public static Map<String, Serializable> toMap(AppInfoSnapshot appInfo) {
        Map<String, Serializable> ret = new HashMap<>();
        if (appInfo != null) {
            MapUtils.putIfNotNull(ret, KEY_SCREEN_WIDTH, appInfo.getScreenWidth());
            MapUtils.putIfNotNull(ret, KEY_LATITUDE, appInfo.getLatitude());
            MapUtils.putIfNotNull(ret, KEY_SCREEN_HEIGHT, appInfo.getScreenHeight());
            MapUtils.putIfNotNull(ret, KEY_HOOKED, appInfo.getHooked());
        }
        return ret;
    }
}
