package com.alvotia.core;

import android.os.Bundle;

import androidx.annotation.NonNull;

public interface Listener {
    void onConsent(boolean z, @NonNull Runnable runnable);

    void onError(String str);

    void onEvent(@NonNull String str, Bundle bundle);

    void onStart();

    void onStop();

    void onWarning(String str);

    /** Asks for a fresh location, tagged with the reason. */
    default void refresh(String reason) {
        onWarning(reason);
    }
}
