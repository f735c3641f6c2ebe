package com.alvotia.core;

/**
 * A place given by text (a full address, or its parts) and optional coordinates, as
 * {@link AddressEnricher} geocodes it: when no coordinates are set, the text is geocoded and the result
 * carries the coordinates with the geocoded flag set.
 */
public class PlaceData {
    private final Double latitude;
    private final Double longitude;
    private final String locale;
    private final String address;
    private final String street;
    private final String district;
    private final String city;
    private final String region;
    private final String postalCode;
    private final String country;
    private final String neighborhood;
    private final String addressLine;
    private final boolean geocoded;

    private PlaceData(Builder builder) {
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.locale = builder.locale;
        this.address = builder.address;
        this.street = builder.street;
        this.district = builder.district;
        this.city = builder.city;
        this.region = builder.region;
        this.postalCode = builder.postalCode;
        this.country = builder.country;
        this.neighborhood = builder.neighborhood;
        this.addressLine = builder.addressLine;
        this.geocoded = builder.geocoded;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getLocale() {
        return locale;
    }

    public String getAddress() {
        return address;
    }

    public String getStreet() {
        return street;
    }

    public String getDistrict() {
        return district;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCountry() {
        return country;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public String getAddressLine() {
        return addressLine;
    }

    public boolean isGeocoded() {
        return geocoded;
    }

    public Builder toBuilder() {
        return new Builder()
                .setLatitude(latitude)
                .setLongitude(longitude)
                .setLocale(locale)
                .setAddress(address)
                .setStreet(street)
                .setDistrict(district)
                .setCity(city)
                .setRegion(region)
                .setPostalCode(postalCode)
                .setCountry(country)
                .setNeighborhood(neighborhood)
                .setAddressLine(addressLine)
                .setGeocoded(geocoded);
    }

    public static class Builder {
        private Double latitude;
        private Double longitude;
        private String locale;
        private String address;
        private String street;
        private String district;
        private String city;
        private String region;
        private String postalCode;
        private String country;
        private String neighborhood;
        private String addressLine;
        private boolean geocoded;

        public Builder setLatitude(Double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setLongitude(Double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder setLocale(String locale) {
            this.locale = locale;
            return this;
        }

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setStreet(String street) {
            this.street = street;
            return this;
        }

        public Builder setDistrict(String district) {
            this.district = district;
            return this;
        }

        public Builder setCity(String city) {
            this.city = city;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setPostalCode(String postalCode) {
            this.postalCode = postalCode;
            return this;
        }

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Builder setNeighborhood(String neighborhood) {
            this.neighborhood = neighborhood;
            return this;
        }

        public Builder setAddressLine(String addressLine) {
            this.addressLine = addressLine;
            return this;
        }

        public Builder setGeocoded(boolean geocoded) {
            this.geocoded = geocoded;
            return this;
        }

        public PlaceData build() {
            return new PlaceData(this);
        }
    }
}
