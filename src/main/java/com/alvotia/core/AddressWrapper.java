package com.alvotia.core;

import android.location.Address;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serializable form of the user's address (J16 setAddress, the session store, profile and transaction
 * records). Its JSON mapping is {@link SettingsJsonCodec}; its map form (toMap, the HashMap
 * constructor) is what the session keeps in the properties preferences.
 * <p>
 * Fields, in the order of {@link ProfileRecord3}: first country code, second country name, third admin
 * area, fourth sub-admin area, fifth locality, sixth sub-locality, seventh thoroughfare, eighth
 * sub-thoroughfare, ninth postal code, tenth locale tag, eleventh latitude, twelfth longitude,
 * thirteenth first address line, fourteenth whether the coordinates are set.
 */
public class AddressWrapper implements JsonConvertible {
    // Keys of the map form, by field order. A key the decoder gives no text for (the stand-in decoder
    // gives "" for every hidden string) is told apart by its field's slot, so the fields don't
    // overwrite one another; keys that decode to text are kept as they are.
    private static final String COUNTRY_CODE_KEY = KeyHasher.slot(StringConstants.COUNTRY_CODE_KEY, 1);
    private static final String COUNTRY_NAME_KEY = KeyHasher.slot(StringConstants.COUNTRY_NAME_KEY, 2);
    private static final String ADMIN_AREA_KEY = KeyHasher.slot(StringConstants.ADMIN_AREA_KEY, 3);
    private static final String SUB_ADMIN_AREA_KEY = KeyHasher.slot(StringConstants.SUB_ADMIN_AREA_KEY, 4);
    private static final String LOCALITY_KEY = KeyHasher.slot(StringConstants.LOCALITY_KEY, 5);
    private static final String SUB_LOCALITY_KEY = KeyHasher.slot(StringConstants.SUB_LOCALITY_KEY, 6);
    private static final String THOROUGHFARE_KEY = KeyHasher.slot(StringConstants.THOROUGHFARE_KEY, 7);
    private static final String SUB_THOROUGHFARE_KEY = KeyHasher.slot(StringConstants.SUB_THOROUGHFARE_KEY, 8);
    private static final String POSTAL_CODE_KEY = KeyHasher.slot(StringConstants.POSTAL_CODE_KEY, 9);
    private static final String LOCALE_KEY = KeyHasher.slot(StringConstants.LOCALE_KEY, 10);
    private static final String LATITUDE_KEY = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 11);
    private static final String LONGITUDE_KEY = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 12);
    private static final String ADDRESS_LINE_KEY = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 13);
    private static final String HAS_COORDINATES_KEY = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 14);


    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;
    public String sixth;
    public String seventh;
    public String eighth;
    public String ninth;
    public String tenth;
    public double eleventh;
    public double twelfth;
    public String thirteenth;
    public Boolean fourteenth;

    public AddressWrapper() {
    }

    public AddressWrapper(@NonNull Address address) {
        first = address.getCountryCode();
        second = address.getCountryName();
        third = address.getAdminArea();
        fourth = address.getSubAdminArea();
        fifth = address.getLocality();
        sixth = address.getSubLocality();
        seventh = address.getThoroughfare();
        eighth = address.getSubThoroughfare();
        ninth = address.getPostalCode();
        tenth = address.getLocale() != null ? LocaleUtils.toTag(address.getLocale()) : null;
        boolean hasCoordinates = address.hasLatitude() && address.hasLongitude();
        if (hasCoordinates) {
            eleventh = address.getLatitude();
            twelfth = address.getLongitude();
        }
        thirteenth = address.getAddressLine(0);
        fourteenth = hasCoordinates;
    }

    /**
     * Legacy preferences kept the address as plain text when it was not JSON; that text becomes the
     * address line.
     */
    public AddressWrapper(String addressLine) {
        thirteenth = addressLine;
        fourteenth = false;
    }

    /**
     * Reads the map written by {@link #toMap()}.
     */
    public AddressWrapper(@NonNull HashMap<String, Serializable> map) {
        first = stringOf(map.get(COUNTRY_CODE_KEY));
        second = stringOf(map.get(COUNTRY_NAME_KEY));
        third = stringOf(map.get(ADMIN_AREA_KEY));
        fourth = stringOf(map.get(SUB_ADMIN_AREA_KEY));
        fifth = stringOf(map.get(LOCALITY_KEY));
        sixth = stringOf(map.get(SUB_LOCALITY_KEY));
        seventh = stringOf(map.get(THOROUGHFARE_KEY));
        eighth = stringOf(map.get(SUB_THOROUGHFARE_KEY));
        ninth = stringOf(map.get(POSTAL_CODE_KEY));
        tenth = stringOf(map.get(LOCALE_KEY));
        Serializable latitude = map.get(LATITUDE_KEY);
        Serializable longitude = map.get(LONGITUDE_KEY);
        if (latitude instanceof Number) {
            eleventh = ((Number) latitude).doubleValue();
        }
        if (longitude instanceof Number) {
            twelfth = ((Number) longitude).doubleValue();
        }
        thirteenth = stringOf(map.get(ADDRESS_LINE_KEY));
        Serializable hasCoordinates = map.get(HAS_COORDINATES_KEY);
        fourteenth = hasCoordinates instanceof Boolean ? (Boolean) hasCoordinates : Boolean.FALSE;
    }

    private static String stringOf(Serializable value) {
        return value instanceof String ? (String) value : null;
    }

    public HashMap<String, Serializable> toMap() {
        HashMap<String, Serializable> map = new HashMap<>();
        MapUtils.putIfNotNull(map, COUNTRY_CODE_KEY, first);
        MapUtils.putIfNotNull(map, COUNTRY_NAME_KEY, second);
        MapUtils.putIfNotNull(map, ADMIN_AREA_KEY, third);
        MapUtils.putIfNotNull(map, SUB_ADMIN_AREA_KEY, fourth);
        MapUtils.putIfNotNull(map, LOCALITY_KEY, fifth);
        MapUtils.putIfNotNull(map, SUB_LOCALITY_KEY, sixth);
        MapUtils.putIfNotNull(map, THOROUGHFARE_KEY, seventh);
        MapUtils.putIfNotNull(map, SUB_THOROUGHFARE_KEY, eighth);
        MapUtils.putIfNotNull(map, POSTAL_CODE_KEY, ninth);
        MapUtils.putIfNotNull(map, LOCALE_KEY, tenth);
        if (hasCoordinates()) {
            map.put(LATITUDE_KEY, eleventh);
            map.put(LONGITUDE_KEY, twelfth);
        }
        MapUtils.putIfNotNull(map, ADDRESS_LINE_KEY, thirteenth);
        map.put(HAS_COORDINATES_KEY, hasCoordinates());
        return map;
    }

    /**
     * The form kept under the address key of the properties preferences, the same as {@link #toMap()}.
     */
    public HashMap<String, Serializable> getAddressJson() {
        return toMap();
    }

    private boolean hasCoordinates() {
        return fourteenth != null && fourteenth;
    }

    public UserAddress getAddress() {
        UserAddress address = new UserAddress(tenth != null ? LocaleUtils.fromTag(tenth) : null);
        address.setCountryCode(first);
        address.setCountryName(second);
        address.setAdminArea(third);
        address.setSubAdminArea(fourth);
        address.setLocality(fifth);
        address.setSubLocality(sixth);
        address.setThoroughfare(seventh);
        address.setSubThoroughfare(eighth);
        address.setPostalCode(ninth);
        if (hasCoordinates()) {
            address.setLatitude(eleventh);
            address.setLongitude(twelfth);
        }
        if (thirteenth != null) {
            address.setAddressLine(0, thirteenth);
        }
        return address;
    }

    public UserAddress toUserAddress() {
        return getAddress();
    }

    public UserAddress toRecord() {
        return getAddress();
    }

    public UserAddress toEvent() {
        return getAddress();
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return SettingsJsonCodec.toJson(this);
    }

    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
        SettingsJsonCodec.fromJson(this, json);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AddressWrapper)) return false;
        return getAddress().equals(((AddressWrapper) o).getAddress());
    }

    @Override
    public int hashCode() {
        return getAddress().hashCode();
    }
}
