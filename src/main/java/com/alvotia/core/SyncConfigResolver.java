package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Picks the config in force from a {@link VersionedStore}: the entry under the highest key (the
 * store orders its entries from the highest key down), or the current config when there is none.
 */
public class SyncConfigResolver {

    @NonNull
    public SyncConfig resolve(@NonNull VersionedStore store) {
        for (Map.Entry<Integer, SyncConfig> entry : store.getEntries().entrySet()) {
            if (entry.getValue() != null) {
                return entry.getValue();
            }
        }
        return store.getCurrent();
    }
}
