package com.alvotia.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class ItemMapper {

    private ItemMapper() {
    }

    /** Maps the cell snapshots to the list of cell tower maps sent with an event. */
    public static Map<String, Serializable> toMapList(Collection<CellInfoSnapshot> items) {
        Map<String, Serializable> map = new HashMap<>();
        if (items != null) {
            ArrayList<Map<String, Serializable>> list = new ArrayList<>(items.size());
            for (CellInfoSnapshot item : items) {
                if (item != null) {
                    list.add(new CellTowerInfo(item).toMap());
                }
            }
            map.put(ExtendedReportKeys.KEY_MAP, list);
        }
        return map;
    }
}
