package com.alvotia.core;

import androidx.annotation.NonNull;

public class Settings2 {
    private final boolean active;
    private final boolean ready;
    private final Callback payload;

    private Settings2(SettingsBuilder y) {
        this.active = SettingsBuilder.isActive(y);
        this.ready= SettingsBuilder.isReady(y);
        this.payload = SettingsBuilder.getPayload(y);
    }

    public boolean isReady() {
        return this.ready;
    }

    public Callback getPayload() {
        return this.payload;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Settings2 that = (Settings2) o;

        if (active != that.active) return false;
        if (ready != that.ready) return false;
        return payload != null ? payload.equals(that.payload) : that.payload == null;

    }

    @Override
    public int hashCode() {
        int result = (active ? 1 : 0);
        result = 31 * result + (ready ? 1 : 0);
        result = 31 * result + (payload != null ? payload.hashCode() : 0);
        return result;
    }

    public boolean isActive() {
        return this.active;
    }

    public static class SettingsBuilder {
        private boolean active;
        private boolean ready;
        private Callback payload;

        public static Callback getPayload(SettingsBuilder y) {
            return y.payload;
        }

        public static boolean isActive(SettingsBuilder y) {
            return y.active;
        }

        public static boolean isReady(SettingsBuilder y) {
            return y.ready;
        }

        public SettingsBuilder withPayload(Callback payload) {
            this.payload = payload;
            return this;
        }


        public SettingsBuilder withActive(boolean active) {
            this.active = active;
            return this;
        }

        public Settings2 build() {
            return new Settings2(this);
        }

        public SettingsBuilder withReady(boolean ready) {
            this.ready = ready;
            return this;
        }
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }
}
