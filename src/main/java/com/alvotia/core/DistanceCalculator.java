package com.alvotia.core;

/**
 * Measures the movement between two location records for the visits predictor: the distance between
 * their fixes, the time between them and the average speed, and from these the radius of the geofence
 * placed around the current fix. The radius is the distance just travelled, kept between the
 * configured default and maximum radius, so a user moving at the same pace leaves the geofence by the
 * next fix.
 */
public class DistanceCalculator {
    private final SettingsStore settings;

    public DistanceCalculator(SettingsStore settings) {
        this.settings = settings;
    }

    private static LocationSnapshot fixOf(DeviceIdentity identity) {
        if (identity == null || identity.getSignature() == null) {
            return null;
        }
        return identity.getSignature().getWindow();
    }

    public PredictedGeofenceEvent calculate(DeviceIdentity previous, DeviceIdentity current) {
        int defaultRadius = settings.getInt(EncodedStrings5.encodedString144, VisitsPredictor.DEFAULT_RADIUS_METERS);
        int maxRadius = settings.getInt(EncodedStrings5.encodedString145, VisitsPredictor.MAX_RADIUS_METERS);

        LocationSnapshot from = fixOf(previous);
        LocationSnapshot to = fixOf(current);
        double distance = 0;
        long duration = 0;
        double velocity = 0;
        if (from != null && to != null) {
            distance = GeoUtils.computeDistance(from.getLatitude(), from.getLongitude(),
                    to.getLatitude(), to.getLongitude());
            duration = Math.max(0L, to.getTime() - from.getTime());
            if (duration > 0) {
                velocity = distance / (duration / 1000.0);
            }
        }

        double radius = Math.min(maxRadius, Math.max(defaultRadius, distance));

        return new PredictedGeofenceEvent.PredictedGeofenceEventBuilder()
                .setDistance(distance)
                .setMovementDuration(duration)
                .setAverageVelocity(velocity)
                .setGeofenceRadius(radius)
                .build();
    }
}
