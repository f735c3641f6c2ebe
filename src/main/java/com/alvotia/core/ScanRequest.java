package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

public class ScanRequest implements Signal {
    @NonNull
    private final Set<Dimensions> items;
    private final int priority;
    private final ObservableEventBinding<SettingsSnapshot> callback;

    public static class Builder {
        private Set<Dimensions> items;
        private final int priority;
        private ObservableEventBinding<SettingsSnapshot> callback;

        public Builder(int priority) {
            this.priority = priority;
        }

        public Builder withCallback(ObservableEventBinding<SettingsSnapshot> callback) {
            this.callback = callback;

            return this;
        }

        public Builder withItems(Set<Dimensions> items) {
            this.items = items;

            return this;
        }

        public ScanRequest build() {
            return new ScanRequest(this);
        }
    }

    private ScanRequest(Builder builder) {
        this.priority = builder.priority;
        this.callback = builder.callback;
        this.items = builder.items != null ? builder.items : new HashSet<>();
    }

    @NonNull
    public Set<Dimensions> getItems() {
        return items;
    }

    public ObservableEventBinding<SettingsSnapshot> getCallback() {
        return callback;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ScanRequest that = (ScanRequest) o;

        if (priority != that.priority) {
            return false;
        }
        if (callback != null ? !callback.equals(that.callback) : that.callback != null) {
            return false;
        }

        return items.equals(that.items);
    }

    @Override
    public int hashCode() {
        int result = priority;
        result = 31 * result + (callback != null ? callback.hashCode() : 0);
        result = 31 * result + items.hashCode();
        return result;
    }

    public int getPriority() {
        return priority;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
