/*
 * Converts between a TimedSignals capture (native signal snapshots plus a timestamp) and a
 * serializable form that holds one CellTowerInfo per snapshot. The conversion runs either way,
 * through the constructor and toLocationHistory. toMap produces a plain map, and JSON reading and
 * writing are delegated to LocationHistoryJson. Separately, the object keeps a bounded,
 * synchronized list of recently delivered android Location fixes. isDuplicate checks a new fix
 * against that list, so add must be called after each fix is delivered.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LocationHistory implements JsonConvertible {

    public long timestamp;
    public Collection<CellTowerInfo> items;

    public LocationHistory() {
    }

    /**
     * Null snapshots from getSignals are skipped, so items can hold fewer entries than the source
     * list.
     */
    public LocationHistory(@NonNull TimedSignals newLocationHistory) {
        this.items = new ArrayList<>();
        for (CellInfoSnapshot locationHistoryItem : newLocationHistory.getSignals()) {
            if (locationHistoryItem != null) {
                this.items.add(new CellTowerInfo(locationHistoryItem));
            }
        }

        this.timestamp = newLocationHistory.getTimestamp();
    }

    public LocationHistory(@NonNull JSONObject json) throws JsonParseException {
        // Runs the empty constructor first, then fills the fields from JSON; a parse failure
        // propagates as JsonParseException.
        this();
        fromJson(json);
    }

    public Map<String, Serializable> toMap() {
        final Map<String, Serializable> serializedCellTowers = new HashMap<>();
        // The timestamp is always written. The item list is added only when items is non-null, and
        // an empty collection still yields an empty list under KEY_MAP.
        serializedCellTowers.put(ExtendedReportKeys.KEY_EXTRA, timestamp);
        if (this.items != null) {
            final ArrayList<Map<String, Serializable>> ct = new ArrayList<>(this.items.size());
            for (CellTowerInfo item : this.items) {
                ct.add(item.toMap());
            }
            serializedCellTowers.put(ExtendedReportKeys.KEY_MAP, ct);
        }
        return serializedCellTowers;
    }

    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
        LocationHistoryJson.fromJson(this, json);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return LocationHistoryJson.toJson(this);
    }

    public TimedSignals toLocationHistory() {
        // A null items field is replaced with an empty list here, so this call mutates the object.
        // The result has one CellInfoSnapshot per item, in iteration order.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        List<CellInfoSnapshot> locationHistoryItems = new ArrayList<>();
        for (CellTowerInfo item : this.items) {
            locationHistoryItems.add(item.toNative());
        }
        return new TimedSignals(locationHistoryItems, timestamp);
    }

    /**
     * Fixes already delivered by LocationTracker2, newest last; not serialized.
     */
    private transient List<android.location.Location> recentLocations;

    /**
     * Caps the remembered fixes. When the eleventh fix is added, the oldest is dropped, leaving
     * ten.
     */
    private static final int MAX_RECENT_LOCATIONS = 10;

    /**
     * Remembers a delivered fix so a repeated delivery of it can be recognized.
     */
    public synchronized void add(android.location.Location location) {
        // Null fixes are ignored and never stored.
        if (location == null) {
            return;
        }
        if (recentLocations == null) {
            recentLocations = new ArrayList<>();
        }
        recentLocations.add(location);
        if (recentLocations.size() > MAX_RECENT_LOCATIONS) {
            // Removing index 0 drops the oldest fix, since new fixes are appended at the end.
            recentLocations.remove(0);
        }
    }

    /**
     * True when a fix with the same provider, time and coordinates was already delivered.
     */
    public synchronized boolean isDuplicate(android.location.Location location) {
        // Before the first add the list is null, so nothing counts as a duplicate.
        if (location == null || recentLocations == null) {
            return false;
        }
        for (android.location.Location seen : recentLocations) {
            // Time and coordinates must match exactly, with coordinates compared by == on doubles,
            // so a fix that differs in any bit is not a duplicate. The provider comparison treats
            // two null providers as equal.
            if (seen.getTime() == location.getTime()
                    && seen.getLatitude() == location.getLatitude()
                    && seen.getLongitude() == location.getLongitude()
                    && (seen.getProvider() != null ? seen.getProvider().equals(location.getProvider()) : location.getProvider() == null)) {
                return true;
            }
        }
        return false;
    }
}
