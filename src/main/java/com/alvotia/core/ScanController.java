package com.alvotia.core;

import android.os.Handler;

public interface ScanController {
    ErrorDetails getReport();

    void register(Report report);

    void register(Report report, Handler handler);

    Boolean isEnabled();
}
