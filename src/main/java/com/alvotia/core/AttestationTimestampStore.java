package com.alvotia.core;

import android.content.Context;

public class AttestationTimestampStore {

    private static final String timestampKey = "last_attestation_timestamp";
    public static final String databaseName = "com.alvotia.core.appattestation.AppAttestationDb";

    public AttestationTimestampStore(Context context) {
        AppContext.setAppContext(context);
    }

    public Long getLastTimestamp() {

        try {
            return openStore().contains(timestampKey) ? openStore().getLong(timestampKey) : null;
        } catch (IllegalArgumentException exception) {
            openStore().remove(timestampKey).apply();
            return null;
        }
    }

    public void clear() {
        openStore().remove(timestampKey).apply();
    }

    private PreferenceStore.PreferenceEditor openStore() {
        try {


            return PreferenceStore.open(AppContext.getAppContext()).edit(databaseName);
        } catch (IllegalArgumentException illegalArgumentException) {
            return PreferenceStore.open(AppContext.getAppContext()).edit(databaseName);
        }
    }

    public void setLastTimestamp(Long timestamp) {
        if (timestamp != null) {
            openStore().putLong(timestampKey, timestamp).apply();
        }
    }

}
