package com.alvotia.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class GeocoderHelper2 {

    private static final String TAG = LogTags.tagFor(GeocoderHelper2.class);
    private static final int FLAG_NONE = 0;
    private static final int FLAG_ONE = 1;


    private GeocoderHelper2() {
    }

    public static Address reverseGeocode(Context context, double latitude, double longitude) {
        Address address = lookupAddress(context, Locale.ENGLISH, null, latitude, longitude);
        if (address != null) {
            address.setLatitude(latitude);
            address.setLongitude(longitude);
        }

        return address;
    }

    public static Address geocodeAddress(Context context, @NonNull Locale locale, @NonNull String address) {
        Address address2 = lookupAddress(context, locale, address, null, null);
        if (address2 != null) {
            address2.setAddressLine(FLAG_NONE, address);
        }

        return address2;
    }

    private static Address lookupAddress(Context context, @NonNull Locale locale, String address, Double latitude, Double longitude) {
        Address result = null;
        List<Address> addresses = null;
        try {
            if (context != null && Geocoder.isPresent()) {
                Geocoder geocoder = new Geocoder(context.getApplicationContext(), locale);
                addresses = address != null ? geocoder.getFromLocationName(address, FLAG_ONE) : geocoder.getFromLocation(latitude, longitude, FLAG_ONE);
            }
        } catch (NullPointerException | IOException e) {
            // a failed lookup leaves no results
        } finally {
            result = mergeAddresses(addresses);
        }

        return result;
    }

    private static Address mergeAddresses(List<Address> addresses) {
        Address merged = null;
        if (addresses != null) {
            for (Address next : addresses) {
                if (merged == null) {
                    merged = next;
                } else {
                    if (merged.getCountryName() == null) {
                        merged.setCountryName(next.getCountryName());
                    }

                    if (merged.getCountryCode() == null) {
                        merged.setCountryCode(next.getCountryCode());
                    }

                    if (merged.getAdminArea() == null) {
                        merged.setAdminArea(next.getAdminArea());
                    }

                    if (merged.getSubAdminArea() == null) {
                        merged.setSubAdminArea(next.getSubAdminArea());
                    }

                    if (merged.getLocality() == null) {
                        merged.setLocality(next.getLocality());
                    }

                    if (merged.getSubLocality() == null) {
                        merged.setSubLocality(next.getSubLocality());
                    }

                    if (merged.getPostalCode() == null) {
                        merged.setPostalCode(next.getPostalCode());
                    }

                    if (merged.getThoroughfare() == null) {
                        merged.setThoroughfare(next.getThoroughfare());
                    }

                    if (merged.getSubThoroughfare() == null) {
                        merged.setSubThoroughfare(next.getSubThoroughfare());
                    }

                    if (merged.getAddressLine(FLAG_NONE) == null) {
                        merged.setAddressLine(FLAG_NONE, next.getAddressLine(FLAG_NONE));
                    }

                    if (!hasCoordinates(merged) && hasCoordinates(next)) {
                        merged.setLatitude(next.getLatitude());
                        merged.setLongitude(next.getLongitude());
                    }
                }

                if (merged != null && hasCoordinates(merged) && DeviceSupport.allNonBlank(
                        merged.getCountryName(),
                        merged.getCountryCode(),
                        merged.getAdminArea(),
                        merged.getSubAdminArea(),
                        merged.getPostalCode(),
                        merged.getThoroughfare(),
                        merged.getSubThoroughfare(),
                        merged.getLocality(),
                        merged.getSubLocality(),
                        merged.getAddressLine(0)
                )) {
                    return merged;
                }
            }
        }

        return merged;
    }

    private static boolean hasCoordinates(@NonNull Address address) {
        return address.hasLatitude() && address.hasLongitude();
    }
}
