/*
 * ScanCallback that overrides nothing and only stores another ScanCallback in a public field.
 */
package com.alvotia.core;

import android.bluetooth.le.ScanCallback;

public class CallbackHolderScanCallback extends ScanCallback {
    public ScanCallback callback;
    public void setCallback(ScanCallback scanCallback) {
        this.callback = scanCallback;
    }
}
