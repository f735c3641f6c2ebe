package com.alvotia.core;

import android.content.Context;
import android.nfc.NfcAdapter;

public final class NfcStateChecker implements Toggle {
    public static final String TAG = LogTags.tagFor(NfcStateChecker.class);

    public NfcStateChecker(Context context) {
        AppContext.setAppContext(context);
    }

    @Override
    public Boolean isOn() {
        try {
            NfcAdapter adapter = NfcAdapter.getDefaultAdapter(AppContext.getAppContext());
            if (adapter != null && adapter.isEnabled()) {
                return true;
            } else {
                return false;
            }
        } catch (Throwable ignore) {
            return null;
        }
    }
}
