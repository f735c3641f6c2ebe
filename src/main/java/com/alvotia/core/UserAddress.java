package com.alvotia.core;

import android.location.Address;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * The user's address as the SDK keeps it in the session and sends it with events: an
 * {@link Address} that compares by value ({@link AddressHasher}) instead of by identity.
 */
public class UserAddress extends Address {

    public UserAddress(Locale locale) {
        super(locale != null ? locale : Locale.getDefault());
    }

    /**
     * Copies the fields the SDK keeps (those {@link AddressHasher} compares) from any address.
     */
    public static UserAddress from(@NonNull Address address) {
        if (address instanceof UserAddress) {
            return (UserAddress) address;
        }
        UserAddress copy = new UserAddress(address.getLocale());
        copy.setCountryName(address.getCountryName());
        copy.setCountryCode(address.getCountryCode());
        copy.setAdminArea(address.getAdminArea());
        copy.setSubAdminArea(address.getSubAdminArea());
        copy.setLocality(address.getLocality());
        copy.setSubLocality(address.getSubLocality());
        copy.setThoroughfare(address.getThoroughfare());
        copy.setSubThoroughfare(address.getSubThoroughfare());
        copy.setPostalCode(address.getPostalCode());
        if (address.hasLatitude()) {
            copy.setLatitude(address.getLatitude());
        }
        if (address.hasLongitude()) {
            copy.setLongitude(address.getLongitude());
        }
        if (address.getAddressLine(0) != null) {
            copy.setAddressLine(0, address.getAddressLine(0));
        }
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return AddressHasher.addressEquals(this, o);
    }

    @Override
    public int hashCode() {
        return AddressHasher.hashOf(this);
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
