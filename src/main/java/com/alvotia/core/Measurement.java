/*
 * Immutable value made of a double plus an optional score and count, created only through
 * MeasurementBuilder, whose static getters the private constructor reads. score and count are
 * boxed and may be null, and equals and hashCode treat null as a value of its own, so null and 0
 * differ.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class Measurement {

    private final double value;
    private final Double score;
    private final Integer count;

    /**
     * Private, so build is the only way to obtain an instance; the builder is read once and not
     * retained.
     */
    private Measurement(MeasurementBuilder b) {
        count = b.getCount(b);
        score = b.getScore(b);
        value = b.getValue(b);
    }

    public Double getScore() {
        return score;
    }

    public Integer getCount() {
        return count;
    }

    public double getValue() {
        return value;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Measurement that = (Measurement) o;

        // Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, unlike ==,
        // which keeps equals in line with the bit-based hash below.
        if (Double.compare(that.value, value) != 0) return false;
        // Null-safe comparison: two nulls match, while null against any value does not.
        if (count != null ? !count.equals(that.count) : that.count != null) return false;
        return score != null ? score.equals(that.score) : that.score == null;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = count != null ? count.hashCode() : 0;
        result = 31 * result + (score != null ? score.hashCode() : 0);
        // Hashes the raw bits of value, so 0.0 and -0.0 hash differently, just as Double.compare
        // treats them as different.
        temp = Double.doubleToLongBits(value);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    public static class MeasurementBuilder {

        /**
         * Stays 0.0 when setValue is never called, while score and count stay null.
         */
        private double value;

        private Double score;

        private Integer count;

        public static Integer getCount(MeasurementBuilder b) {
            return b.count;
        }

        public static Double getScore(MeasurementBuilder b) {
            return b.score;
        }

        public static double getValue(MeasurementBuilder b) {
            return b.value;
        }

        public MeasurementBuilder setValue(double value) {
            this.value = value;
            return this;
        }

        public MeasurementBuilder setScore(Double score) {
            this.score = score;
            return this;
        }

        public MeasurementBuilder setCount(Integer count) {
            this.count = count;
            return this;
        }

        public Measurement build() {
            return new Measurement(this);
        }

    }
}
