/*
 * Keeps the SDK's consent state and three switches (enabled, given and required) in atomic holders
 * and reports changes on an event bus. Each switch setter and setStateAndNotify reads isRemote
 * before writing and recomputes it for the new values. A BooleanFlag is published only when that
 * result flips, so listeners see transitions rather than every write. setStateAndNotify also
 * stores the new consent state in SdkConfigManager and publishes a WrappedValue when the consents
 * differ from the previous ones. The enabled flag and the given scopes are loaded from
 * SettingsStore at construction and reloaded by an EmptyCallback subscription that reset()
 * attaches.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import com.alvotia.ConsentState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class ConsentManager implements ConsentManager2 {

    /**
     * Fallback for the settings read of the enabled flag, used in the constructor and in the
     * subscription handler; it is static and not final, so changing it affects every later read.
     */
    public static boolean DEFAULT_ENABLED = false;
    public EventSubscription<EmptyCallback> subscription;
    private final SettingsStore settings;
    private final AtomicReference<ConsentState4> state;
    private final AtomicBoolean enabled;
    private final AtomicBoolean givenFlag;
    private final AtomicBoolean required;
    private final EventBus3 eventBus;
    private Set<String> givenScopes;
    private final SdkConfigManager sdkConfigManager;
    /**
     * Starts empty and is shared by all instances; it is the fallback passed to getStringSet when
     * loading the given scopes.
     */
    public final static Set<String> ALL_CONSENT_KEYS = new HashSet<>();

    private ConsentManager(Builder builder) {
        settings = builder.settings;
        state = new AtomicReference<>(builder.state);
        // Only the enabled flag comes from settings; the given and required flags take the
        // Builder's values.
        enabled = new AtomicBoolean(settings.getBoolean(EncodedStrings5.encodedString054, DEFAULT_ENABLED));
        givenFlag = new AtomicBoolean(builder.given);
        required = new AtomicBoolean(builder.required);
        eventBus = builder.eventBus;
        givenScopes = settings.getStringSet(EncodedStrings5.encodedString055, ALL_CONSENT_KEYS);
        sdkConfigManager = builder.sdkConfigManager;
        // The handler runs only after reset() subscribes it: it routes the stored flag through
        // setGiven, which goes through setEnabledAndSync and may publish a BooleanFlag, then
        // reloads the scopes.
        subscription = new EventSubscription<>(SdkModules.mainModule, ConsentManager2.class.getName(), new ResultCallback<EmptyCallback>() {
            @Override
            public void onResult(EmptyCallback result) {
                setGiven(settings.getBoolean(EncodedStrings5.encodedString054, DEFAULT_ENABLED));
                givenScopes = settings.getStringSet(EncodedStrings5.encodedString055, ALL_CONSENT_KEYS);
            }
        });
    }

    /**
     * True only when the given flag is set and the current state reports every consent undefined.
     */
    private Boolean isGivenAllUndefined() {
        return isGiven() && state.get().isAllUndefined();
    }

    /**
     * True only when all three inputs are false; callers pass hasNoConsent() as the first one.
     * Example: enabled=false, required=false, consents present gives true, and setting any one of
     * them to true gives false.
     */
    private boolean computeEnabled(boolean consentUndefined, boolean enabled, boolean required) {
        return !enabled && !required && !consentUndefined;
    }

    private void publishFlag(boolean enabled) {
        eventBus.publish(new BooleanFlag(enabled));
    }

    /**
     * Marks the scopes "given_explicit" in the config's current consents, then goes through
     * setState, so the usual notifications apply.
     */
    @Override
    public void setRequiredScopes(Set<String> scopes) {
        SdkConfigManager configManager = sdkConfigManager;
        setState(ConsentState4.updateConsents(configManager.getConsent(), scopes, "given_explicit"));
    }

    @Override
    public ConsentState4 getState() {
        return state.get();
    }

    @Override
    public String getStatusValue() {
        // The checks run in order and the first match wins: with the enabled flag set the result
        // is "not_given_remote" whatever the consents hold.
        if (isEnabled()) {
            return "not_given_remote";
        } else if (isRequired()) {
            return "not_given_sdk";
        } else if (state.get().hasGivenConsent()) {
            return "given";
        } else if (state.get().hasDenied() || isGivenAllUndefined()) {
            return "not_given";
        } else {
            return "not_required";
        }
    }

    /**
     * Only config consents whose id is in the argument appear: "given_explicit" maps to GIVEN,
     * "denied" to DENIED, any other token to UNDEFINED. A requested scope missing from the config
     * is absent from the map, and a repeated id keeps its last entry.
     */
    @Override
    public Map<String, ConsentState> getConsentStates(Set<String> scopes) {
        Map<String, ConsentState> consentMap = new HashMap<>();
        for (TrackingInfo consent : sdkConfigManager.getConsent().getConsents()) {
            if (scopes.contains(consent.getSessionId())) {
                if (consent.getToken().equals("given_explicit")) {
                    consentMap.put(consent.getSessionId(), ConsentState.GIVEN);
                } else {
                    consentMap.put(consent.getSessionId(), consent.getToken().equals("denied") ? ConsentState.DENIED : ConsentState.UNDEFINED);
                }
            }
        }
        return consentMap;
    }

    /**
     * Writes the given flag read by isGiven, not the enabled flag, and publishes nothing.
     */
    @Override
    public void setEnabled(boolean enabled) {
        givenFlag.set(enabled);
    }

    @Override
    public void setEnabledAndSync(boolean enabled, boolean sync) {
        // The old result is taken before the write. Example: required false, consents present,
        // enabled going from true to false gives old false, new true, so BooleanFlag(true) is
        // published when sync is true.
        boolean prevValue = isRemote();
        boolean newValue = computeEnabled(state.get().hasNoConsent(), enabled, required.get());
        this.enabled.set(enabled);

        if (prevValue != newValue && sync) {
            publishFlag(newValue);
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled.get();
    }

    @Override
    public boolean isGiven() {
        return this.givenFlag.get();
    }

    @Override
    public boolean isRemote() {
        return computeEnabled(state.get().hasNoConsent(), enabled.get(), required.get());
    }

    @Override
    public Set<String> getGivenScopes() {
        return this.givenScopes;
    }


    @Override
    public void setGivenScopes(Set<String> scopes) {
        SdkConfigManager configManager = sdkConfigManager;
        setState(ConsentState4.updateConsents(configManager.getConsent(), scopes, "denied"));
    }

    /**
     * Routes to setEnabledAndSync with sync on, so it changes the enabled flag and can publish.
     */
    @Override
    public void setGiven(boolean enabled) {
        setEnabledAndSync(enabled, true);
    }

    /**
     * Writes the required flag; the new isRemote result is computed from the argument in place of
     * the stored required value.
     */
    @Override
    public void setGivenAndSync(boolean enabled, boolean sync) {
        boolean prevValue = isRemote();
        boolean newValue = computeEnabled(state.get().hasNoConsent(), this.enabled.get(), enabled);
        required.set(enabled);

        if (prevValue != newValue && sync) {
            publishFlag(newValue);
        }
    }

    @Override
    public void setRequired(boolean required) {
        setGivenAndSync(required, true);
    }

    @Override
    public boolean isRequired() {
        return this.required.get();
    }

    @Override
    public void setState(ConsentState4 state) {
        setStateAndNotify(state, true);
    }

    @Override
    public void setStateAndNotify(@NonNull ConsentState4 state, boolean notify) {
        // The old isRemote value must be read before the state swap, or a flip could not be
        // detected.
        boolean prevValue = this.isRemote();
        // The config is updated even when notify is false, so only the events depend on that
        // argument.
        sdkConfigManager.setConsent(state);
        ConsentState4 prev = this.state.getAndSet(state);
        boolean newValue = computeEnabled(this.state.get().hasNoConsent(), enabled.get(), required.get());
        // Compared against the state that was replaced; the two events are decided independently,
        // so one call can publish both.
        boolean hasSameConsentState = state.sameConsents(prev);

        if (notify) {
            if (prevValue != newValue) {
                publishFlag(newValue);
            }
            if (!hasSameConsentState) {
                eventBus.publish(new WrappedValue(this.state.get()));
            }
        }
    }

    @Override
    public void reset() {
        // Without a bus nothing is subscribed, and the settings reload in the constructor's
        // handler never runs.
        if (eventBus != null) {
            eventBus.subscribe(EmptyCallback.class, subscription);
        }
    }

    /**
     * Defaults are a null state, false flags and a null config manager. The constructor calls
     * settings directly, so build() throws NullPointerException when setSettings was not called.
     */
    public static class Builder {
        private SettingsStore settings;
        private EventBus3 eventBus;
        private ConsentState4 state = null;
        private boolean given = false;
        private boolean required = false;
        private SdkConfigManager sdkConfigManager = null;

        public Builder() {}

        public Builder setSettings(SettingsStore settings) {
            this.settings = settings;
            return this;
        }

        public Builder setState(ConsentState4 state) {
            this.state = state;
            return this;
        }

        public Builder setSdkConfigManager(SdkConfigManager sdkConfigManager) {
            this.sdkConfigManager = sdkConfigManager;
            return this;
        }

        public Builder setEventBus(EventBus3 eventBus) {
            this.eventBus = eventBus;
            return this;
        }

        public Builder setRequired(boolean required) {
            this.required = required;
            return this;
        }

        public Builder setGiven(boolean given) {
            this.given = given;
            return this;
        }

        public ConsentManager build() {
            return new ConsentManager(this);
        }
    }
}
