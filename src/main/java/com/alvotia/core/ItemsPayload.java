/*
 * Turns a timestamp and a collection of ScanResultInfo items into a map of serializable values for
 * a request.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ItemsPayload {

    private long timestamp;
    private Collection<ScanResultInfo> items;

    public ItemsPayload(Collection<ScanResultInfo> items, long timestamp) {
        this.timestamp = timestamp;
        this.items = items;
    }

    /**
     * Builds a new map on each call, with the timestamp under PayloadKeys.keyName and a list of
     * per-item maps under PayloadKeys.keyValue.
     */
    public Map<String, Serializable> toMap() {
        HashMap<String, Serializable> requestMap = new HashMap<>();
        ArrayList itemsMapList = new ArrayList<>(items.size());
        for (ScanResultInfo item : items) {
            // Null items are skipped, so the list can be shorter than the collection, and an empty
            // collection gives an empty list.
            if (item != null) {
                itemsMapList.add(new ScanItemWrapper(item).toMap());
            }
        }

        requestMap.put(PayloadKeys.keyName, timestamp);
        requestMap.put(PayloadKeys.keyValue, itemsMapList);

        return requestMap;
    }
}
