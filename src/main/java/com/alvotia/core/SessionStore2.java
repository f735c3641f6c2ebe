package com.alvotia.core;

import android.content.Context;

public class SessionStore2 {
    private static final String TAG = LogTags.tagFor(SessionStore2.class);
    private static final String FIRST_OPENING_REGISTERED_KEY = "KEY_FIRST_OPENING_REGISTERED";
    private static final String LAST_SCREEN_SESSION_KEY = "KEY_LAST_SCREEN_SESSION";
    private static final String LAST_USER_SESSION_KEY = "KEY_LAST_USER_SESSION";

    public SessionStore2(Context context) {
        AppContext.setAppContext(context);
    }

    private PreferenceStore.PreferenceEditor openPreferences() {
        try {
            return PreferenceStore.getInstance(AppContext.getAppContext())
                    .openEditor(SdkIdentifiers.UserSessionDbNames.userSessionDbClass());
        } catch (IllegalArgumentException exception) {
            return PreferenceStore.getInstance(AppContext.getAppContext())
                    .openEditor(SdkIdentifiers.UserSessionDbNames.userSessionDbClass());
        }
    }

    /**
     * Cleans the screen session in the database.
     */
    public void clearScreenSession() {
        openPreferences()
                .remove(LAST_SCREEN_SESSION_KEY)
                .apply();
    }

    /**
     * Saves the screen session in the database.
     */
    public void saveScreenSession(ScreenSession session) {
        if (session != null) {
            try {
                String userSessionJson = UserSessionAdapter.toJsonString(session);
                openPreferences()
                        .putString(LAST_SCREEN_SESSION_KEY, userSessionJson)
                        .apply();
            } catch (JsonParseException e) {
                // The session is not stored when it can't be serialized.
            }
        }
    }

    /**
     * Saves if the first opening was registered in the database.
     */
    public void setFirstOpeningRegistered(boolean firstOpeningRegistered) {
        openPreferences()
                .putBoolean(FIRST_OPENING_REGISTERED_KEY, firstOpeningRegistered)
                .apply();
    }

    /**
     * Retrieves the screen session from the database.
     *
     * @return The screen session from the database if any exists, otherwise returns null.
     */
    public ScreenSession getScreenSession() {
        try {
            String userSessionJson = openPreferences().getString(LAST_SCREEN_SESSION_KEY);
            if (userSessionJson != null) {
                return UserSessionAdapter.fromJsonString(userSessionJson);
            }
        } catch (JsonParseException e) {
            clearScreenSession();
        }
        return null;
    }

    /**
     * Retrieves if the first opening was registered.
     *
     * @return true if first opening was registered, otherwise returns false.
     */
    public boolean isFirstOpeningRegistered() {
        return openPreferences().getBoolean(FIRST_OPENING_REGISTERED_KEY, false);
    }

    /**
     * Cleans the user session in the database.
     */
    public void clearUserSession() {
        openPreferences()
                .remove(LAST_USER_SESSION_KEY)
                .apply();
    }

    /**
     * Saves the user session in the database.
     */
    public void saveUserSession(ScreenSession session) {
        if (session != null) {
            try {
                String userSessionJson = UserSessionAdapter.toJsonString(session);
                openPreferences()
                        .putString(LAST_USER_SESSION_KEY, userSessionJson)
                        .apply();
            } catch (JsonParseException e) {
                // The session is not stored when it can't be serialized.
            }
        }
    }

    /**
     * Retrieves the user session from the database.
     *
     * @return The user session from the database if any exists, otherwise returns null.
     */
    public ScreenSession getUserSession() {
        try {
            String userSessionJson = openPreferences().getString(LAST_USER_SESSION_KEY);
            if (userSessionJson != null) {
                return UserSessionAdapter.fromJsonString(userSessionJson);
            }
        } catch (JsonParseException e) {
            clearUserSession();
        }
        return null;
    }
}
