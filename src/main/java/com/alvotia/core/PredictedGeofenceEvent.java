/*
 * Immutable value holding a distance, a movement duration, an average velocity and a geofence
 * radius, created only through its nested builder. The builder's setters chain, and build copies
 * the four current values into a new event. The copy constructor seeds a builder from an existing
 * event, so one field can be changed without touching the others. The class implements Signal, and
 * equals and hashCode treat all four fields as its identity.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class PredictedGeofenceEvent implements Signal {
    private final double distance;
    private final long movementDuration;
    private final double averageVelocity;
    private final double geofenceRadius;

    /**
     * Reads the builder through its static accessors; later builder changes do not affect an event
     * already built, since all fields are primitives.
     */
    private PredictedGeofenceEvent(PredictedGeofenceEventBuilder builder) {
        this.distance = PredictedGeofenceEventBuilder.getDistance(builder);
        this.movementDuration = PredictedGeofenceEventBuilder.getMovementDuration(builder);
        this.averageVelocity = PredictedGeofenceEventBuilder.getAverageVelocity(builder);
        this.geofenceRadius = PredictedGeofenceEventBuilder.getGeofenceRadius(builder);
    }

    public double getGeofenceRadius() {
        return geofenceRadius;
    }

    public double getAverageVelocity() {
        return averageVelocity;
    }

    public long getMovementDuration() {
        return movementDuration;
    }

    /**
     * Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, which matches hashCode's use
     * of doubleToLongBits, so equal events always hash alike.
     */
    @Override
    public boolean equals(Object enclosing) {
        if (this == enclosing) return true;
        if (enclosing == null || getClass() != enclosing.getClass())
            return false;

        PredictedGeofenceEvent predictedGeofenceEvent = (PredictedGeofenceEvent) enclosing;

        if (Double.compare(predictedGeofenceEvent.distance, distance) != 0)
            return false;

        if (movementDuration != predictedGeofenceEvent.movementDuration)
            return false;

        if (Double.compare(predictedGeofenceEvent.averageVelocity, averageVelocity) != 0)
            return false;
        return Double.compare(predictedGeofenceEvent.geofenceRadius, geofenceRadius) == 0;
    }

    @Override
    public int hashCode() {
        long temp;
        temp = Double.doubleToLongBits(distance);
        // Each 64-bit value is folded to an int by XOR of its high and low halves, then combined
        // with multiplier 31. For example, a movementDuration of 4294967297 (2^32 + 1) folds to
        // (2^32 + 1) ^ 1 = 2^32, which casts to int 0.
        int result = (int) (temp ^ (temp >>> 32));
        result = 31 * result + (int) (movementDuration ^ (movementDuration >>> 32));
        temp = Double.doubleToLongBits(averageVelocity);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(geofenceRadius);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    public double getDistance() {
        return distance;
    }

    @NonNull
    @Override
    public String toString() {
        return "PredictedGeofenceEvent{" +
                "distance=" + distance +
                ", movementDuration=" + movementDuration +
                ", averageVelocity=" + averageVelocity +
                ", geofenceRadius=" + geofenceRadius +
                '}';
    }

    /**
     * Fields start at 0, so an unset field gives 0 or 0.0 in the built event; build can be called
     * repeatedly, and each call gives an independent event.
     */
    public static class PredictedGeofenceEventBuilder {
        private double distance;
        private long movementDuration;
        private double averageVelocity;
        private double geofenceRadius;

        public PredictedGeofenceEventBuilder() {
        }

        /**
         * The NonNull annotation is not checked here; a null event fails with NullPointerException
         * on the first getter.
         */
        public PredictedGeofenceEventBuilder(@NonNull PredictedGeofenceEvent predictedGeofenceEvent) {
            this.distance = predictedGeofenceEvent.getDistance();
            this.movementDuration = predictedGeofenceEvent.getMovementDuration();
            this.averageVelocity = predictedGeofenceEvent.getAverageVelocity();
            this.geofenceRadius = predictedGeofenceEvent.getGeofenceRadius();
        }

        public static double getAverageVelocity(PredictedGeofenceEventBuilder builder) {
            return builder.averageVelocity;
        }

        public static double getDistance(PredictedGeofenceEventBuilder builder) {
            return builder.distance;
        }

        public static double getGeofenceRadius(PredictedGeofenceEventBuilder builder) {
            return builder.geofenceRadius;
        }

        public static long getMovementDuration(PredictedGeofenceEventBuilder builder) {
            return builder.movementDuration;
        }

        public PredictedGeofenceEventBuilder setDistance(double d) {
            this.distance = d;
            return this;
        }

        public PredictedGeofenceEventBuilder setGeofenceRadius(double g) {
            this.geofenceRadius = g;
            return this;
        }

        public PredictedGeofenceEventBuilder setAverageVelocity(double averageVelocity) {
            this.averageVelocity = averageVelocity;
            return this;
        }

        public PredictedGeofenceEventBuilder setMovementDuration(long movementDuration) {
            this.movementDuration = movementDuration;
            return this;
        }

        public PredictedGeofenceEvent build() {
            PredictedGeofenceEvent predictedGeofenceEvent = new PredictedGeofenceEvent(this);
            return predictedGeofenceEvent;
        }
    }

}
