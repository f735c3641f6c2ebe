/*
 * Holds a priority and three flags as a value object whose equals and hashCode cover all four
 * fields.
 */
package com.alvotia.core;

public class ScanOptions {

    /**
     * The fields are not final, but no method here changes them after construction.
     */
    private int priority;
    private boolean enabled;
    private boolean visible;
    private boolean cached;

    public ScanOptions(int priority, boolean enabled, boolean visible, boolean cached) {
        this.priority = priority;
        this.enabled = enabled;
        this.visible = visible;
        this.cached = cached;
    }

    public boolean isCached() {
        return cached;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isVisible() {
        return visible;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ScanOptions that = (ScanOptions) o;

        if (priority != that.priority) return false;
        if (enabled != that.enabled) return false;
        if (visible != that.visible) return false;
        return cached == that.cached;
    }

    @Override
    public int hashCode() {
        // Starts from priority and folds each flag in as 1 or 0 with a factor of 31; for example,
        // priority 2 with only enabled true gives ((2*31+1)*31+0)*31+0 = 60543.
        int result = priority;
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + (visible ? 1 : 0);
        result = 31 * result + (cached ? 1 : 0);
        return result;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
