package com.alvotia.core;

/**
 * A one-off sync job (the retry of a failed upload, see {@link SessionSyncManager}), scheduled
 * through {@link Listener2#schedule(JobSpec)}.
 */
public class JobSpec {
    private final int priority;
    private final String name;
    private final String label;
    private final long delay;
    private final boolean enabled;
    private final boolean repeating;

    private JobSpec(Builder builder) {
        this.priority = builder.priority;
        this.name = builder.name;
        this.label = builder.label;
        this.delay = builder.delay;
        this.enabled = builder.enabled;
        this.repeating = builder.repeating;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** The job id. */
    public int getPriority() {
        return priority;
    }

    /** The action delivered when the job runs. */
    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    /** Delay before the job runs, in milliseconds. */
    public long getDelay() {
        return delay;
    }

    /** Whether the job is kept across reboots. */
    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRepeating() {
        return repeating;
    }

    public static class Builder {
        private int priority;
        private String name;
        private String label;
        private long delay;
        private boolean enabled;
        private boolean repeating;

        public Builder setId(int id) {
            this.priority = id;
            return this;
        }

        public Builder setTag(String name) {
            this.name = name;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public Builder setBluetoothOn(boolean persisted) {
            this.enabled = persisted;
            return this;
        }

        public Builder setRepeating(boolean repeating) {
            this.repeating = repeating;
            return this;
        }

        public JobSpec build() {
            return new JobSpec(this);
        }
    }
}
