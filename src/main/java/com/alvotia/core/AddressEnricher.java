/*
 * Fills in coordinates for a PlaceData that has none by geocoding a text query built from its
 * address fields. resolveAddress returns the input unchanged unless the resolver answers with both
 * latitude and longitude; in that case it returns a rebuilt copy that carries them and is marked
 * as geocoded.
 */
package com.alvotia.core;

import android.location.Address;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddressEnricher {
    public static PlaceData resolveAddress(
            @NonNull PlaceData locationData
    ) {
        String query = buildQuery(locationData);
        // Geocoding runs only when both coordinates are null and some address text exists, so a
        // place with just one coordinate set is returned as is.
        if (locationData.getLatitude() == null
                && locationData.getLongitude() == null
                && query != null) {
            String locale = locationData.getLocale();
            // The place's own locale tag, when present, picks the geocoding locale; otherwise the
            // device default is used.
            Address response = Services.getAddressResolver().resolveAddress(
                    locale != null ? LocaleUtils.fromTag(locale) : Locale.getDefault(), query);
            if (response != null) {
                // A response missing either coordinate is ignored and leaves the place unchanged.
                if (response.hasLatitude() && response.hasLongitude()) {
                    locationData = locationData.toBuilder()
                        .setLatitude(response.getLatitude())
                        .setLongitude(response.getLongitude())
                        .setGeocoded(true)
                        .build();
                }
            }
        }
        return locationData;
    }

    private static String buildQuery(PlaceData addr) {
        if (addr.getAddress() != null) {
            return addr.getAddress();
        }
        // The full address wins when set; otherwise the non-null parts are joined with bare commas
        // in this fixed order, e.g. street "Main St" and city "Springfield" give "Main
        // St,Springfield", and a place with no parts gives null.
        List<String> parts = new ArrayList<>();
        if (addr.getStreet() != null) { parts.add(addr.getStreet()); }
        if (addr.getDistrict() != null) { parts.add(addr.getDistrict()); }
        if (addr.getCity() != null) { parts.add(addr.getCity()); }
        if (addr.getRegion() != null) { parts.add(addr.getRegion()); }
        if (addr.getPostalCode() != null) { parts.add(addr.getPostalCode()); }
        if (addr.getCountry() != null) { parts.add(addr.getCountry()); }
        if (addr.getNeighborhood() != null) { parts.add(addr.getNeighborhood()); }
        if (addr.getAddressLine() != null) { parts.add(addr.getAddressLine()); }
        return parts.isEmpty() ? null : TextUtils.join(",", parts);
    }
}
