package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParamMapper {

    public static Map<String, Serializable> toParamMap(LocationReport item) {
        HashMap<String, Serializable> params = new HashMap<>();
        params.put(ConfigKeys7.KEY_0, item.getTimestamp());
        putIfPresent(params, ConfigKeys7.KEY_1, item.getContentType());
        putIfPresent(params, ConfigKeys7.KEY_3, item.getSubtype());
        putIfPresent(params, ConfigKeys7.KEY_4, item.hasPayload());
        putIfPresent(params, ConfigKeys7.KEY_5, item.getElapsed());
        putIfPresent(params, ConfigKeys7.KEY_9, item.getEndpoint());
        putIfPresent(params, ConfigKeys7.KEY_10, item.getRetryCount());
        putIfPresent(params, ConfigKeys7.KEY_2, item.getStatusCode());
        putIfPresent(params, ConfigKeys7.KEY_8, item.getType());
        putIfPresent(params, ConfigKeys7.KEY_6, item.getErrorMessage());
        putIfPresent(params, ConfigKeys7.KEY_7, item.hasError());
        putIfPresent(params, ConfigKeys7.KEY_11, item.getPayloadSize());
        return params;
    }

    private static void putIfPresent(Map<String, Serializable> map, String key, Serializable value) {
        if (key != null && value != null) {
            map.put(key, value);
        }
    }
}
