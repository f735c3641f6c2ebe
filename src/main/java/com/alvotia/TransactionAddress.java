package com.alvotia;

import android.location.Address;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.alvotia.core.AddressHasher;
import com.alvotia.core.Constants;

import java.util.Locale;

/**
 * An address of a given type (billing, shipping or home) attached to a transaction.
 */
@Keep
public class TransactionAddress {

    private static final String BILLING_TYPE = Constants.BILLING_TYPE;
    private static final String SHIPPING_TYPE = Constants.SHIPPING_TYPE;
    private static final String HOME_TYPE = Constants.HOME_TYPE;

    private final String type;
    private final Address address;

    private TransactionAddress(Builder builder){
        type = builder.type;
        address = new Address(builder.locale);
        address.setCountryName(builder.countryName);
        address.setCountryCode(builder.countryCode);
        address.setAdminArea(builder.adminArea);
        address.setSubAdminArea(builder.subAdminArea);
        address.setLocality(builder.locality);
        address.setSubLocality(builder.subLocality);
        address.setThoroughfare(builder.thoroughfare);
        address.setSubThoroughfare(builder.subThoroughfare);
        address.setPostalCode(builder.postalCode);

        if(builder.latitude != null && builder.longitude != null){
            address.setLatitude(builder.latitude);
            address.setLongitude(builder.longitude);
        }

        if (builder.addressLine != null){
            address.setAddressLine(0, builder.addressLine);
        }
    }

    public TransactionAddress(@NonNull String type, @NonNull Address address) {
        this.type = type;
        this.address = address;
    }

    /**
     * Creates the TransactionAddress using the billing type.
     */
    public static TransactionAddress billingAddress(@NonNull Address address) {
        return new TransactionAddress(BILLING_TYPE, address);
    }

    /**
     * Creates the TransactionAddress using the home type.
     */
    public static TransactionAddress homeAddress(@NonNull Address address) {
        return new TransactionAddress(HOME_TYPE, address);
    }

    /**
     * Get an instance of Builder with the billing type.
     */
    public static Builder newBillingAddressBuilder(@NonNull Locale locale){
        return new Builder(BILLING_TYPE, locale);
    }

    /**
     * Get an instance of Builder with the home type.
     */
    public static Builder newHomeAddressBuilder(@NonNull Locale locale){
        return new Builder(HOME_TYPE, locale);
    }

    /**
     * Get an instance of Builder with the shipping type.
     */
    public static Builder newShippingAddressBuilder(@NonNull Locale locale){
        return new Builder(SHIPPING_TYPE, locale);
    }

    /**
     * Creates the TransactionAddress using the shipping type.
     */
    public static TransactionAddress shippingAddress(@NonNull Address address) {
        return new TransactionAddress(SHIPPING_TYPE, address);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TransactionAddress that = (TransactionAddress) o;

        if (type != null ? !type.equals(that.type) : that.type != null) {
            return false;
        }
        return AddressHasher.addressEquals(address, that.address);
    }

    public Address getAddress() {
        return address;
    }
    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (address != null ? AddressHasher.hashOf(address) : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "TransactionAddress{" +
                "type='" + type + '\'' +
                ", address=" + address +
                '}';
    }

    @Keep
    public static class Builder {
        private String addressLine;
        private String adminArea;
        private String countryCode;
        private String countryName;
        private Double latitude;
        private Double longitude;
        @NonNull
        private final Locale locale;
        private String locality;
        private String postalCode;
        private String subAdminArea;
        private String subLocality;
        private String subThoroughfare;
        private String thoroughfare;
        @NonNull
        private final String type;

        public Builder(@NonNull String type, @NonNull Locale locale){
            this.locale = locale;
            this.type = type;
        }

        /**
         * Set the first address line. Usually this is the address (Street & Number)
         */
        public Builder addressLine(String addressLine){
            this.addressLine = addressLine;
            return this;
        }

        /**
         * Set the Administrative area (State)
         */
        public Builder adminArea(String adminArea){
            this.adminArea = adminArea;
            return this;
        }

        /**
         * Create the instance of TransactionAddress with the informed data by the builder
         */
        public TransactionAddress build() {
            return new TransactionAddress(this);
        }

        /**
         * Set the Country code
         */
        public Builder countryCode(String countryCode){
            this.countryCode = countryCode;
            return this;
        }

        /**
         * Set the Country name
         */
        public Builder countryName(String countryName){
            this.countryName = countryName;
            return this;
        }

        /**
         * Set the Latitude of the address; used only together with the longitude
         */
        public Builder latitude(Double latitude){
            this.latitude = latitude;
            return this;
        }

        /**
         * Set the locality. In most of the cases is the city name
         */
        public Builder locality(String locality){
            this.locality = locality;
            return this;
        }

        /**
         * Set the Longitude of the address; used only together with the latitude
         */
        public Builder longitude(Double longitude){
            this.longitude = longitude;
            return this;
        }

        /**
         * Set the postal code
         */
        public Builder postalCode(String postalCode){
            this.postalCode = postalCode;
            return this;
        }

        /**
         * Set the sub-administrative area
         */
        public Builder subAdminArea(String subAdminArea){
            this.subAdminArea = subAdminArea;
            return this;
        }

        /**
         * Set the sub-locality
         */
        public Builder subLocality(String subLocality){
            this.subLocality = subLocality;
            return this;
        }

        /**
         * Set sub-thoroughfare
         */
        public Builder subThoroughfare(String subThoroughfare){
            this.subThoroughfare = subThoroughfare;
            return this;
        }

        /**
         * Set Thoroughfare
         */
        public Builder thoroughfare(String thoroughfare){
            this.thoroughfare = thoroughfare;
            return this;
        }

    }
}
