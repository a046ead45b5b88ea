// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.geocode): the query of a
// geocode search (address to coordinates).
package com.baidu.mapapi.search.geocode;

/**
 * A city and an address in it.
 */
public class GeoCodeOption {

    String city;
    String address;

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }
}
