package com.alvotia.core;

import android.content.Context;

public class DeviceStateStore2 implements FlagStore {

    public static final String DB_NAME = "com.alvotia.core.requirements.RequiredEventsDb";
    private static final String SENT_FLAG_KEY = "device_state_event_sent_successfully";

    public DeviceStateStore2(Context context) {
        AppContext.setAppContext(context);
    }

    public PreferenceStore.PreferenceEditor getDatabase() {
        try {
            return PreferenceStore.forContext(AppContext.getAppContext()).edit(DB_NAME);
        } catch (IllegalArgumentException e) {
            return PreferenceStore.forContext(AppContext.getAppContext()).edit(DB_NAME);
        }
    }

    @Override
    public Boolean getFlag() {
        try {
            return getDatabase().contains(SENT_FLAG_KEY) ? getDatabase().getBoolean(SENT_FLAG_KEY) : null;
        } catch (IllegalArgumentException e) {
            getDatabase().remove(SENT_FLAG_KEY).apply();
            return null;
        }
    }

    @Override
    public void setFlag(boolean sent) {
        getDatabase().putBoolean(SENT_FLAG_KEY, sent).apply();
    }

    public void clearSent() {
        getDatabase().remove(SENT_FLAG_KEY).apply();
    }
}
