/*
 * Describes a switch that can be turned off locally, by default or remotely. It reports its state
 * through a status string limited to the four StatusValues.
 */
package com.alvotia.core;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ToggleState {

    boolean isLocallyDisabled();
    void setEnabled(boolean enabled);

    /** Switches location collection on or off at runtime (the app's local choice). */
    default void setLocallyEnabled(boolean enabled) {
        // Only forwards to setEnabled, so an implementation changes both methods by overriding
        // setEnabled.
        setEnabled(enabled);
    }
    boolean isEnabled();

    /**
     * The StringDef has SOURCE retention, so lint checks these values at build time only. Nothing
     * enforces them at runtime.
     */
    @StatusValues
    String getStatus();

    Boolean getOverride();
    void setRemotelyDisabled(boolean shouldDisable);
    boolean isRemotelyDisabled();
    boolean isDisabledByDefault();

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({StatusValues.LOCALLY_DISABLED_BY_DEFAULT, StatusValues.LOCALLY_DISABLED_AT_RUNTIME,
            StatusValues.REMOTELY_DISABLED, StatusValues.ENABLED})
    @interface StatusValues {
        String REMOTELY_DISABLED = "remotely_disabled";
        String ENABLED = "enabled";
        String LOCALLY_DISABLED_AT_RUNTIME = "locally_disabled_at_runtime";
        String LOCALLY_DISABLED_BY_DEFAULT = "locally_disabled_by_default";
    }
}
