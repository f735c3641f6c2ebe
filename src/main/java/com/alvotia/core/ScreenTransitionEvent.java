package com.alvotia.core;

/** Posted when a screen session closes: the closed screen session and the user session it was in. */
public class ScreenTransitionEvent implements Signal {
    private final ScreenSession screenSession;
    private final ScreenSession userSession;

    public ScreenTransitionEvent(ScreenSession screenSession, ScreenSession userSession) {
        this.screenSession = screenSession;
        this.userSession = userSession;
    }

    public ScreenSession getScreenSession() {
        return screenSession;
    }

    public ScreenSession getUserSession() {
        return userSession;
    }
}
