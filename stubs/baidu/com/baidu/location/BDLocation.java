// Stand-in for the Baidu location SDK (com.baidu.location): a fix as LocationClient reports it,
// made from an Android Location, or a failed fix that carries only an error type. The stand-in has
// no address service, so the address fields are always empty.
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

/**
 * One fix: coordinates from the device, no address; or, when there is none, a failure.
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;

    BDLocation(Location location) {
        this.locType = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
    }

    /**
     * A failed fix: the given error type, with the smallest double as both coordinates.
     */
    BDLocation(int errorType) {
        this.locType = errorType;
        this.latitude = Double.MIN_VALUE;
        this.longitude = Double.MIN_VALUE;
    }

    public int getLocType() {
        return locType;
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
