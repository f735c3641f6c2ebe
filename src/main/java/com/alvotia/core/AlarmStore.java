package com.alvotia.core;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmStore {
    private static final String LOG_TAG = LogTags.tagFor(AlarmStore.class);

    public static final String LAST_ELAPSED_TIME_KEY = "db_last_elapsed_time";
    public static final String ALARM_MAP_KEY = "db_alarm_map";
    public static final String NEXT_ALARM_TS_KEY = "db_next_alarm_ts";

    public AlarmStore(Context context) {
        AppContext.setAppContext(context);
    }

    private long getLastElapsedTime() {
        PreferenceStore.PreferenceEditor editor = openPreferences();
        long lastElapsedTime = editor.getLong(LAST_ELAPSED_TIME_KEY, 0);

        return lastElapsedTime;
    }

    private void setLastElapsedTime(long ts) {
        PreferenceStore.PreferenceEditor editor = openPreferences();
        editor.putLong(LAST_ELAPSED_TIME_KEY, ts).apply();
    }

    private PreferenceStore.PreferenceEditor openPreferences() {
        try {
            return PreferenceStore.getInstance(AppContext.getAppContext()).editorFor(Constants.AlarmNames.alarmHelperClass());
        } catch (IllegalArgumentException e) {
            return PreferenceStore.getInstance(AppContext.getAppContext()).editorFor(Constants.AlarmNames.alarmHelperClass());
        }
    }

    // Wipes the stored state when the elapsed clock went backwards (e.g. after a reboot).
    private void refreshIfStale() {
        if (isTimeReversed()) {
            clearNextAlarm();
        }

        setLastElapsedTime(SystemClock.elapsedRealtime());
    }

    private boolean isTimeReversed() {
        long lastReboot = getLastElapsedTime();
        long now = SystemClock.elapsedRealtime();
        return now < lastReboot;
    }

    public Map<String, TimedSample2> getAlarmMap() {
        refreshIfStale();
        PreferenceStore.PreferenceEditor editor = openPreferences();

        try {
            String mapStr = editor.getString(ALARM_MAP_KEY);

            if (mapStr != null) {
                SignalMap alarmMap = new SignalMap(new JSONObject(mapStr));
                Map<String, TimedSample2> map = alarmMap.toMap();

                return map;
            }
        } catch (JSONException | JsonParseException ignore) {
            editor.remove(ALARM_MAP_KEY).apply();
        }

        return new HashMap<>();
    }

    public void setAlarmMap(Map<String, TimedSample2> alarmMap) {
        refreshIfStale();
        PreferenceStore.PreferenceEditor editor = openPreferences();

        try {
            SignalMap map = new SignalMap(alarmMap);
            JSONObject mapJson = map.toJson();

            editor.putString(ALARM_MAP_KEY, mapJson.toString()).apply();
        } catch (JsonParseException ignore) {
            editor.remove(ALARM_MAP_KEY).apply();
        }
    }

    public long getNextAlarmTs() {
        refreshIfStale();
        PreferenceStore.PreferenceEditor editor = openPreferences();

        return editor.getLong(NEXT_ALARM_TS_KEY, 0);
    }

    public void clearNextAlarm() {
        PreferenceStore.PreferenceEditor editor = openPreferences();
        editor.clear();
    }

    public void setNextAlarmTs(long ts) {
        refreshIfStale();
        PreferenceStore.PreferenceEditor editor = openPreferences();
        editor.putLong(NEXT_ALARM_TS_KEY, ts).apply();
    }
}
