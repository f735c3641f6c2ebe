/*
 * Holds the parts of a postal address plus its Locale, copied from an Android Address or filled
 * from JSON, and writes them back out as JSON. fromJson and writeJson use the same StringConstants
 * key names, and the locale goes through LocaleUtils.toTag and fromTag, so the output of toJson
 * can be read back by fromJson. equals and hashCode cover all ten fields, so an instance used as a
 * map key or set member keeps its place only while none of its setters is called.
 */
package com.alvotia.core;

import android.location.Address;

import androidx.annotation.NonNull;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressData implements JsonConvertible
{
  private static final long serialVersionUID = 2394237431480133426L;
  private Locale locale;
  private String countryName;
  private String countryCode;
  private String adminArea;
  private String subAdminArea;
  private String locality;
  private String subLocality;
  private String thoroughfare;
  private String subThoroughfare;
  private String postalCode;
  
  public AddressData() {}
  
  /**
   * Copies each address component and the locale from the Android Address; other data that Address
   * carries, such as address lines, coordinates, phone, URL and extras, is not kept. A null
   * argument fails with NullPointerException on the first getter call.
   */
  public AddressData(Address addressData)
  {
    this.locale = addressData.getLocale();
    setCountryName(addressData.getCountryName());
    setCountryCode(addressData.getCountryCode());
    setAdminArea(addressData.getAdminArea());
    setSubAdminArea(addressData.getSubAdminArea());
    setLocality(addressData.getLocality());
    setSubLocality(addressData.getSubLocality());
    setThoroughfare(addressData.getThoroughfare());
    setSubThoroughfare(addressData.getSubThoroughfare());
    setPostalCode(addressData.getPostalCode());
  }
  
  public String getSubThoroughfare()
  {
    return this.subThoroughfare;
  }
  
  public String getCountryName()
  {
    return this.countryName;
  }
  
  public void setCountryName(String countryName)
  {
    this.countryName = countryName;
  }
  
  public String getSubLocality()
  {
    return this.subLocality;
  }
  
  public void setThoroughfare(String thoroughfare)
  {
    this.thoroughfare = thoroughfare;
  }
  
  public String getAdminArea()
  {
    return this.adminArea;
  }
  
  /**
   * Overwrites only the fields whose key appears in json; every other field keeps its current
   * value, so reading into a reused instance can mix old and new data. A JSONException from any
   * lookup is rethrown as JsonParseException, and fields read before the failure stay changed.
   */
  @Override
  public void fromJson(JSONObject json)
    throws JsonParseException
  {
    try
    {
      String STRING_countryName = StringConstants.STRING_countryName;
      if (json.has(STRING_countryName)) {
        this.countryName = json.getString(STRING_countryName);
      }
      String STRING_countryCode = StringConstants.STRING_countryCode;
      if (json.has(STRING_countryCode)) {
        this.countryCode = json.getString(STRING_countryCode);
      }
      String STRING_adminArea = StringConstants.STRING_adminArea;
      if (json.has(STRING_adminArea)) {
        this.adminArea = json.getString(STRING_adminArea);
      }
      String STRING_subAdminArea = StringConstants.STRING_subAdminArea;
      if (json.has(STRING_subAdminArea)) {
        this.subAdminArea = json.getString(STRING_subAdminArea);
      }
      String STRING_locality = StringConstants.STRING_locality;
      if (json.has(STRING_locality)) {
        this.locality = json.getString(STRING_locality);
      }
      String STRING_subLocality = StringConstants.STRING_subLocality;
      if (json.has(STRING_subLocality)) {
        this.subLocality = json.getString(STRING_subLocality);
      }
      String STRING_thoroughfare = StringConstants.STRING_thoroughfare;
      if (json.has(STRING_thoroughfare)) {
        this.thoroughfare = json.getString(STRING_thoroughfare);
      }
      String STRING_subThoroughfare = StringConstants.STRING_subThoroughfare;
      if (json.has(STRING_subThoroughfare)) {
        this.subThoroughfare = json.getString(STRING_subThoroughfare);
      }
      String STRING_postalCode = StringConstants.STRING_postalCode;
      if (json.has(STRING_postalCode)) {
        this.postalCode = json.getString(STRING_postalCode);
      }
      // The tag is turned back into a Locale by LocaleUtils.fromTag, the reverse of the toTag call
      // in writeJson.
      String STRING_locale = StringConstants.STRING_locale;
      if (json.has(STRING_locale)) {
        this.locale = LocaleUtils.fromTag(json.getString(STRING_locale));
      }
    }
    catch (JSONException e)
    {
      throw new JsonParseException("Address serialization has failed", e);
    }
  }
  
  /**
   * Builds a new JSON object by passing null to writeJson.
   */
  @Override
  public JSONObject toJson()
    throws JsonParseException
  {
    return writeJson(null);
  }
  
  public void setLocality(String locality)
  {
    this.locality = locality;
  }
  
  public String getLocality()
  {
    return this.locality;
  }
  
  public void setSubAdminArea(String subAdminArea)
  {
    this.subAdminArea = subAdminArea;
  }
  
  /**
   * Compares all ten fields with null-safe equality, where two nulls count as equal. The
   * instanceof test lets a subclass instance equal an AddressData.
   */
  @Override
  public boolean equals(Object o)
  {
    if (this == o) {
      return true;
    }
    if ((o instanceof AddressData))
    {
      AddressData that = (AddressData)o;
      if ((this.locale != null) ? (!this.locale.equals(that.locale)) : that.locale != null) {
        return false;
      }
      if ((this.countryName != null) ? (!this.countryName.equals(that.countryName)) : that.countryName != null) {
        return false;
      }
      if ((this.countryCode != null) ? (!this.countryCode.equals(that.countryCode)) : that.countryCode != null) {
        return false;
      }
      if ((this.adminArea != null) ? (!this.adminArea.equals(that.adminArea)) : that.adminArea != null) {
        return false;
      }
      if ((this.subAdminArea != null) ? (!this.subAdminArea.equals(that.subAdminArea)) : that.subAdminArea != null) {
        return false;
      }
      if ((this.locality != null) ? (!this.locality.equals(that.locality)) : that.locality != null) {
        return false;
      }
      if ((this.subLocality != null) ? (!this.subLocality.equals(that.subLocality)) : that.subLocality != null) {
        return false;
      }
      if ((this.thoroughfare != null) ? (!this.thoroughfare.equals(that.thoroughfare)) : that.thoroughfare != null) {
        return false;
      }
      if ((this.subThoroughfare != null) ? (!this.subThoroughfare.equals(that.subThoroughfare)) : that.subThoroughfare != null) {
        return false;
      }
      if ((this.postalCode != null) ? (!this.postalCode.equals(that.postalCode)) : that.postalCode != null) {
        return false;
      }
      return true;
    }
    return false;
  }
  
  public String getThoroughfare()
  {
    return this.thoroughfare;
  }
  
  /**
   * Folds the same ten fields as equals, in its own order, as result = 31 * result + fieldHash,
   * with 0 for null and int overflow wrapping. With only adminArea set to "A" (hash 65) and every
   * other field null, the result is 65 multiplied by 31 nine times. Any field added to equals must
   * also be added here.
   */
  @Override
  public int hashCode()
  {
    int result = this.adminArea != null ? this.adminArea.hashCode() : 0;
    result = 31 * result + (this.subAdminArea != null ? this.subAdminArea.hashCode() : 0);
    result = 31 * result + (this.countryName != null ? this.countryName.hashCode() : 0);
    result = 31 * result + (this.countryCode != null ? this.countryCode.hashCode() : 0);
    result = 31 * result + (this.locality != null ? this.locality.hashCode() : 0);
    result = 31 * result + (this.subLocality != null ? this.subLocality.hashCode() : 0);
    result = 31 * result + (this.thoroughfare != null ? this.thoroughfare.hashCode() : 0);
    result = 31 * result + (this.subThoroughfare != null ? this.subThoroughfare.hashCode() : 0);
    result = 31 * result + (this.postalCode != null ? this.postalCode.hashCode() : 0);
    result = 31 * result + (this.locale != null ? this.locale.hashCode() : 0);
    return result;
  }
  
  public String getCountryCode()
  {
    return this.countryCode;
  }
  
  /**
   * Adds the fields to json, or to a new object when json is null, and returns that same object,
   * so a caller can merge address keys into a larger object; put replaces any value already stored
   * under the same key. String fields that DeviceSupport.isBlank rejects are left out, so after a
   * round trip through fromJson they keep whatever the reading instance held, which is null on a
   * new instance.
   */
  public JSONObject writeJson(JSONObject json)
    throws JsonParseException
  {
    try
    {
      if (json == null) {
        json = new JSONObject();
      }
      if (!DeviceSupport.isBlank(this.countryName)) {
        json.put(StringConstants.STRING_countryName, this.countryName);
      }
      if (!DeviceSupport.isBlank(this.countryCode)) {
        json.put(StringConstants.STRING_countryCode, this.countryCode);
      }
      if (!DeviceSupport.isBlank(this.adminArea)) {
        json.put(StringConstants.STRING_adminArea, this.adminArea);
      }
      if (!DeviceSupport.isBlank(this.subAdminArea)) {
        json.put(StringConstants.STRING_subAdminArea, this.subAdminArea);
      }
      if (!DeviceSupport.isBlank(this.locality)) {
        json.put(StringConstants.STRING_locality, this.locality);
      }
      if (!DeviceSupport.isBlank(this.subLocality)) {
        json.put(StringConstants.STRING_subLocality, this.subLocality);
      }
      if (!DeviceSupport.isBlank(this.thoroughfare)) {
        json.put(StringConstants.STRING_thoroughfare, this.thoroughfare);
      }
      if (!DeviceSupport.isBlank(this.subThoroughfare)) {
        json.put(StringConstants.STRING_subThoroughfare, this.subThoroughfare);
      }
      if (!DeviceSupport.isBlank(this.postalCode)) {
        json.put(StringConstants.STRING_postalCode, this.postalCode);
      }
      // The locale is written whenever it is non-null, as the tag from LocaleUtils.toTag; no blank
      // check applies to it.
      if (this.locale != null) {
        json.put(StringConstants.STRING_locale, LocaleUtils.toTag(this.locale));
      }
      return json;
    }
    catch (JSONException e)
    {
      throw new JsonParseException("Address serialization has failed", e);
    }
  }
  
  public void setCountryCode(String countryCode)
  {
    this.countryCode = countryCode;
  }
  
  public String getPostalCode()
  {
    return this.postalCode;
  }
  
  public void setSubLocality(String subLocality)
  {
    this.subLocality = subLocality;
  }
  
  public String getSubAdminArea()
  {
    return this.subAdminArea;
  }
  
  public void setSubThoroughfare(String subThoroughfare)
  {
    this.subThoroughfare = subThoroughfare;
  }
  
  public Locale getLocale()
  {
    return this.locale;
  }
  
  public void setPostalCode(String postalCode)
  {
    this.postalCode = postalCode;
  }
  
  /**
   * Returns Object's default class-name-and-hash form, not any field values.
   */
  @Override
  @NonNull
  public String toString()
  {
    return super.toString();
  }
  
  public void setAdminArea(String adminArea)
  {
    this.adminArea = adminArea;
  }
  
  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }
}
