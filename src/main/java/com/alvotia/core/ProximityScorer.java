/*
 * Scores how close two devices are from their latest location reports. resolve gathers each side's
 * report, and computeWeight multiplies an accuracy factor by a piecewise linear distance factor.
 * applyOffset then narrows the score when either carrier flag is set. The snapshot holds a
 * within-threshold flag, the distance, the mean accuracy and the score, and a missing identity,
 * signature or report yields a bare version-1 snapshot.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class ProximityScorer implements PairResolver {
    private final float threshold;
    private final double maxOffset;

    private static final float UPPER_LIMIT = 500.0f;
    private static final float MARGIN = 50.0f;

    public ProximityScorer(float threshold, double maxOffset) {
        this.threshold = threshold;
        this.maxOffset = maxOffset;
    }

    // Clamps the score to [-maxOffset, maxOffset] when either side has its flag set.
    private double applyOffset(double score, TimedFlags left, TimedFlags right) {
        if (left == null && right == null) {
            return score;
        }
        if (isActive(left) || isActive(right)) {
            return MathUtils.clamp(score, -maxOffset, maxOffset);
        }
        return score;
    }

    // Maps accuracy linearly to [0,1]: 1 at 50m or better, 0 at 500m or worse.
    private double normalize(final float accuracy) {
        // The slope is -1/450 and the intercept 500/450. For example, 275 m gives 1.111 - 0.611 =
        // 0.5.
        double slope = -0.0022222222222222222;
        double intercept = 1.1111111111111112;
        return MathUtils.clamp(MathUtils.affine(accuracy, intercept, slope), 0.0, 1.0);
    }

    private double computeWeight(float distanceMeters, float accuracyA, float accuracyB) {
        double accFactorA = normalize(accuracyA);
        double accFactorB = normalize(accuracyB);
        // Both accuracies count equally: 50 m and 500 m give factors 1 and 0, so the average is
        // 0.5.
        double accFactor = 0.5 * (accFactorA + accFactorB);

        double slope;
        double intercept;

        // Inside the threshold the factor falls from 1 at 50 m to 0 at the threshold; beyond it,
        // the factor falls from 0 to -1 at 500 m. With a threshold of 200, 125 m gives 200/150 -
        // 125/150 = 0.5, and 350 m gives 200/300 - 350/300 = -0.5.
        if (distanceMeters <= threshold) {
            slope = -1.0 / (threshold - MARGIN);
            intercept = threshold / (threshold - MARGIN);
        } else {
            slope = -1.0 / (UPPER_LIMIT - threshold);
            intercept = threshold / (UPPER_LIMIT - threshold);
        }

        // Clamping holds distances under 50 m at 1 and over 500 m at -1, so the returned weight
        // stays within [-1, 1].
        double distanceFactor = MathUtils.clamp(MathUtils.affine(distanceMeters, intercept, slope), -1.0, 1.0);
        return accFactor * distanceFactor;
    }

    private boolean isActive(TimedFlags state) {
        return state != null && 1 == state.getFlags();
    }

    @NonNull
    @Override
    public SignalSnapshot resolve(DeviceIdentity left, DeviceIdentity right) {
        if (left == null || right == null) {
            return SignalSnapshot.create(1);
        }
        SessionConfig leftSignature = left.getSignature();
        SessionConfig rightSignature = right.getSignature();
        if (leftSignature == null || rightSignature == null) {
            return SignalSnapshot.create(1);
        }
        LocationSnapshot leftReport = leftSignature.getWindow();
        LocationSnapshot rightReport = rightSignature.getWindow();
        if (leftReport == null || rightReport == null) {
            return SignalSnapshot.create(1);
        }

        float accuracyA = leftReport.getAccuracy();
        float accuracyB = rightReport.getAccuracy();
        // The average of the two accuracies, stored as the snapshot's max value.
        float maxAccuracy = 0.5f * (accuracyA + accuracyB);
        float distance = GeoUtils.computeDistance(
                leftReport.getLatitude(), leftReport.getLongitude(),
                rightReport.getLatitude(), rightReport.getLongitude());
        // This uses the same boundary as computeWeight. When the threshold is above 50 m, a
        // flagged pair therefore never gets a negative distance factor.
        boolean isFlagged = distance <= threshold;

        double score = computeWeight(distance, accuracyA, accuracyB);
        double adjustedScore = applyOffset(score, left.getCarrier(), right.getCarrier());

        return new SignalSnapshot.Builder()
                .setVersion(1)
                .setFlagged(isFlagged)
                .setMinValue(distance)
                .setMaxValue(maxAccuracy)
                .setPayload(NormalizedScore.of(adjustedScore))
                .build();
    }
}
