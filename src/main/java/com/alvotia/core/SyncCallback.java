/*
 * Callback that receives a Component together with a VersionedStore, both non-null.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public interface SyncCallback {
    void onResult(@NonNull Component component, @NonNull VersionedStore failure);
}
