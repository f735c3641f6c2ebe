/*
 * Combines an optional local override with two boolean flags to decide a feature's status and
 * whether location collection should run. isDisabledByDefault takes the override when one is set
 * and otherwise the remoteEnabled flag; isLocallyDisabled also requires the enabled flag. Each
 * setter then re-runs updateLocationCollection, which starts or stops the listener from
 * ServiceLocator2.
 */
package com.alvotia.core;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Thread-safe toggle state for SDK features.
 * <p>
 * It keeps the local and remote states of a feature apart.
 */
public class FeatureToggle implements ToggleState {
    private static final String TAG = LogTags.tagFor(FeatureToggle.class);

    /**
     * remoteEnabled is written only by the constructor, enabled changes through
     * setRemotelyDisabled, and localOverride stays null until the builder or setEnabled supplies a
     * value.
     */
    private AtomicBoolean remoteEnabled;
    private AtomicReference<Boolean> localOverride;
    private AtomicBoolean enabled;

    private static final boolean DEFAULT_REMOTE_ENABLED = true;
    private static final boolean DEFAULT_LOCAL_ENABLED = true;

    public static class Builder {
        private Boolean remoteDefault;
        private Boolean localOverride;
        private Boolean enabledDefault;

        public static Boolean getEnabledDefault(Builder b) {
            return b.enabledDefault;
        }

        public static Boolean getRemoteDefault(Builder b) {
            return b.remoteDefault;
        }

        public static Boolean getLocalOverride(Builder b) {
            return b.localOverride;
        }

        public Builder setEnabledDefault(Boolean enabledDefault) {
            this.enabledDefault = enabledDefault;
            return this;
        }

        public Builder setLocalOverride(Boolean localOverride) {
            this.localOverride = localOverride;
            return this;
        }

        public Builder setRemoteDefault(Boolean remoteDefault) {
            this.remoteDefault = remoteDefault;
            return this;
        }

        /**
         * Finalizes the builder and creates the {@link FeatureToggle} instance.
         *
         * @return constructed {@link FeatureToggle}
         */
        public FeatureToggle build() {
            return new FeatureToggle(this);
        }

    }

    private FeatureToggle(Builder builder) {
        // A null builder value falls back to true for both flags, while a null override stays null
        // and so defers to remoteEnabled.
        this.remoteEnabled = new AtomicBoolean(Builder.getRemoteDefault(builder) != null ? Builder.getRemoteDefault(builder) : DEFAULT_REMOTE_ENABLED);
        this.localOverride = new AtomicReference<>(Builder.getLocalOverride(builder));
        this.enabled = new AtomicBoolean(Builder.getEnabledDefault(builder) != null ? Builder.getEnabledDefault(builder) : DEFAULT_LOCAL_ENABLED);
    }

    /**
     * Synchronizes the location collector lifecycle with the current toggle state.
     */
    private void updateLocationCollection() {
        // Starting needs both Services.isLocationTrackingAllowed() and a true isLocallyDisabled;
        // every other case calls onStop, and each setter call re-issues start or stop even when
        // nothing changed.
        if (Services.getInstance().isLocationTrackingAllowed() && isLocallyDisabled()) {
            final Listener listener = ServiceLocator2.getListener();
            listener.onStart();
            listener.onWarning("location_collection_enabled");
        } else {
            ServiceLocator2.getListener().onStop();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isLocallyDisabled() {
        return isDisabledByDefault() && isEnabled();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEnabled(boolean enabled) {
        // The override is stored as given and replaces any earlier one; nothing here clears it
        // back to null.
        localOverride.set(enabled);

        updateLocationCollection();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled() {
        return enabled.get();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getStatus() {
        // An override of false gives "locally_disabled_at_runtime"; no override with remoteEnabled
        // false gives "locally_disabled_by_default"; an override of true with enabled false gives
        // "remotely_disabled"; anything else gives "enabled".
        if (isDisabledByDefault() != true) {
            return getOverride() != null ? "locally_disabled_at_runtime" : "locally_disabled_by_default";
        } else {
            if (isEnabled() != true) {
                return "remotely_disabled";
            }

            return "enabled";
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean getOverride() {
        return localOverride.get();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setRemotelyDisabled(boolean remoteEnabled) {
        this.enabled.set(remoteEnabled);

        updateLocationCollection();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isRemotelyDisabled() {
        return remoteEnabled.get() == true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isDisabledByDefault() {
        Boolean localOverride = getOverride();

        // A set override wins outright: an override of false reports false even when remoteEnabled
        // is true.
        if (localOverride != null) {
            return localOverride == true;
        }

        return isRemotelyDisabled();
    }

}
