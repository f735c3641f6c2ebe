/*
 * Immutable holder for a nullable Boolean flag, a primitive score and a nullable boxed score,
 * created through StatsBuilder; equals and hashCode compare all three fields by value.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class Stats {
    private final Boolean flag;
    private final double score;
    private final Double boxedScore;

    public Double getBoxedScore() {
        return boxedScore;
    }

    @Override
    @NonNull
    public String toString() {
        // Returns Object's default class-name-and-hash text, not the field values.
        return super.toString();
    }

    /**
     * Private, so instances come only from StatsBuilder.build; builder fields left unset stay 0.0
     * or null.
     */
    private Stats(StatsBuilder builder) {
        this.flag = StatsBuilder.getFlag(builder);
        this.score = StatsBuilder.getScore(builder);
        this.boxedScore = StatsBuilder.getBoxedScore(builder);
    }

    public static class StatsBuilder {
        private double score;
        private Boolean flag;
        private Double boxedScore;

        public static double getScore(StatsBuilder stats) {
            return stats.score;
        }

        public static Boolean getFlag(StatsBuilder stats) {
            return stats.flag;
        }

        public static Double getBoxedScore(StatsBuilder stats) {
            return stats.boxedScore;
        }

        public StatsBuilder setScore(double score) {
            this.score = score;
            return this;
        }

        public StatsBuilder setFlag(Boolean flag) {
            this.flag = flag;
            return this;
        }

        public StatsBuilder setBoxedScore(Double boxedScore) {
            this.boxedScore = boxedScore;
            return this;
        }

        public Stats build() {
            return new Stats(this);
        }
    }

    public Boolean getFlag() {
        return flag;
    }

    public double getScore() {
        return score;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            Stats stats = (Stats) o;

            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
            if (Double.compare(stats.score, score) != 0) {
                return false;
            } else if (flag != null ? !flag.equals(stats.flag) : stats.flag != null) {
                return false;
            } else if (boxedScore != null) {
                return boxedScore.equals(stats.boxedScore);
            }
            else if (stats.boxedScore != null) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = (flag != null ? flag.hashCode() : 0);
        temp = Double.doubleToLongBits(score);
        // Folds score's 64 bits into an int by XORing the high half into the low half, the same
        // mix Double.hashCode uses.
        result = 31 * result + (int) (temp ^ temp >>> 32);
        // Each field is mixed in with the 31 multiplier, so a null boxed score adds 0 after the
        // shift.
        result = 31 * result + (boxedScore != null ? boxedScore.hashCode() : 0);

        return result;
    }
}
