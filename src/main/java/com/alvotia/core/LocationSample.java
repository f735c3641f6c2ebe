package com.alvotia.core;

import androidx.annotation.NonNull;

public class LocationSample {

    private final double speed;
    @NonNull
    private final String activity;
    private final LocationInfo extras;
    private final DeviceIdentity details;

    private LocationSample(Builder builder) {
        this.activity = builder.activity;
        this.details = builder.details;
        this.speed = builder.speed;
        this.extras = builder.extras;
    }

    public static LocationSample createUnknown() {
        return new Builder().setActivity("unknown").build();
    }

    public boolean isTransit() {
        return activity.equals("transit");
    }

    public int getConfidence() {
        if (!hasDetails()) return 0;
        TimedFlags carrier = details.getCarrier();
        return carrier != null ? carrier.getFlags() : 0;
    }

    public boolean isStationary() {
        return activity.equals("stationary");
    }

    public double getSpeed() {
        return speed;
    }

    public DeviceIdentity getDetails() {
        return details;
    }

    public boolean hasDetails() {
        return details != null;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocationSample that = (LocationSample) o;

        if (Double.compare(that.speed, speed) != 0) return false;
        if (!activity.equals(that.activity)) return false;
        if (details != null ? !details.equals(that.details) : that.details != null) return false;
        return extras != null ? extras.equals(that.extras) : that.extras == null;
    }

    public boolean isUnknown() {
        return activity.equals("unknown");
    }

    @Override
    public int hashCode() {
        int result = activity.hashCode();
        result = 31 * result + (details != null ? details.hashCode() : 0);
        long temp;
        temp = Double.doubleToLongBits(speed);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (extras != null ? extras.hashCode() : 0);
        return result;
    }

    public LocationInfo getExtras() {
        return extras;
    }

    public boolean hasExtras() {
        return extras != null;
    }

    public Builder toBuilder() {
        return new Builder()
                .setActivity(activity)
                .setDetails(details)
                .setSpeed(speed)
                .setExtras(extras);
    }

    public boolean hasValidDetails() {
        return hasDetails() && details.hasIdentity();
    }

    @NonNull
    public String getActivity() {
        return activity;
    }

    public static class Builder {

        private String activity = "unknown";
        private double speed;
        private LocationInfo extras;
        private DeviceIdentity details;

        public Builder setSpeed(double speed) {
            this.speed = speed;
            return this;
        }

        public Builder setDetails(DeviceIdentity details) {
            this.details = details;
            return this;
        }

        public Builder setExtras(LocationInfo extras) {
            this.extras = extras;
            return this;
        }

        public Builder setActivity(String activity) {
            this.activity = activity;
            return this;
        }

        public Builder withSource(String activity) { return setActivity(activity); }

        public Builder withAccuracy(double speed) { return setSpeed(speed); }

        public Builder withIdentity(DeviceIdentity details) { return setDetails(details); }

        public Builder withExtras(LocationInfo extras) { return setExtras(extras); }

        public LocationSample build() {
            return new LocationSample(this);
        }
    }
}
