package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

/**
 * Merges location samples received individually with the previous values, generating a single
 * prediction. Two samples are treated as the same location when
 * {@link #same(DeviceIdentity, DeviceIdentity)} holds.
 */
@SuppressWarnings("WeakerAccess")
public class LocationPredictor implements Merger {
    // region Constants
    final private static float defaultSmallWeight = 0.15f;
    final private static float defaultMediumWeight = 0.6f;
    final private static int defaultConfidenceWindowMinimumSamples = 1;
    final private static int defaultConfidenceWindowSize = 75;
    final private static float defaultProximityDistanceLimitMeters = 200f;
    final private static boolean defaultRunSimpleThresholdPairResolver = true;
    final private static boolean defaultRunProximityScorer = true;
    final private static boolean defaultRunTieredPairResolver = true;
    final private static boolean defaultRunSamplePairResolver = false;
    final private static double defaultSmallCoefficient = 0.75;
    final private static double defaultNearbyThreshold = 0.01;
    final private static double defaultSmallSpeedEquivalence = 0.75;
    final private static double defaultMediumCoefficient = 0.3;
    final private static double defaultHighCoefficient = 0.9;
    final private static double defaultLowCoefficient = 0.1;
    final private static double defaultModelWeight = 1.0;
    final private static double defaultAccuracyProximity = 0.75;
    // endregion

    /**
     * All of the default {@link PairResolver} filters of the {@link Merger} strategy.
     */
    public Set<PairResolver> SERIALIZER;
    /**
     * Scores the features produced by the {@link PairResolver} filters set in {@link #SERIALIZER}.
     */
    public RiskScorer model;

    /**
     * Public constructor for the class.
     *
     * @param settings The current {@link SettingsStore} configured for the location collection features.
     */
    public LocationPredictor(@NonNull final SettingsStore settings) {
        model = new RiskScorer(settings.getDouble(ConfigKeys.MODEL_WEIGHT, defaultModelWeight));
        SERIALIZER = new HashSet<>();
        buildFilters(SERIALIZER, settings);
    }

    /**
     * Execute all of the {@link #SERIALIZER} filters and calculate the location score using {@link #model}.
     *
     * @param features The set that will have the output of every {@link PairResolver} filter appended.
     * @param previous The previous location record.
     * @param current The current location record.
     * @return The location prediction score.
     */
    private NormalizedScore computeScore(final Set<SignalSnapshot> features, final DeviceIdentity previous, final DeviceIdentity current) {
        for (final PairResolver getter : SERIALIZER) {
            features.add(getter.resolve(previous, current));
        }

        return model.computeScore(features);
    }

    private LocationSample updateState(@NonNull final LocationSample override, final DeviceIdentity base) {
        if (base == null) {
            return override;
        }

        final LocationSample.Builder builder;
        // region Update the activity and speed
        if (!override.hasDetails()) {
            builder = override.toBuilder()
                    .setActivity("unknown")
                    .setDetails(base);
        } else {
            final DeviceIdentity details = override.getDetails();
            final Set<SignalSnapshot> features = new HashSet<>();
            final NormalizedScore score = computeScore(features, details, base);
            final double speed = model.absoluteValue(score);
            String activity = "unknown";
            if (score.getValue() != 0) {
                activity = score.getValue() < 0 ? "transit" : "stationary";
            }
            // The extras carry the features used in the calculation
            final LocationInfo extras = model.buildSummary(base, activity, speed, features);
            builder = new LocationSample.Builder()
                    .setActivity(activity)
                    .setDetails(base)
                    .setSpeed(speed)
                    .setExtras(extras);
        }
        // endregion

        return builder.build();
    }

    /**
     * Builds all default {@link PairResolver} filters set in {@link #SERIALIZER}.
     *
     * @param filters  The filters set that will have all filters added.
     * @param settings The current {@link SettingsStore} configured for the location collection features.
     */
    private void buildFilters(@NonNull final Set<PairResolver> filters, @NonNull final SettingsStore settings) {
        // region filters construction based on settings
        if (settings.getBoolean(ConfigKeys.THRESHOLD_RESOLVER_ENABLED, defaultRunSimpleThresholdPairResolver)) {
            filters.add(new ThresholdPairResolver.Builder()
                    .setMinCount(settings.getInt(ConfigKeys.THRESHOLD_MIN_COUNT, defaultConfidenceWindowMinimumSamples))
                    .setLowWeight(settings.getFloat(ConfigKeys.THRESHOLD_LOW_WEIGHT, defaultSmallWeight))
                    .setSampleEnabled(settings.getBoolean(ConfigKeys.THRESHOLD_SAMPLE_ENABLED, defaultRunSamplePairResolver))
                    .setHighWeight(settings.getDouble(ConfigKeys.THRESHOLD_HIGH_WEIGHT, defaultSmallSpeedEquivalence))
                    .setCutoffRatio(settings.getDouble(ConfigKeys.THRESHOLD_CUTOFF_RATIO, defaultNearbyThreshold))
                    .setStabilityRatio(settings.getDouble(ConfigKeys.THRESHOLD_STABILITY_RATIO, defaultSmallSpeedEquivalence))
                    .build());
        }

        if (settings.getBoolean(ConfigKeys.PROXIMITY_SCORER_ENABLED, defaultRunProximityScorer)) {
            filters.add(new ProximityScorer(
                    settings.getFloat(ConfigKeys.PROXIMITY_DISTANCE_LIMIT, defaultProximityDistanceLimitMeters),
                    settings.getDouble(ConfigKeys.PROXIMITY_ACCURACY, defaultAccuracyProximity)));
        }

        if (settings.getBoolean(ConfigKeys.TIERED_RESOLVER_ENABLED, defaultRunTieredPairResolver)) {
            filters.add(new TieredPairResolver.Builder()
                    .setMediumWeight(settings.getFloat(ConfigKeys.TIERED_MEDIUM_WEIGHT, defaultMediumWeight))
                    .setThirtyPercent(settings.getDouble(ConfigKeys.TIERED_MEDIUM_COEFFICIENT, defaultMediumCoefficient))
                    .setHighWeight(settings.getDouble(ConfigKeys.TIERED_HIGH_WEIGHT, defaultHighCoefficient))
                    .setLowWeight(settings.getDouble(ConfigKeys.TIERED_LOW_WEIGHT, defaultLowCoefficient))
                    .build());
        }

        filters.add(new ConfidenceScorer(settings.getInt(ConfigKeys.CONFIDENCE_WINDOW_SIZE, defaultConfidenceWindowSize)));
        // endregion
    }

    /**
     * Generates a single prediction of the given physical device location, merged with the previously
     * stored prediction.
     *
     * @param next    The pair of location information that will be merged into a single prediction.
     * @param current The most updated device location.
     */
    @Override
    public WindowCheck merge(@NonNull final WindowCheck next,
                             final DeviceIdentity current) {
        // region creating next prediction and updating previous
        final LocationSample base = next.getBase();

        final LocationSample updated = updateState(base, current);

        return new WindowCheck.Builder()
                .withOverride(base)
                .withBase(updated)
                .build();
        // endregion
    }

    /**
     * Tells if the pair of locations acts like two estimations of the same location.
     *
     * @param previous The previous, original wrapped device location.
     * @param current  The next, most current wrapped device location.
     * @return {@code true} if both belongs to the same location, {@code false} otherwise.
     */
    @Override
    public boolean same(final DeviceIdentity previous, final DeviceIdentity current) {
        final Set<SignalSnapshot> nothing = new HashSet<>();
        final NormalizedScore score = computeScore(nothing, previous, current);

        return score.getValue() > 0;
    }
}
