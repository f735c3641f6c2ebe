package com.alvotia;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Result of a consent check or dialog. Built without arguments when the SDK could not answer (for
 * example a failed initialization); built with the consent type to state map otherwise.
 */
@Keep
public class ConsentResult {
    private final boolean finished;
    @NonNull
    private final Map<String, ConsentState> consentStates;

    public ConsentResult() {
        this.finished = false;
        this.consentStates = Collections.emptyMap();
    }

    public ConsentResult(Map<String, ConsentState> consentStates) {
        this.finished = true;
        this.consentStates = consentStates != null
                ? new HashMap<>(consentStates)
                : Collections.<String, ConsentState>emptyMap();
    }

    /** True when the result was built from the consent states. */
    public boolean hasFinished() {
        return finished;
    }

    /** True when some requested type has not been answered yet. */
    public boolean isWaitingConsent() {
        return consentStates.containsValue(ConsentState.UNDEFINED);
    }

    /** True when the result finished and every type in it is given. */
    public boolean areAllConsentTypesGiven() {
        if (!finished) {
            return false;
        }
        for (ConsentState state : consentStates.values()) {
            if (state != ConsentState.GIVEN) {
                return false;
            }
        }
        return true;
    }
}
