package com.alvotia.core;

import android.location.Address;

public class AddressHasher {

    public static int hashOf(Address address) {
        int result = address.getLocale().hashCode();
        result = 31 * result + (address.getCountryName() != null ? address.getCountryName().hashCode() : 0);
        result = 31 * result + (address.getCountryCode() != null ? address.getCountryCode().hashCode() : 0);
        result = 31 * result + (address.getAdminArea() != null ? address.getAdminArea().hashCode() : 0);
        result = 31 * result + (address.getSubAdminArea() != null ? address.getSubAdminArea().hashCode() : 0);
        result = 31 * result + (address.getLocality() != null ? address.getLocality().hashCode() : 0);
        result = 31 * result + (address.getSubLocality() != null ? address.getSubLocality().hashCode() : 0);
        result = 31 * result + (address.getThoroughfare() != null ? address.getThoroughfare().hashCode() : 0);
        result = 31 * result + (address.getSubThoroughfare() != null ? address.getSubThoroughfare().hashCode() : 0);
        result = 31 * result + (address.getPostalCode() != null ? address.getPostalCode().hashCode() : 0);
        long temp;
        temp = address.hasLatitude() ? Double.doubleToLongBits(address.getLatitude()) : 0;
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = address.hasLongitude() ? Double.doubleToLongBits(address.getLongitude()) : 0;
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (address.getAddressLine(0) != null ? address.getAddressLine(0).hashCode() : 0);

        return result;
    }

    public static boolean addressEquals(Address ths, Object obj) {
        if (ths == obj) return true;
        if (obj == null || ths.getClass() != obj.getClass()) return false;

        Address address = (Address) obj;

        if (ths.getLocale() != null ? !ths.getLocale().equals(address.getLocale()) : address.getLocale() != null)
            return false;
        if (ths.getCountryName() != null ? !ths.getCountryName().equals(address.getCountryName()) : address.getCountryName() != null)
            return false;
        if (ths.getCountryCode() != null ? !ths.getCountryCode().equals(address.getCountryCode()) : address.getCountryCode() != null)
            return false;
        if (ths.getAdminArea() != null ? !ths.getAdminArea().equals(address.getAdminArea()) : address.getAdminArea() != null)
            return false;
        if (ths.getSubAdminArea() != null ? !ths.getSubAdminArea().equals(address.getSubAdminArea()) : address.getSubAdminArea() != null)
            return false;
        if (ths.getLocality() != null ? !ths.getLocality().equals(address.getLocality()) : address.getLocality() != null)
            return false;
        if (ths.getSubLocality() != null ? !ths.getSubLocality().equals(address.getSubLocality()) : address.getSubLocality() != null)
            return false;
        if (ths.getThoroughfare() != null ? !ths.getThoroughfare().equals(address.getThoroughfare()) : address.getThoroughfare() != null)
            return false;
        if (ths.getSubThoroughfare() != null ? !ths.getSubThoroughfare().equals(address.getSubThoroughfare()) : address.getSubThoroughfare() != null)
            return false;
        if (ths.getPostalCode() != null ? !ths.getPostalCode().equals(address.getPostalCode()) : address.getPostalCode() != null)
            return false;
        if (ths.hasLatitude() && address.hasLatitude()) {
            if (ths.getLatitude() != address.getLatitude()) return false;
        } else if (ths.hasLatitude() || address.hasLatitude()) {
            return false;
        }
        if (ths.hasLongitude() && address.hasLongitude()) {
            if (ths.getLongitude() != address.getLongitude()) return false;
        } else if (ths.hasLongitude() || address.hasLongitude()) {
            return false;
        }

        return ths.getAddressLine(0) != null ? ths.getAddressLine(0).equals(address.getAddressLine(0)) : address.getAddressLine(0) == null;
    }
}
