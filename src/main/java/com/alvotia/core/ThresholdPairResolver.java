package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Compares the Wi-Fi scans of two location records (version 2 feature). The overlap ratio is the share
 * of access points (by BSSID) seen in both scans: at or above the stability ratio the two records look
 * like the same place and score {@code +highWeight}; at or below the cutoff ratio they look like
 * different places and score {@code -lowWeight}; in between the score is interpolated linearly. With
 * fewer than {@code minCount} access points in common (and some overlap) the pair is not scored.
 * With sample mode on, the overlap is measured against the smaller scan instead of the union of both.
 */
public final class ThresholdPairResolver implements PairResolver {
    private static final int VERSION = 2;

    private final int minCount;
    private final float lowWeight;
    private final boolean sampleEnabled;
    private final double highWeight;
    private final double cutoffRatio;
    private final double stabilityRatio;

    private ThresholdPairResolver(Builder builder) {
        this.minCount = builder.minCount;
        this.lowWeight = builder.lowWeight;
        this.sampleEnabled = builder.sampleEnabled;
        this.highWeight = builder.highWeight;
        this.cutoffRatio = builder.cutoffRatio;
        this.stabilityRatio = builder.stabilityRatio;
    }

    private static Set<String> bssids(SignalBatch batch) {
        Set<String> ids = new HashSet<>();
        Collection<ScanResultInfo> items = batch.getItems();
        if (items != null) {
            for (ScanResultInfo item : items) {
                if (item != null && item.getBssid() != null) {
                    ids.add(item.getBssid());
                }
            }
        }
        return ids;
    }

    private double scoreFor(double ratio) {
        if (ratio >= stabilityRatio) {
            return highWeight;
        }
        if (ratio <= cutoffRatio) {
            return -lowWeight;
        }
        double position = (ratio - cutoffRatio) / (stabilityRatio - cutoffRatio);
        return -lowWeight + position * (highWeight + lowWeight);
    }

    @NonNull
    @Override
    public SignalSnapshot resolve(DeviceIdentity previous, DeviceIdentity current) {
        if (previous == null || current == null || !previous.hasToken() || !current.hasToken()) {
            return SignalSnapshot.create(VERSION);
        }
        Set<String> left = bssids(previous.getToken());
        Set<String> right = bssids(current.getToken());
        if (left.isEmpty() || right.isEmpty()) {
            return SignalSnapshot.create(VERSION);
        }

        Set<String> common = new HashSet<>(left);
        common.retainAll(right);
        int count = common.size();
        if (count > 0 && count < minCount) {
            return SignalSnapshot.create(VERSION);
        }

        double base;
        if (sampleEnabled) {
            base = Math.min(left.size(), right.size());
        } else {
            Set<String> union = new HashSet<>(left);
            union.addAll(right);
            base = union.size();
        }
        double ratio = count / base;

        return new SignalSnapshot.Builder()
                .setVersion(VERSION)
                .setFlagged(ratio >= stabilityRatio)
                .setCountValue(count)
                .setScoreValue(ratio)
                .setPayload(NormalizedScore.of(scoreFor(ratio)))
                .build();
    }

    public static final class Builder {
        private int minCount;
        private float lowWeight;
        private boolean sampleEnabled;
        private double highWeight;
        private double cutoffRatio;
        private double stabilityRatio;

        public Builder setMinCount(int minCount) {
            this.minCount = minCount;
            return this;
        }

        public Builder setLowWeight(float lowWeight) {
            this.lowWeight = lowWeight;
            return this;
        }

        public Builder setSampleEnabled(boolean sampleEnabled) {
            this.sampleEnabled = sampleEnabled;
            return this;
        }

        public Builder setHighWeight(double highWeight) {
            this.highWeight = highWeight;
            return this;
        }

        public Builder setCutoffRatio(double cutoffRatio) {
            this.cutoffRatio = cutoffRatio;
            return this;
        }

        public Builder setStabilityRatio(double stabilityRatio) {
            this.stabilityRatio = stabilityRatio;
            return this;
        }

        public ThresholdPairResolver build() {
            return new ThresholdPairResolver(this);
        }
    }
}
