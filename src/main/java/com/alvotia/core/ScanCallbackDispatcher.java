package com.alvotia.core;

import android.bluetooth.le.ScanResult;

import java.util.List;

public class ScanCallbackDispatcher extends CallbackHolderScanCallback {

    private final LifecycleComponent executor;

    public ScanCallbackDispatcher(LifecycleComponent executor) {
        this.executor = executor;
    }

    @Override
    public void onBatchScanResults(final List<ScanResult> results) {
        executor.runIfStarted(new Runnable() {
            @Override
            public void run() {
                ScanCallbackDispatcher.this.callback.onBatchScanResults(results);
            }
        });
    }

    @Override
    public void onScanFailed(final int errorCode) {
        executor.runIfStarted(new Runnable() {
            @Override
            public void run() {
                ScanCallbackDispatcher.this.callback.onScanFailed(errorCode);
            }
        });
    }

    @Override
    public void onScanResult(final int callbackType, final ScanResult result) {
        executor.runIfStarted(new Runnable() {
            @Override
            public void run() {
                ScanCallbackDispatcher.this.callback.onScanResult(callbackType, result);
            }
        });
    }
}
