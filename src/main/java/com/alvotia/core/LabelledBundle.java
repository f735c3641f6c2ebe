package com.alvotia.core;

import android.os.Bundle;

import androidx.annotation.NonNull;

public class LabelledBundle implements Signal {

    @NonNull
    private final String label;

    private final Bundle extras;


    public LabelledBundle(@NonNull String label, Bundle extras) {
        this.label = label;
        this.extras = extras;
    }


    @NonNull
    public String getLabel() {
        return label;
    }


    public Bundle getExtras() {
        return extras;
    }


    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        LabelledBundle that = (LabelledBundle) o;

        if (!label.equals(that.label))
            return false;

        return extras != null ? extras.equals(that.extras) : that.extras == null;
    }

    @Override
    public int hashCode() {
        int result = label.hashCode();
        result = 31 * result + (extras != null ? extras.hashCode() : 0);
        return result;
    }
}
