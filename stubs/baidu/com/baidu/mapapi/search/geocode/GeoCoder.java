// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.geocode): the real GeoCoder asks
// Baidu's geocoding server. This one answers from the small table in PlaceTable: a reverse
// geocode gives the nearest place within 50 km of the point, a geocode gives the place whose city
// and address match the query; otherwise the result carries RESULT_NOT_FOUND. Results are
// delivered on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Turns addresses into coordinates and coordinates into addresses.
 */
public class GeoCoder {

    /**
     * How far a point may lie from a known place and still get its address.
     */
    private static final double MAX_DISTANCE_KM = 50;
    private static final double EARTH_RADIUS_KM = 6371;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the coordinates of the option's address in the option's city. The address may be
     * the whole address text or start with the district and street, with or without the province
     * and city in front.
     */
    public void geocode(GeoCodeOption option) {
        PlaceTable.Place found = null;
        for (PlaceTable.Place place : PlaceTable.PLACES) {
            if (place.city.equals(option.city) && addressMatches(place, option.address)) {
                found = place;
                break;
            }
        }
        final GeoCodeResult result = found == null
                ? new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
                : new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, new LatLng(found.latitude, found.longitude));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
    }

    /**
     * Looks up the address of the known place nearest to the option's point, if it lies within
     * 50 km.
     */
    public void reverseGeoCode(ReverseGeoCodeOption option) {
        PlaceTable.Place nearest = null;
        double nearestKm = MAX_DISTANCE_KM;
        for (PlaceTable.Place place : PlaceTable.PLACES) {
            double km = distanceKm(option.location.latitude, option.location.longitude, place.latitude, place.longitude);
            if (km <= nearestKm) {
                nearest = place;
                nearestKm = km;
            }
        }
        final ReverseGeoCodeResult result;
        if (nearest == null) {
            result = new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null);
        } else {
            ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
            detail.province = nearest.province;
            detail.city = nearest.city;
            detail.district = nearest.district;
            detail.street = nearest.street;
            detail.streetNumber = "";
            result = new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, nearest.address(), detail);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
    }

    /**
     * Frees the coder; results of requests still pending are dropped.
     */
    public void destroy() {
        listener = null;
    }

    private static boolean addressMatches(PlaceTable.Place place, String address) {
        if (address.equals(place.address())) {
            return true;
        }
        String rest = address;
        if (rest.startsWith(place.province)) {
            rest = rest.substring(place.province.length());
        }
        if (rest.startsWith(place.city)) {
            rest = rest.substring(place.city.length());
        }
        return rest.startsWith(place.district + place.street);
    }

    /**
     * Great-circle distance between two points (haversine).
     */
    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(a));
    }
}
