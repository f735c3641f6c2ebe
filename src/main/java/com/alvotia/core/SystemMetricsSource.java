package com.alvotia.core;

import android.app.ActivityManager;

import java.util.List;

public interface SystemMetricsSource {
    ActivityManager.MemoryInfo getMemoryInfo();
    List<ActivityManager.RunningAppProcessInfo> getProcessList();
}
