package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stored form of an {@link EventBatch}: its items as {@link StateRecord}s and its timestamp.
 */
public class BatchPayload implements JsonConvertible {

    private static final String keyItems = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String keyTimestamp = StringDecoder.decryptToStringDefault(new byte[] {});

    public Collection<StateRecord> items;
    public long timestamp;

    public BatchPayload() {
    }

    public BatchPayload(@NonNull EventBatch batch) {
        this.items = new ArrayList<>();
        for (DeviceRecord3 item : batch.getItems()) {
            if (item != null) {
                this.items.add(new StateRecord(item));
            }
        }
        this.timestamp = batch.getTimestampMillis();
    }

    public EventBatch toRecord() {
        final List<DeviceRecord3> records = new ArrayList<>();
        if (items != null) {
            for (StateRecord item : items) {
                records.add(item.toDeviceRecord());
            }
        }
        return new EventBatch(records, timestamp);
    }

    public Map<String, Serializable> toMap() {
        final Map<String, Serializable> map = new HashMap<>();
        map.put(keyTimestamp, timestamp);
        if (items != null) {
            final ArrayList<Map<String, Serializable>> itemMaps = new ArrayList<>(items.size());
            for (StateRecord item : items) {
                itemMaps.add(item.toMap());
            }
            map.put(keyItems, itemMaps);
        }
        return map;
    }

    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
        try {
            if (!json.isNull(keyTimestamp)) {
                timestamp = json.getLong(keyTimestamp);
            }
            if (!json.isNull(keyItems)) {
                items = new ArrayList<>();
                final JSONArray itemsJson = json.optJSONArray(keyItems);
                if (itemsJson != null) {
                    for (int i = 0; i < itemsJson.length(); i++) {
                        items.add(new StateRecord(itemsJson.getJSONObject(i)));
                    }
                }
            }
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        try {
            final JSONObject json = new JSONObject();
            json.put(keyTimestamp, timestamp);
            if (items != null) {
                final JSONArray itemsJson = new JSONArray();
                for (StateRecord item : items) {
                    if (item != null) {
                        itemsJson.put(item.toJson());
                    }
                }
                json.put(keyItems, itemsJson);
            }
            return json;
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
