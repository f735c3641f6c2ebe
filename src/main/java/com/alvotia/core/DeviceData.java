/*
 * Wraps one ScreenSession as a Signal whose equality and hash depend only on that session, which
 * may be null.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class DeviceData implements Signal {

    private ScreenSession session;

    public DeviceData(final ScreenSession session) {
        this.session = session;
    }

    public ScreenSession getSession() {
        return session;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeviceData that = (DeviceData) o;

        // Two holders with null sessions are equal, and hashCode gives both of them 0, which keeps
        // the two methods consistent.
        return session != null ? session.equals(that.session) : that.session == null;
    }

    @Override
    public int hashCode() {
        return session != null ? session.hashCode() : 0;
    }

    @NonNull
    @Override
    public String toString() {
        // Returns Object's default text (class name and hash), not the session.
        return super.toString();
    }
}
