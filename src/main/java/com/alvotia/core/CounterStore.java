package com.alvotia.core;

/**
 * A counter kept in the preferences, so it survives restarts.
 */
public class CounterStore {
    private static final String STORE_NAME = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String COUNT_KEY = StringDecoder.decryptToStringDefault(new byte[]{});

    private PreferenceStore.PreferenceEditor openStore() {
        return PreferenceStore.of(AppContext.getAppContext()).getEditor(STORE_NAME);
    }

    public Long getCount() {
        return openStore().getLong(COUNT_KEY, 0L);
    }

    public void setCount(long count) {
        openStore().putLong(COUNT_KEY, count).apply();
    }
}
