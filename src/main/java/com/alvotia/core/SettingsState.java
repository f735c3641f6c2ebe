/*
 * Mirrors a SyncConfig in a JSON-convertible form: the min and max intervals as startTime and
 * endTime, and the two type sets as sets of ActivityTransitionRecord. It is built from a
 * SyncConfig or from JSON through JsonCodec6, and toModel converts it back. buildFrom separately
 * reads a SyncConfig from a SettingsStore.
 */
package com.alvotia.core;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class SettingsState implements JsonConvertible {

    public Long startTime, endTime;
    public Set<ActivityTransitionRecord> includedItems;
    public Set<ActivityTransitionRecord> excludedItems;

    public SettingsState() { }

    /**
     * Both type sets of the config must be non-null because each is iterated, and duplicates
     * collapse in the HashSet.
     */
    public SettingsState(SyncConfig syncConfig) {
        startTime = syncConfig.getMinInterval();
        endTime = syncConfig.getMaxInterval();

        includedItems = new HashSet<>();
        for (Dimensions activityType : syncConfig.getTypes()) {
            includedItems.add(new ActivityTransitionRecord(activityType));
        }

        excludedItems = new HashSet<>();
        for (Dimensions activityType : syncConfig.getExtraTypes()) {
            excludedItems.add(new ActivityTransitionRecord(activityType));
        }
    }

    /**
     * Starts from all-null fields and lets JsonCodec6 fill them from the object.
     */
    public SettingsState(JSONObject jsonObject) throws JsonParseException {
        this();
        fromJson(jsonObject);
    }

    /**
     * Reads each setting under its own key, passing SyncConfig's MIN_INTERVAL, MAX_INTERVAL,
     * DEFAULT_TYPES and ALL_TYPES as the fallback values.
     */
    public static SyncConfig buildFrom(SettingsStore settingsStore) {
        return new SyncConfig.Builder()
                .setMinInterval(settingsStore.getLong(EncodedStrings5.encodedString146, SyncConfig.MIN_INTERVAL))
                .setMaxInterval(settingsStore.getLong(EncodedStrings5.encodedString147, SyncConfig.MAX_INTERVAL))
                .setTypes(settingsStore.getObjectSet(EncodedStrings5.encodedString158, SyncConfig.DEFAULT_TYPES))
                .setExtraTypes(settingsStore.getObjectSet(EncodedStrings5.encodedString159, SyncConfig.ALL_TYPES))
                .build();

    }

    /**
     * Resets to the same all-null state as the no-argument constructor.
     */
    public void clear() {
        startTime = null;
        endTime = null;
        includedItems = null;
        excludedItems = null;
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JsonParseException {
        JsonCodec6.fromJson(this, jsonObject);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return JsonCodec6.toJson(this);
    }

    /**
     * A null item set stays null in the model instead of becoming empty, and startTime and endTime
     * pass through unchanged.
     */
    public SyncConfig toModel() {
        Set<Dimensions> includedTypes = null;
        if (includedItems != null) {
            includedTypes = new HashSet<>();
            for (ActivityTransitionRecord activityTransition : includedItems) {
                includedTypes.add(activityTransition.toActivityData());
            }
        }
        Set<Dimensions> excludedTypes = null;
        if (excludedItems != null) {
            excludedTypes = new HashSet<>();
            for (ActivityTransitionRecord activityTransition : excludedItems) {
                excludedTypes.add(activityTransition.toActivityData());
            }
        }

        return new SyncConfig.Builder()
                .setMinInterval(startTime)
                .setMaxInterval(endTime)
                .setTypes(includedTypes)
                .setExtraTypes(excludedTypes)
                .build();
    }
}
