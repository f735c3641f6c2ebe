package com.alvotia.core;

import androidx.annotation.NonNull;

public class DeviceRecord implements Component {

    private final String name;

    private final ConsentState4 details;

    private final Boolean enabled;

    private final Boolean active;

    private final Boolean verified;

    public DeviceRecord(Builder builder) {
        name = Builder.getName(builder);
        details = Builder.getDetails(builder);
        enabled = Builder.getEnabled(builder);
        active = Builder.getActive(builder);
        verified = Builder.getVerified(builder);
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getName() {
        return name;
    }

    public Boolean getActive() {
        return active;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeviceRecord that = (DeviceRecord) o;

        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (details != null ? !details.equals(that.details) : that.details != null) return false;
        if (enabled != null ? !enabled.equals(that.enabled) : that.enabled != null) return false;
        if (active != null ? !active.equals(that.active) : that.active != null) return false;
        return verified != null ? verified.equals(that.verified) : that.verified == null;
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (details != null ? details.hashCode() : 0);
        result = 31 * result + (enabled != null ? enabled.hashCode() : 0);
        result = 31 * result + (active != null ? active.hashCode() : 0);
        result = 31 * result + (verified != null ? verified.hashCode() : 0);
        return result;
    }

    public ConsentState4 getDetails() {
        return details;
    }

    public Boolean getVerified() {
        return verified;
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }

    public static class Builder {

        private Boolean enabled;

        private String name;

        private Boolean active;

        private ConsentState4 details;

        private Boolean verified;

        public static Boolean getEnabled(Builder builder) {
            return builder.enabled;
        }

        public static String getName(Builder builder) {
            return builder.name;
        }

        public static Boolean getActive(Builder builder) {
            return builder.active;
        }

        public static ConsentState4 getDetails(Builder builder) {
            return builder.details;
        }

        public static Boolean getVerified(Builder builder) {
            return builder.verified;
        }

        public Builder setEnabled(Boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setActive(Boolean active) {
            this.active = active;
            return this;
        }

        public Builder setDetails(ConsentState4 details) {
            this.details = details;
            return this;
        }

        public Builder setVerified(Boolean verified) {
            this.verified = verified;
            return this;
        }

        public DeviceRecord build() {
            return new DeviceRecord(this);
        }
    }
}
