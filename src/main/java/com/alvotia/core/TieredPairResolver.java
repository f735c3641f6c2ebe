package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Compares the cell towers seen by two location records (version 0 feature), by cell identity
 * (type, MCC, MNC, area code, cell id; the signal level is ignored). The share of towers in common,
 * out of the larger set, falls into tiers: all in common scores {@code +highWeight}, at least
 * {@code thirtyPercent} scores {@code +mediumWeight}, some overlap scores {@code +lowWeight} and no
 * overlap scores {@code -mediumWeight}.
 */
public final class TieredPairResolver implements PairResolver {
    private static final int VERSION = 0;

    private final float mediumWeight;
    private final double thirtyPercent;
    private final double highWeight;
    private final double lowWeight;

    private TieredPairResolver(Builder builder) {
        this.mediumWeight = builder.mediumWeight;
        this.thirtyPercent = builder.thirtyPercent;
        this.highWeight = builder.highWeight;
        this.lowWeight = builder.lowWeight;
    }

    private static Set<String> cellIds(TimedSignals signals) {
        Set<String> ids = new HashSet<>();
        Collection<CellInfoSnapshot> cells = signals.getSignals();
        if (cells != null) {
            for (CellInfoSnapshot cell : cells) {
                if (cell != null && cell.isValid()) {
                    ids.add(cell.getType() + ":" + cell.getMcc() + ":" + cell.getMnc() + ":"
                            + cell.getAreaCode() + ":" + cell.getCellId());
                }
            }
        }
        return ids;
    }

    private double scoreFor(double ratio) {
        if (ratio >= 1.0) {
            return highWeight;
        }
        if (ratio >= thirtyPercent) {
            return mediumWeight;
        }
        if (ratio > 0) {
            return lowWeight;
        }
        return -mediumWeight;
    }

    @NonNull
    @Override
    public SignalSnapshot resolve(DeviceIdentity previous, DeviceIdentity current) {
        if (previous == null || current == null || !previous.hasEnvironment() || !current.hasEnvironment()) {
            return SignalSnapshot.create(VERSION);
        }
        Set<String> left = cellIds(previous.getEnvironment());
        Set<String> right = cellIds(current.getEnvironment());
        if (left.isEmpty() || right.isEmpty()) {
            return SignalSnapshot.create(VERSION);
        }

        Set<String> common = new HashSet<>(left);
        common.retainAll(right);
        double ratio = (double) common.size() / Math.max(left.size(), right.size());

        return new SignalSnapshot.Builder()
                .setVersion(VERSION)
                .setFlagged(ratio >= thirtyPercent)
                .setValidFlag(!common.isEmpty())
                .setScoreValue(ratio)
                .setPayload(NormalizedScore.of(scoreFor(ratio)))
                .build();
    }

    public static final class Builder {
        private float mediumWeight;
        private double thirtyPercent;
        private double highWeight;
        private double lowWeight;

        public Builder setMediumWeight(float mediumWeight) {
            this.mediumWeight = mediumWeight;
            return this;
        }

        public Builder setThirtyPercent(double thirtyPercent) {
            this.thirtyPercent = thirtyPercent;
            return this;
        }

        public Builder setHighWeight(double highWeight) {
            this.highWeight = highWeight;
            return this;
        }

        public Builder setLowWeight(double lowWeight) {
            this.lowWeight = lowWeight;
            return this;
        }

        public TieredPairResolver build() {
            return new TieredPairResolver(this);
        }
    }
}
