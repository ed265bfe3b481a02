// Stand-in for the AMap location SDK 1.x AMapLocation: an android.location.Location with the address of the fix.
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {

    String country = "";
    String province = "";
    String city = "";
    String district = "";
    String road = "";
    String street = "";
    String poiName = "";
    String address = "";
    String adCode = "";
    /**
     * Each fix carries the same no-error exception here, so this stub never reports a failed fix,
     * where the AMap SDK sets the error code of the fix.
     */
    private final AMapLocException exception = new AMapLocException();

    public AMapLocation(Location location) {
        super(location);
    }

    /** Fills the address fields from a Geocoder answer; the postal code is the nearest thing to AMap's area code. */
    void setAddress(Address a) {
        country = text(a.getCountryName());
        province = text(a.getAdminArea());
        city = text(a.getLocality() != null ? a.getLocality() : a.getSubAdminArea());
        district = text(a.getSubLocality());
        road = text(a.getThoroughfare());
        street = text(a.getThoroughfare()) + text(a.getSubThoroughfare());
        poiName = text(a.getFeatureName());
        address = text(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
        adCode = text(a.getPostalCode());
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    public AMapLocException getAMapException() {
        return exception;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getRoad() {
        return road;
    }

    public String getStreet() {
        return street;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAddress() {
        return address;
    }

    public String getAdCode() {
        return adCode;
    }
}
