/*
 * Contract to register BooleanCallback listeners on a Handler and to query a report and an active
 * state.
 */
package com.alvotia.core;

import android.os.Handler;

public interface ScanController {
    ErrorDetails getReport();

    void unregister(BooleanCallback report);

    void register(BooleanCallback report, Handler handler);

    Boolean isActive();
}
