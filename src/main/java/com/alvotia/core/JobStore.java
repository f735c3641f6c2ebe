package com.alvotia.core;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Persists scheduled jobs in preferences and clears all of them when the elapsed-time clock goes
 * backward, as after a reboot.
 */
public class JobStore {
  private static final String TAG = LogTags.tagFor(JobStore.class);

  public static final String NEXT_JOB_TS_KEY = "next_job_ts";
  public static final String LAST_ELAPSED_TIME_KEY = "last_elapsed_time";
  public static final String JOBS_MAP_KEY = "jobs_map";
  public static final String AGELESS_JOBS_KEY = "ageless_jobs";

  public JobStore(Context context) {
    AppContext.setAppContext(context);
  }

  private PreferenceStore.PreferenceEditor getPreferences() {
    try {
      return PreferenceStore.forContext(AppContext.getAppContext()).edit(SdkIdentifiers.JobSchedulerNames.jobSchedulerHelperClass());
    } catch (IllegalArgumentException e) {
      return PreferenceStore.forContext(AppContext.getAppContext()).edit(SdkIdentifiers.JobSchedulerNames.jobSchedulerHelperClass());
    }
  }

  private void saveLastElapsedTime(long elapsedTime) {
    getPreferences()
      .put(LAST_ELAPSED_TIME_KEY, elapsedTime)
      .apply();
  }

  private long getLastElapsedTime() {
    return getPreferences()
      .getLong(LAST_ELAPSED_TIME_KEY, 0L);
  }

  private void checkClockRollback() {
    if (isClockRolledBack()) {
      clear();
    }
  }

  /**
   * Corrupt stored JSON is removed and an empty map returned, so a bad entry cannot fail every
   * later read.
   */
  @NonNull
  public Map<String, TimedEvent> getJobs() {
    PreferenceStore.PreferenceEditor prefs = getPreferences();
    try {
      String serializedJobs = prefs.getString(JOBS_MAP_KEY);
      if (serializedJobs != null) {
        return new PayloadMap(new JSONObject(serializedJobs)).toMap();
      }
    } catch (JSONException | JsonParseException e) {
      prefs
        .remove(JOBS_MAP_KEY)
        .apply();
    }
    return new HashMap<>();
  }

  public void saveJobs(@NonNull Map<String, TimedEvent> map) {
    PreferenceStore.PreferenceEditor prefs = getPreferences();
    try {
      JSONObject jobsJson = new PayloadMap(map).toJson();
      prefs
        .put(JOBS_MAP_KEY, jobsJson.toString())
        .apply();
    } catch (JsonParseException e) {
      // If serialization fails, the old map is removed rather than left stale.
      prefs
        .remove(JOBS_MAP_KEY)
        .apply();
    }
  }

  /**
   * Saves the current elapsed time on every call, so two back-to-back calls can never both report
   * a rollback.
   */
  public boolean isClockRolledBack() {
    long lastElapsedTime = getLastElapsedTime();
    long elapsedRealtime = SystemClock.elapsedRealtime();

    saveLastElapsedTime(elapsedRealtime);

    // For example, last saved 500000, now 12000 after reboot: true, and every stored key is
    // cleared.
    return elapsedRealtime < lastElapsedTime;
  }

  @NonNull
  public Map<String, TimedEvent> getAgelessJobs() {
    PreferenceStore.PreferenceEditor prefs = getPreferences();
    try {
      String serializedJobs = prefs.getString(AGELESS_JOBS_KEY);
      if (serializedJobs != null) {
        return new PayloadMap(new JSONObject(serializedJobs))
          .toMap();
      }
    } catch (JSONException | JsonParseException e) {
      prefs
        .remove(AGELESS_JOBS_KEY)
        .apply();
    }
    return new HashMap<>();
  }

  public void setNextJobTime(long nextJobTime) {
    checkClockRollback();

    getPreferences()
      .put(NEXT_JOB_TS_KEY, nextJobTime)
      .apply();
  }

  public void saveAgelessJobs(@NonNull Map<String, TimedEvent> map) {
    PreferenceStore.PreferenceEditor prefs = getPreferences();
    try {
      JSONObject jobsJson = new PayloadMap(map).toJson();
      prefs
        .put(AGELESS_JOBS_KEY, jobsJson.toString())
        .apply();
    } catch (JsonParseException e) {
      prefs
        .remove(AGELESS_JOBS_KEY)
        .apply();
    }
  }

  public void clear() {
    getPreferences().clear();
  }

  /**
   * Returns 0 when unset or just after a rollback clear.
   */
  public long getNextJobTime() {
    checkClockRollback();

    return getPreferences()
      .getLong(NEXT_JOB_TS_KEY, 0L);
  }
}
