/*
 * Persists a map of CacheKey2 statuses as one JSON string under a single key in a named preference
 * store, using ItemList to convert between the map and JSON. The constructor stores the context in
 * AppContext, and every database lookup reads it from there, so the constructor must run before
 * any load, save or clear.
 */
package com.alvotia.core;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public class SendingStatusStore {

    public static final String dbName = "com.alvotia.core.visits.client.storage.SendingStatusDb";
    public static final String statusKey = "localizations_sending_status";

    private static final String TAG = LogTags.tagFor(SendingStatusStore.class);

    public SendingStatusStore(Context context) {
        AppContext.setAppContext(context);
    }

    private PreferenceStore.PreferenceEditor getDatabase() {
        // Both branches make the same call, so if the retry also throws IllegalArgumentException,
        // that exception reaches the caller.
        try {
            return PreferenceStore.from(AppContext.getAppContext())
                    .forName(dbName);
        } catch(IllegalArgumentException e) {
            return PreferenceStore.from(AppContext.getAppContext())
                    .forName(dbName);
        }
    }

    public HashMap<String, CacheKey2> loadStatuses() {
        try {
            // A missing value returns null rather than an empty map, so callers must check for
            // null.
            if (getDatabase().getString(statusKey) != null) {
                JSONObject json = new JSONObject(getDatabase().getString(statusKey));
                ItemList itemList = new ItemList(json);
                return itemList.toMap();
            } else {
                return null;
            }
        } catch(Throwable e) {
            getDatabase().remove(statusKey).apply();
            return null;
        }
    }

    public void clearStatuses() {
        getDatabase().remove(statusKey).apply();
    }

    public void saveStatuses(HashMap<String, CacheKey2> statuses) {
        // A null map is ignored and the stored value is left unchanged; only the map's values are
        // serialized, and loadStatuses gets its keys back from ItemList.toMap.
        if (statuses != null) {
            try {
                ItemList itemList = new ItemList(statuses.values());
                String strStatuses = itemList.toJson().toString();
                getDatabase().putString(statusKey, strStatuses).apply();
            } catch(JsonParseException e) {
                getDatabase().remove(statusKey).apply();
            }
        }
    }
}
