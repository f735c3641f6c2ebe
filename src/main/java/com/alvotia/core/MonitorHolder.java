package com.alvotia.core;

import androidx.annotation.NonNull;

public class MonitorHolder implements Component {
    private ObservableEventBinding<ContactsPayload> monitors;

    private MonitorHolder(ObservableEventBinding<ContactsPayload> monitors) {
        this.monitors = monitors;
    }

    public static MonitorHolder of(ObservableEventBinding<ContactsPayload> monitors) {
        return new MonitorHolder(monitors);
    }

    public ObservableEventBinding<ContactsPayload> getMonitors() {
        return monitors;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MonitorHolder that = (MonitorHolder) o;

        return monitors != null ? monitors.equals(that.monitors) : that.monitors == null;
    }

    @Override
    public int hashCode() {
        return monitors != null ? monitors.hashCode() : 0;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
