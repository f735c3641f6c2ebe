package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONObject;

public class ItemList implements JsonConvertible {

    public Vector<ConfigRecord> items;

    public ItemList() {
    }

    public ItemList(@NonNull Collection<CacheKey2> configs) {
        this.items = new Vector<>();
        for (CacheKey2 config : configs) {
            this.items.add(new ConfigRecord(config));
        }
    }

    public ItemList(@NonNull JSONObject jsonObject) throws JsonParseException {
        this();
        fromJson(jsonObject);
    }

    public HashMap<String, CacheKey2> toMap() {
        HashMap<String, CacheKey2> map = new HashMap<>();
        if (items != null) {
            for (ConfigRecord item : items) {
                CacheKey2 config = item.toConfig();
                map.put(config.getTarget().toKey(), config);
            }
        }
        return map;
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JsonParseException {
        ListJsonHelper.fromJson(this, jsonObject);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return ListJsonHelper.toJson(this);
    }
}
