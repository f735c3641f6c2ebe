/*
 * Converts a SignalBatch into a mutable holder of wrapped scan items, a revision and an enabled
 * flag, and converts it back again. It can also expose the holder as a map or as JSON. The JSON
 * direction is handed to SnapshotJsonCodec, which works on these public fields. toMap builds its
 * HashMap by hand, and toBatch rebuilds a SignalBatch from the wrapped entries.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EventBatch2 implements JsonConvertible {
    public Collection<ScanItemWrapper> entries;
    public long revision;
    public Boolean enabled;

    public EventBatch2() {}

    public EventBatch2(@NonNull SignalBatch batch) {
        entries = new ArrayList<>();
        // Null items are skipped, so entries can be shorter than the batch: three items with one
        // null give two wrappers.
        for (ScanResultInfo scanResultInfo : batch.getItems()) {
            if (scanResultInfo != null) {
                entries.add(new ScanItemWrapper(scanResultInfo));
            }
        }
        this.revision = batch.getTimestamp();
        this.enabled = batch.getEnabled();
    }

    public EventBatch2(@NonNull JSONObject object) throws JsonParseException {
        // Chains to the empty constructor so every field starts at its default before fromJson
        // reads the object.
        this();
        fromJson(object);
    }

    public Map<String, Serializable> toMap() {
        Map<String, Serializable> map = new HashMap<>();
        map.put(ConstantStrings.SECONDARY, revision);
        // enabled is a Boolean, so a null flag leaves its key out, while revision is a primitive
        // and always written.
        MapUtils.putIfNotNull(map,ConstantStrings.TERTIARY, enabled);

        if (entries != null) {
            Collection<Map<String, Serializable>> entriesMaps = new ArrayList<>(entries.size());
            for (ScanItemWrapper entry : entries) {
                entriesMaps.add(entry.toMap());
            }
            // The cast holds because entriesMaps is created as an ArrayList just above; when
            // entries is null, the list key is left out entirely.
            map.put(ConstantStrings.PRIMARY, (ArrayList<Map<String, Serializable>>) entriesMaps);
        }

        return map;
    }

    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
        SnapshotJsonCodec.fromJson(this, json);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return SnapshotJsonCodec.toJson(this);
    }

    public SignalBatch toBatch() {
        // A null entries field is replaced here with an empty list, which also changes this
        // object, and the built batch then has no items.
        if (entries == null) {
            entries = new ArrayList<>();
        }

        ArrayList<ScanResultInfo> scanResultInfos = new ArrayList<>();
        for (ScanItemWrapper wrapper : entries) {
            scanResultInfos.add(wrapper.toScanResult());
        }

        return new SignalBatch.Builder()
                .withItems(scanResultInfos)
                .withTimestamp(revision)
                .withEnabled(enabled)
                .build();
    }
}
