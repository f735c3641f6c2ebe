package com.alvotia.core;

import android.app.Activity;

import androidx.annotation.NonNull;

public class ScreenIdentity {
    private String name;
    private int index;

    /**
     * Creates an identity from the activity's simple class name and an index.
     *
     * @param activity The activity associated with the screen.
     * @param index    The index of the screen.
     */
    public ScreenIdentity(Activity activity, int index) {
        if (activity != null) {
            this.name = activity.getClass().getSimpleName();
        }

        this.index = index;
    }

    /**
     * Creates an identity from a name and an index.
     *
     * @param name  The name of the screen.
     * @param index The index of the screen.
     */
    public ScreenIdentity(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        ScreenIdentity that = (ScreenIdentity) other;

        if (index != that.index) return false;
        return name != null ? name.equals(that.name) : that.name == null;
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + index;
        return result;
    }

    public int getIndex() {
        return index;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
