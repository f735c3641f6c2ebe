package com.alvotia.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns attestation records into maps, skipping null records.
 */
public class EventMapConverter {

    public static ArrayList<Map<String, Serializable>> toMapList(List<AttestationRecord> input) {
        if (input == null) {
            // A null input list gives null, not an empty list.
            return null;
        } else {
            ArrayList<Map<String, Serializable>> output = new ArrayList<>();
            for (AttestationRecord x : input) {
                if (x != null) {
                    output.add(toMap(x));
                }
            }
            return output;
        }
    }

    private static Map<String, Serializable> toMap(AttestationRecord input) {
        if (input == null) {
            return null;
        } else {
            // Fields that are null are left out of the map instead of being stored as null values.
            final Map<String, Serializable> map = new HashMap<>();
            MapUtils.putIfNotNull(map, EncodedStrings.firstString, input.getName());
            MapUtils.putIfNotNull(map, EncodedStrings.secondString, input.getType());
            MapUtils.putIfNotNull(map, EncodedStrings.thirdString, input.getStartedAt());
            MapUtils.putIfNotNull(map, EncodedStrings.fourthString, input.getFinishedAt());
            return map;
        }
    }
}
