package com.alvotia.core;

/** Published when the app's connected state changes; carries the new state. */
public class ConnectivityEvent implements Signal {
    private final Boolean connected;

    public ConnectivityEvent(Boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected != null && connected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConnectivityEvent that = (ConnectivityEvent) o;

        return connected != null ? connected.equals(that.connected) : that.connected == null;
    }

    @Override
    public int hashCode() {
        return connected != null ? connected.hashCode() : 0;
    }
}
