/*
 * Copies the code, label and count map out of a CounterSnapshot and turns them into a map of
 * serializable values. The counts become a list of per-page maps.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

public class PagesPayload {
    private  Integer number;
    private  String name;
    private SortedMap<Integer, Integer> pages;

    /**
     * Both data and its count map must be non-null, because data is read here and the count map is
     * iterated in toMap.
     */
    public PagesPayload(CounterSnapshot data) {
        number = data.getCode();
        name = data.getLabel();
        pages = data.getCounts();
    }

    private  Map<String, Serializable> pageEntry(int index, Integer count) {
        Map<String, Serializable> page = new HashMap<>();
        page.put(ConstantKeys2.stringConstant1, index);
        MapUtils.putIfNotNull(page, ConstantKeys2.stringConstant2, count);
        return page;
    }

    public Map<String, Serializable> toMap() {
        Map<String, Serializable> payload = new HashMap<>();
        MapUtils.putIfNotNull(payload, PayloadKeys.KEY_ENABLED, number);
        MapUtils.putIfNotNull(payload, PayloadKeys.KEY_INTERVAL, name);
        ArrayList<Map<String, Serializable>> pagesList = new ArrayList<>(pages.size());
        // Iteration follows the SortedMap's order, so counts {3=7, 1=5} yield two page maps, the
        // one for key 1 first and then the one for key 3.
        for (Map.Entry<Integer, Integer> pageData : pages.entrySet()) {
            pagesList.add(pageEntry(pageData.getKey(), pageData.getValue()));
        }
        MapUtils.putIfNotNull(payload, PayloadKeys.KEY_TOKEN, pagesList);
        return payload;
    }

}
