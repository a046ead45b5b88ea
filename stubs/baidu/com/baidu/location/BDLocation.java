// Stand-in for the Baidu location SDK (com.baidu.location): a fix as LocationClient reports it,
// made from an Android Location. The stand-in has no address service, so the address fields are
// always empty.
package com.baidu.location;

import android.location.Location;

/**
 * One fix: coordinates from the device, no address.
 */
public class BDLocation {

    private final double latitude;
    private final double longitude;

    BDLocation(Location location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Always empty: the stand-in resolves no address, callers fill it in by reverse geocoding.
     */
    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNumber() {
        return "";
    }

    public String getAddrStr() {
        return "";
    }
}
