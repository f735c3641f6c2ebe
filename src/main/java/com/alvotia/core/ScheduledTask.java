/*
 * Immutable holder of a priority, a name and a Runnable; it runs nothing itself. The NonNull marks
 * are annotations only, and the constructor does not check its arguments.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class ScheduledTask {

    private final int priority;
    private final String name;
    private final Runnable action;

    public ScheduledTask(int priority, @NonNull String name, @NonNull Runnable action) {
        this.priority = priority;
        this.name = name;
        this.action = action;
    }

    public int getPriority() {
        return priority;
    }

    @NonNull
    public Runnable getAction() {
        return action;
    }

    @NonNull
    public String getName() {
        return name;
    }
}
