package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParamMapper {

    public static Map<String, Serializable> toParamMap(LocationReport item) {
        HashMap<String, Serializable> params = new HashMap<>();
        params.put(ConfigKeys7.KEY_0, item.getKey0Value());
        putIfPresent(params, ConfigKeys7.KEY_1, item.getKey1Value());
        putIfPresent(params, ConfigKeys7.KEY_3, item.getKey3Value());
        putIfPresent(params, ConfigKeys7.KEY_4, item.getKey4Value());
        putIfPresent(params, ConfigKeys7.KEY_5, item.getKey5Value());
        putIfPresent(params, ConfigKeys7.KEY_9, item.getKey9Value());
        putIfPresent(params, ConfigKeys7.KEY_10, item.getKey10Value());
        putIfPresent(params, ConfigKeys7.KEY_2, item.getKey2Value());
        putIfPresent(params, ConfigKeys7.KEY_8, item.getKey8Value());
        putIfPresent(params, ConfigKeys7.KEY_6, item.getKey6Value());
        putIfPresent(params, ConfigKeys7.KEY_7, item.getKey7Value());
        putIfPresent(params, ConfigKeys7.KEY_11, item.getKey11Value());
        return params;
    }

    private static void putIfPresent(Map<String, Serializable> map, String key, Serializable value) {
        if (key != null && value != null) {
            map.put(key, value);
        }
    }
}
