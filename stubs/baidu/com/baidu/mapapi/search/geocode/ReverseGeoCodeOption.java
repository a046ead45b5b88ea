// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.geocode): the query of a
// reverse geocode search (coordinates to address).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/**
 * The point to look up.
 */
public class ReverseGeoCodeOption {

    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
