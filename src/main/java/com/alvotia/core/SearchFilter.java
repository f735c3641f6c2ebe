/*
 * Immutable set of six optional fields, filled only through the nested Builder, with value
 * equality over all of them. The Builder has a with-method per field plus set-named aliases, some
 * of which route to a different field or drop their argument. Any field may be null, and equals
 * and hashCode treat null as a value of its own.
 */
package com.alvotia.core;

public class SearchFilter implements Signal {
    private Long startTime;
    private String deviceName;
    private Boolean enabled;
    private GeoPoint location;
    private String address;
    private String model;

    /**
     * Each setter returns the builder for chaining, and calling one twice keeps the last value.
     */
    public static class Builder {
        private Boolean enabled;
        private Long startTime;
        private GeoPoint location;
        private String model;
        private String deviceName;
        private String address;

        public Builder withAddress(String str) {
            this.address = str;
            return this;
        }

        public Builder withLocation(GeoPoint x) {
            this.location = x;
            return this;
        }

        public Builder withEnabled(Boolean bool) {
            this.enabled = bool;
            return this;
        }

        public Builder withStartTime(Long l) {
            this.startTime = l;
            return this;
        }

        public Builder withModel(String str) {
            this.model = str;
            return this;
        }

        /**
         * Copies the builder's current values, so the builder can be changed and reused without
         * affecting filters already built.
         */
        public SearchFilter build() {
            return new SearchFilter(this);
        }

        public Builder withDeviceName(String str) {
            this.deviceName = str;
            return this;
        }

        // The names LocationAuthenticator builds the filter by, each onto the slot of its type: the
        // session timestamp to startTime, the device brand to deviceName (address and model come by
        // withAddress/withModel). The evaluator's Long signal flags (setDeviceName) have no Long slot
        // left (the remaining one, enabled, is a Boolean), so the filter does not keep them.
        public Builder setStartTime(Long l) { return withStartTime(l); }

        /**
         * Anything given here is returned by getDeviceName. getModel stays null unless withModel
         * is also called.
         */
        public Builder setModel(String str) { return withDeviceName(str); }

        public Builder setLocation(GeoPoint x) { return withLocation(x); }

        public Builder setDeviceName(Long signalFlags) { return this; }
    }

    private SearchFilter(Builder builder) {
        this.startTime = builder.startTime;
        this.deviceName = builder.deviceName;
        this.enabled = builder.enabled;
        this.location = builder.location;
        this.address = builder.address;
        this.model = builder.model;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public Boolean getEnabled() {
        return this.enabled;
    }

    public GeoPoint getLocation() {
        return this.location;
    }

    public Long getStartTime() {
        return this.startTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing classes rather than using instanceof means a subclass instance never equals a
        // SearchFilter.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SearchFilter sharedFilter = (SearchFilter) obj;
        Long l = this.startTime;
        // Fields are compared in declaration order. Two nulls count as equal, and any mismatch
        // falls through to false.
        if (l != null ? l.equals(sharedFilter.startTime) : sharedFilter.startTime == null) {
            String str = this.deviceName;
            if (str != null ? str.equals(sharedFilter.deviceName) : sharedFilter.deviceName == null) {
                Boolean bool = this.enabled;
                if (bool != null ? bool.equals(sharedFilter.enabled) : sharedFilter.enabled == null) {
                    GeoPoint latLng = this.location;
                    if (latLng != null ? latLng.equals(sharedFilter.location) : sharedFilter.location == null) {
                        String str2 = this.address;
                        if (str2 != null ? str2.equals(sharedFilter.address) : sharedFilter.address == null) {
                            String str3 = this.model;
                            String str4 = sharedFilter.model;
                            return str3 != null ? str3.equals(str4) : str4 == null;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the six field hashes as h = h * 31 + field, using 0 for null. A filter with
        // only startTime = 1L hashes to 1 * 31^5 = 28629151.
        Long l = this.startTime;
        int i = 0;
        int hashCode = (l != null ? l.hashCode() : 0) * 31;
        String str = this.deviceName;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        Boolean bool = this.enabled;
        int hashCode3 = (hashCode2 + (bool != null ? bool.hashCode() : 0)) * 31;
        GeoPoint latLng = this.location;
        int hashCode4 = (hashCode3 + (latLng != null ? latLng.hashCode() : 0)) * 31;
        String str2 = this.address;
        int hashCode5 = (hashCode4 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.model;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return hashCode5 + i;
    }

    public String getAddress() {
        return this.address;
    }

    public String getModel() {
        return this.model;
    }
}
