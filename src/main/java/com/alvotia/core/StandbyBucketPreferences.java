package com.alvotia.core;

import android.content.Context;

/** What StandbyBucketTracker remembers: the last bucket seen and when it last synced. */
public class StandbyBucketPreferences {
    private static final String SECTION = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_LAST_BUCKET = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_LAST_SYNC_DATE = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_LAST_SYNC_TIME = StringDecoder.decryptToStringDefault(new byte[]{});

    private final Context context;

    public StandbyBucketPreferences(Context context) {
        this.context = context;
    }

    private PreferenceStore.PreferenceEditor preferences() {
        return PreferenceStore.getInstance(context).getEditor(SECTION);
    }

    /** Null when no bucket was stored. */
    public Integer getLastBucket() {
        return preferences().getInt(KEY_LAST_BUCKET);
    }

    public void setLastBucket(Integer bucket) {
        if (bucket == null) {
            preferences().remove(KEY_LAST_BUCKET).apply();
        } else {
            preferences().putInt(KEY_LAST_BUCKET, bucket).apply();
        }
    }

    /** Null before the first sync. */
    public String getLastSyncDate() {
        return preferences().getString(KEY_LAST_SYNC_DATE);
    }

    public void setLastSyncDate(String date) {
        preferences().putString(KEY_LAST_SYNC_DATE, date).apply();
    }

    public long getLastSyncTime() {
        return preferences().getLong(KEY_LAST_SYNC_TIME, 0L);
    }

    public void setLastSyncTime(long time) {
        preferences().putLong(KEY_LAST_SYNC_TIME, time).apply();
    }
}
