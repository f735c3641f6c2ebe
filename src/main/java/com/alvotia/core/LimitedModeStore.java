package com.alvotia.core;

import android.content.Context;

import androidx.annotation.NonNull;

public class LimitedModeStore {
    private static final String limitedModeKey = "limited_mode", logTag = LogTags.tagFor(LimitedModeStore.class);
    private final Logger logger;

    public LimitedModeStore(Context context) {
        AppContext.setAppContext(context);
        this.logger = Services.getLogger();
    }

    public void setLimitedMode(boolean enabled) {
        PreferenceStore.PreferenceEditor preferenceEditor = openPrefs();
        preferenceEditor.putBoolean(limitedModeKey, enabled).apply();
    }

    public boolean isLimitedMode() {
        return openPrefs().getBoolean(limitedModeKey, false);
    }

    @NonNull
    private PreferenceStore.PreferenceEditor openPrefs() {

        try {
            return PreferenceStore.of(AppContext.getAppContext()).getEditor(PreferenceFiles.LIMITED_MODE.getFileName());
        } catch (IllegalArgumentException e) {
            logger.log(logTag, e, ErrorSeverity.WARNING, false);
        }

        return PreferenceStore.of(AppContext.getAppContext()).getEditor(PreferenceFiles.LIMITED_MODE.getFileName());

    }

}
