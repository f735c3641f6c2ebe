package com.alvotia.core;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps DeviceInfoCollector3's state across process restarts: the current and the last sent
 * device signals (as their DeviceSignals2 JSON form), and the times of the last legacy
 * registration, app open and send.
 */
public class SessionStateStore {
    private static final String SECTION = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_CURRENT_EVENT = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_LAST_SENT_EVENT = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_LAST_SENT_EVENT_TIMESTAMP = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_LAST_APP_OPEN_TIMESTAMP = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_LAST_LEGACY_REGISTRATION_TIMESTAMP = StringDecoder.decryptToStringDefault(new byte[]{});

    private final Context context;
    private final Logger logger;

    public SessionStateStore(Context context, Logger logger) {
        this.context = context;
        this.logger = logger;
    }

    private PreferenceStore.PreferenceEditor preferences() {
        return PreferenceStore.getInstance(context).getEditor(SECTION);
    }

    private void putSignals(String key, DeviceSignals3 signals) {
        if (signals == null) {
            preferences().remove(key).apply();
            return;
        }
        try {
            preferences().putString(key, new DeviceSignals2(signals).toJson().toString()).apply();
        } catch (JsonParseException e) {
            // Signals that can't be serialized are not stored.
        }
    }

    private DeviceSignals3 getSignals(String key) {
        String json = preferences().getString(key);
        if (json == null) {
            return null;
        }
        try {
            return new DeviceSignals2(new JSONObject(json)).toSignals();
        } catch (JSONException | JsonParseException e) {
            // An unreadable entry is dropped.
            preferences().remove(key).apply();
            return null;
        }
    }

    public DeviceSignals3 getCurrentEvent() {
        return getSignals(KEY_CURRENT_EVENT);
    }

    public void setCurrentEvent(DeviceSignals3 signals) {
        putSignals(KEY_CURRENT_EVENT, signals);
    }

    public DeviceSignals3 getLastSentEvent() {
        return getSignals(KEY_LAST_SENT_EVENT);
    }

    public void setLastSentEvent(DeviceSignals3 signals) {
        putSignals(KEY_LAST_SENT_EVENT, signals);
    }

    public long getLastSentEventTimestamp() {
        return preferences().getLong(KEY_LAST_SENT_EVENT_TIMESTAMP, 0L);
    }

    public void setLastSentEventTimestamp(long timestamp) {
        preferences().putLong(KEY_LAST_SENT_EVENT_TIMESTAMP, timestamp).apply();
    }

    public long getLastAppOpenTimestamp() {
        return preferences().getLong(KEY_LAST_APP_OPEN_TIMESTAMP, 0L);
    }

    public void setLastAppOpenTimestamp(long timestamp) {
        preferences().putLong(KEY_LAST_APP_OPEN_TIMESTAMP, timestamp).apply();
    }

    public long getLastLegacyRegistrationTimestamp() {
        return preferences().getLong(KEY_LAST_LEGACY_REGISTRATION_TIMESTAMP, 0L);
    }

    public void setLastLegacyRegistrationTimestamp(long timestamp) {
        preferences().putLong(KEY_LAST_LEGACY_REGISTRATION_TIMESTAMP, timestamp).apply();
    }
}
