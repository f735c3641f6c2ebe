package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.Collection;

public class DeviceSignalConfig implements Component {
    private int flags;
    private ObservableEventBinding<CountedEntries> signals;
    private ObservableEventBinding<RuleSet> policies;
    private Collection<ReadingStats> entries;

    private DeviceSignalConfig(Builder builder) {
        flags = builder.flags;
        signals = builder.signals;
        policies = builder.policies;
        entries = builder.entries;
    }
    public ObservableEventBinding<RuleSet> getPolicies() {
        return policies;
    }
    public int getFlags() {
        return flags;
    }
    public ObservableEventBinding<CountedEntries> getSignals() {
        return signals;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeviceSignalConfig that = (DeviceSignalConfig) o;

        if (flags != that.flags) return false;
        if (signals != null ? !signals.equals(that.signals) : that.signals != null) return false;
        if (policies != null ? !policies.equals(that.policies) : that.policies != null) return false;
        return entries != null ? entries.equals(that.entries) : that.entries == null;
    }

    @Override
    public int hashCode() {
        int result = flags;
        result = 31 * result + (signals != null ? signals.hashCode() : 0);
        result = 31 * result + (policies != null ? policies.hashCode() : 0);
        result = 31 * result + (entries != null ? entries.hashCode() : 0);
        return result;
    }

    public Collection<ReadingStats> getEntries() {
        return entries;
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }

    public static class Builder {
        private int flags;
        private ObservableEventBinding<CountedEntries> signals;
        private ObservableEventBinding<RuleSet> policies;
        private Collection<ReadingStats> entries;

        public Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public Builder setSignals(ObservableEventBinding<CountedEntries> signals) {
            this.signals = signals;
            return this;
        }

        public Builder setPolicies(ObservableEventBinding<RuleSet> policies) {
            this.policies = policies;
            return this;
        }

        public Builder setEntries(Collection<ReadingStats> entries) {
            this.entries = entries;
            return this;
        }

        public DeviceSignalConfig build() {
            return new DeviceSignalConfig(this);
        }
    }
}
