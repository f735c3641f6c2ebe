package com.alvotia.core;

import androidx.annotation.NonNull;

public class NormalizedScore {

    private double value;

    public static final double MAX_VALUE = 1.0;
    public static final double MIN_VALUE = -1.0;

    private NormalizedScore(double value) {
        this.value = MathUtils.clamp(value, MIN_VALUE, MAX_VALUE);
    }

    public static NormalizedScore of(double value) {
        return new NormalizedScore(value);
    }

    public NormalizedScore() {
    }

    public double getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NormalizedScore) || getClass() != o.getClass()) {
            return false;
        }

        NormalizedScore that = (NormalizedScore) o;

        return Double.compare(that.value, value) == 0;
    }

    @Override
    public int hashCode() {
        long temp = Double.doubleToLongBits(value);
        return (int) (temp ^ (temp >>> 32));
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
