/*
 * Flattens a StringPair4 into a fresh map under the ConfigKeys9 primary and secondary keys; a null
 * source yields an empty map rather than null.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EventMapper {

    public static Map<String, Serializable> toMap(StringPair4 source) {
        Map<String, Serializable> map = new HashMap<>();
        if (source != null) {
            MapUtils.putIfNotNull(map, ConfigKeys9.PRIMARY, source.getFirst());
            MapUtils.putIfNotNull(map, ConfigKeys9.SECONDARY, source.getSecond());
        }
        return map;
    }
}
