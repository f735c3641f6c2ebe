package com.alvotia.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FeatureMapper {
    public static Map<String, Serializable> toMap(SignalSnapshot2 snapshot2) {
        Map<String, Serializable> map = new HashMap<>();
        if (snapshot2 != null) {
            if (snapshot2.getPrimaryTags() != null) {
                map.put(ReportKeys.KEY_PRIMARY, new ArrayList<>(snapshot2.getPrimaryTags()));
            }

            if (snapshot2.getSecondaryTags() != null) {
                map.put(ReportKeys.KEY_SECONDARY, new ArrayList<>(snapshot2.getSecondaryTags()));
            }

            if (snapshot2.getExcludedTags() != null) {
                map.put(ReportKeys.KEY_TERTIARY, new ArrayList<>(snapshot2.getExcludedTags()));
            }

            if (snapshot2.getExtraTags() != null) {
                map.put(ReportKeys.KEY_QUATERNARY, new ArrayList<>(snapshot2.getExtraTags()));
            }

            MapUtils.putIfNotNull(map, ReportKeys.KEY_LOCATION, snapshot2.getLabel());

            MapUtils.putIfNotNull(map, ReportKeys.KEY_LIST, snapshot2.getCount());

            MapUtils.putIfNotNull(map, ReportKeys.KEY_MAP, snapshot2.getLimit());
        }

        return map;
    }
}
