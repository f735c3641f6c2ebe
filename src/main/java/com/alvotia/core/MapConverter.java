/*
 * Builds a map of an error's code, message and detail, skipping null fields; a null error yields
 * an empty, modifiable HashMap rather than null.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MapConverter {
    public static Map<String, Serializable> toMap(ErrorInfo up) {
        Map<String, Serializable> map = new HashMap<>();

        if (up != null) {
            MapUtils.putIfNotNull(map, ErrorInfoKeys.CODE, up.getCode());
            MapUtils.putIfNotNull(map, ErrorInfoKeys.MESSAGE, up.getMessage());
            MapUtils.putIfNotNull(map, ErrorInfoKeys.DETAIL, up.getDetail());
        }

        return map;
    }
}
