/*
 * Converts StringPair3 values to maps, one map per list entry, with the first value under
 * DefaultKeys.DEFAULT_PREFIX and the second under DefaultKeys.DEFAULT_SUFFIX.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IdMapConverter {

    public static ArrayList<Map<String, Serializable>> toMapList(List<StringPair3> firstStringPairList) {
        if (firstStringPairList == null) {
            // A null list yields null, not an empty list; null entries are skipped, so the result
            // can be shorter than the input.
            return null;
        }
        ArrayList<Map<String, Serializable>> arrayList = new ArrayList<>();
        for (StringPair3 stringPair : firstStringPairList) {
            if (stringPair != null) {
                arrayList.add(toMap(stringPair));
            }
        }
        return arrayList;
    }

    private static Map<String, Serializable> toMap(StringPair3 firstStringPair) {
        if (firstStringPair == null) {
            return null;
        }

        Map<String, Serializable> hashMap = new HashMap<>();
        MapUtils.putIfNotNull(hashMap, DefaultKeys.DEFAULT_PREFIX, firstStringPair.getFirst());
        MapUtils.putIfNotNull(hashMap, DefaultKeys.DEFAULT_SUFFIX, firstStringPair.getSecond());
        return hashMap;
    }
}
