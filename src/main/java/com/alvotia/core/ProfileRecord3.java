/*
 * Carries the ten fields of an AddressData as public strings so they can go to JSON through
 * SnapshotJsonCodec2 or into a map for sending, and be rebuilt into an AddressData. The
 * constructor and toAddressData mirror each other in the same field order, from primaryToken as
 * the country code through nonaryToken as the postal code, with denaryToken holding the locale.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProfileRecord3 implements JsonConvertible {

  public ProfileRecord3() {}

  public ProfileRecord3(@NonNull AddressData addressData) {
    primaryToken = addressData.getCountryCode();
    secondaryToken = addressData.getCountryName();
    tertiaryToken = addressData.getAdminArea();
    quaternaryToken = addressData.getSubAdminArea();
    quinaryToken = addressData.getLocality();
    senaryToken = addressData.getSubLocality();
    septenaryToken = addressData.getThoroughfare();
    octonaryToken = addressData.getSubThoroughfare();
    nonaryToken = addressData.getPostalCode();
    // The locale is stored as a tag string through LocaleUtils and parsed back with fromTag in
    // toAddressData.
    denaryToken = LocaleUtils.toTag(addressData.getLocale());
  }

  /**
   * Starts from the empty record and lets SnapshotJsonCodec2 fill in its fields.
   */
  public ProfileRecord3(@NonNull JSONObject json) throws JsonParseException {
    this();
    fromJson(json);
  }

  /**
   * Only fields that are not null are put, so an empty record gives an empty map; the keys come
   * from StringConstants.
   */
  public Map<String, Serializable> toMap() {
    Map<String, Serializable> metadata = new HashMap();
    MapUtils.putIfNotNull(metadata, StringConstants.COUNTRY_CODE_KEY, primaryToken);
    MapUtils.putIfNotNull(metadata, StringConstants.COUNTRY_NAME_KEY, secondaryToken);
    MapUtils.putIfNotNull(metadata, StringConstants.ADMIN_AREA_KEY, tertiaryToken);
    MapUtils.putIfNotNull(metadata, StringConstants.SUB_ADMIN_AREA_KEY, quaternaryToken);
    MapUtils.putIfNotNull(metadata, StringConstants.LOCALITY_KEY, quinaryToken);
    MapUtils.putIfNotNull(metadata, StringConstants.SUB_LOCALITY_KEY, senaryToken);
    MapUtils.putIfNotNull(metadata, StringConstants.THOROUGHFARE_KEY, septenaryToken);
    MapUtils.putIfNotNull(metadata, StringConstants.SUB_THOROUGHFARE_KEY, octonaryToken);
    MapUtils.putIfNotNull(metadata, StringConstants.POSTAL_CODE_KEY, nonaryToken);
    MapUtils.putIfNotNull(metadata, StringConstants.LOCALE_KEY, denaryToken);

    return metadata;
  }

  @Override
  public void fromJson(JSONObject json) throws JsonParseException {
    SnapshotJsonCodec2.fromJson(this, json);
  }

  @Override
  public JSONObject toJson() throws JsonParseException {
    return SnapshotJsonCodec2.toJson(this);
  }

  /**
   * Sets every field, nulls included, on a new AddressData.
   */
  public AddressData toAddressData() {
    AddressData addressData = new AddressData();
    addressData.setCountryCode(primaryToken);
    addressData.setCountryName(secondaryToken);
    addressData.setAdminArea(tertiaryToken);
    addressData.setSubAdminArea(quaternaryToken);
    addressData.setLocality(quinaryToken);
    addressData.setSubLocality(senaryToken);
    addressData.setThoroughfare(septenaryToken);
    addressData.setSubThoroughfare(octonaryToken);
    addressData.setPostalCode(nonaryToken);
    addressData.setLocale(LocaleUtils.fromTag(denaryToken));
    return addressData;
  }

  public String primaryToken;

  public String secondaryToken;

  public String tertiaryToken;

  public String quaternaryToken;

  public String quinaryToken;

  public String senaryToken;

  public String septenaryToken;

  public String octonaryToken;

  public String nonaryToken;

  public String denaryToken;
}
