package com.alvotia.core;

import androidx.annotation.NonNull;

public class SensorValues {

    private final Float minValue;
    private final Float maxValue;
    private final double ratio;

    private SensorValues(Builder builder) {
        minValue = builder.minValue;
        maxValue = builder.maxValue;
        ratio = builder.ratio;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SensorValues that = (SensorValues) o;

        int compareRatio = Double.compare(that.ratio, ratio);
        if (compareRatio != 0) return false;

        if (minValue != null ? !minValue.equals(that.minValue) : that.minValue != null) return false;

        return maxValue != null ? maxValue.equals(that.maxValue) : that.maxValue == null;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = minValue != null ? minValue.hashCode() : 0;
        result = 31 * result + (maxValue != null ? maxValue.hashCode() : 0);
        temp = Double.doubleToLongBits(ratio);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }

    public Float getMinValue() {
        return minValue;
    }

    public double getRatio() {
        return ratio;
    }

    public Float getMaxValue() {
        return maxValue;
    }


    public static class Builder {

        private Float minValue;
        private Float maxValue;
        private double ratio;

        public Builder setMinValue(Float minValue) {
            this.minValue = minValue;
            return this;
        }

        public Builder setMaxValue(Float maxValue) {
            this.maxValue = maxValue;
            return this;
        }

        public Builder setRatio(double ratio) {
            this.ratio = ratio;
            return this;
        }

        public SensorValues build() {
            return new SensorValues(this);
        }

        public static Float getMinValue(Builder builder) {
            return builder.minValue;
        }

        public static Float getMaxValue(Builder builder) {
            return builder.maxValue;
        }

        public static double getRatio(Builder builder) {
            return builder.ratio;
        }
    }
}
