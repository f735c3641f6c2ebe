package com.alvotia.core;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** Reads memory and process figures from the system's ActivityManager. */
public class SystemMetrics implements SystemMetricsSource {
    private final ActivityManager activityManager;

    public SystemMetrics(Context context) {
        this.activityManager = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public ActivityManager.MemoryInfo getMemoryInfo() {
        if (activityManager == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        return info;
    }

    @Override
    public List<ActivityManager.RunningAppProcessInfo> getProcessList() {
        return activityManager != null ? activityManager.getRunningAppProcesses() : null;
    }
}
