package com.alvotia.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** Stored form of one Identifiers entry: name, value and source. */
public class SampleRecord implements JsonConvertible {

    private static final String KEY_PRIMARY_NAME = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_PRIMARY_VALUE = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_PRIMARY_SOURCE = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_SECONDARY_NAME = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_SECONDARY_VALUE = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_SECONDARY_SOURCE = StringDecoder.decryptToStringDefault(new byte[]{});

    public String firstValue;
    public String secondValue;
    public String thirdValue;

    public SampleRecord() {
    }

    public SampleRecord(Identifiers identifiers) {
        this.firstValue = identifiers.getName();
        this.secondValue = identifiers.getValue();
        this.thirdValue = identifiers.getSource();
    }

    public Identifiers toLocationSample() {
        return new Identifiers.Builder()
                .setName(firstValue)
                .setValue(secondValue)
                .setSource(thirdValue)
                .build();
    }

    /** The report form; null for a null or empty list. */
    public static ArrayList<Map<String, Serializable>> toPrimaryMaps(List<Identifiers> items) {
        return toMaps(items, KEY_PRIMARY_NAME, KEY_PRIMARY_VALUE, KEY_PRIMARY_SOURCE);
    }

    /** The device payload form; null for a null or empty list. */
    public static ArrayList<Map<String, Serializable>> toSecondaryMaps(List<Identifiers> items) {
        return toMaps(items, KEY_SECONDARY_NAME, KEY_SECONDARY_VALUE, KEY_SECONDARY_SOURCE);
    }

    private static ArrayList<Map<String, Serializable>> toMaps(List<Identifiers> items, String nameKey,
                                                              String valueKey, String sourceKey) {
        if (items == null || items.isEmpty()) {
            return null;
        }

        ArrayList<Map<String, Serializable>> maps = new ArrayList<>();
        for (Identifiers item : items) {
            Map<String, Serializable> map = new HashMap<>();
            if (item != null) {
                MapUtils.putIfNotNull(map, nameKey, item.getName());
                MapUtils.putIfNotNull(map, valueKey, item.getValue());
                MapUtils.putIfNotNull(map, sourceKey, item.getSource());
            }
            maps.add(map);
        }
        return maps;
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return JsonCodec3.toJson(this);
    }

    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
        JsonCodec3.fromJson(this, json);
    }
}
