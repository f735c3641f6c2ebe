package com.alvotia;

import androidx.annotation.Keep;

/** Receives the result of a consent check or of a consent dialog, on the main thread. */
@Keep
public interface ConsentListener {
    void onConsentResult(ConsentResult consentResult);
}
