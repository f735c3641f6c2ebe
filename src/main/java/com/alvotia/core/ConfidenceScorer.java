/*
 * Turns the ScanConfig origin of the previous DeviceIdentity into a version-3 SignalSnapshot whose
 * payload is a negated score scaled from its jitter percent, gated by the level given at
 * construction.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class ConfidenceScorer implements PairResolver {

    private final int level;

    public ConfidenceScorer(int targetLevel) {
        this.level = targetLevel;
    }

    private double toScore(int level) {
        final double s = level / 100.0;
        return -s;
    }

    private double computeScore(int os, int n) {
        double result = 0;

        switch (os) {
            case 0:
            case 1:
                // Only os values 0 and 1 can score, and only when n reaches level; with level 70,
                // n 85 gives -0.85 and n 60 gives 0.
                if (n >= level) {
                    result = toScore(n);
                }
                break;
        }
        return result;
    }

    @NonNull
    @Override
    public SignalSnapshot resolve(DeviceIdentity current, DeviceIdentity prev) {
        // No previous identity, or one without an origin, yields the bare version-3 snapshot.
        if (prev == null) {
            return SignalSnapshot.create(3);
        }
        ScanConfig joined = prev.getOrigin();
        if (joined == null) {
            return SignalSnapshot.create(3);
        }
        int detected = joined.getMaxAttempts();
        int conf = joined.getJitterPercent();
        final double score = computeScore(detected, conf);
        return new SignalSnapshot.Builder()
            .setVersion(3)
            .setFlagged(false)
            .setPayload(NormalizedScore.of(score))
            .setCode(Integer.valueOf(conf))
            .setLabel(DetectedActivity.nameFromType(detected))
            .build();
    }
}
