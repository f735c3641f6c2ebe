package com.alvotia.core;

import androidx.annotation.NonNull;

public class SignalReading {
    private final String label;
    private final Integer count;
    private final double value;

    private SignalReading(Builder builder) {
        label = Builder.getLabel(builder);
        count = Builder.getCount(builder);
        value = Builder.getValue(builder);
    }

    public double getValue() {
        return value;
    }

    public Integer getCount() {
        return count;
    }

    @Override
    @SuppressWarnings("RedundantIfStatement")
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SignalReading rufDetails = (SignalReading) o;

        if (Double.compare(rufDetails.value, value) != 0) return false;
        if (label != null ? !label.equals(rufDetails.label) : rufDetails.label != null)
            return false;
        if (count != null ? !count.equals(rufDetails.count) : rufDetails.count != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = label != null ? label.hashCode() : 0;
        result = 31 * result + (count != null ? count.hashCode() : 0);
        temp = Double.doubleToLongBits(value);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    public String getLabel() {
        return label;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }

    public static class Builder {

        private double value;

        private String label;

        private Integer count;

        public Builder setValue(double value) {
            this.value = value;
            return this;
        }

        public Builder setCount(Integer count) {
            this.count = count;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public SignalReading build() {
            return new SignalReading(this);
        }

        private static double getValue(Builder builder) {
            return builder.value;
        }

        private static String getLabel(Builder builder) {
            return builder.label;
        }

        private static Integer getCount(Builder builder) {
            return builder.count;
        }
    }
}
