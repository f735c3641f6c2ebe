package com.alvotia.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ItemsPayload {

    private long timestamp;
    private Collection<SignalItem> items;

    public ItemsPayload(Collection<SignalItem> items, long timestamp) {
        this.timestamp = timestamp;
        this.items = items;
    }

    public Map<String, Serializable> toMap() {
        HashMap<String, Serializable> requestMap = new HashMap<>();
        ArrayList itemsMapList = new ArrayList<>(items.size());
        for (SignalItem item : items) {
            if (item != null) {
                itemsMapList.add(new SignalItemWrapper(item).toMap());
            }
        }

        requestMap.put(PayloadKeys.keyName, timestamp);
        requestMap.put(PayloadKeys.keyValue, itemsMapList);

        return requestMap;
    }
}
