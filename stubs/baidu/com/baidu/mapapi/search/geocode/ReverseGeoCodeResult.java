// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.geocode): the answer to a
// reverse geocode search.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * The address of the point searched for; null address and detail when nothing was found.
 */
public class ReverseGeoCodeResult extends SearchResult {

    /**
     * The parts of an address.
     */
    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
        public String streetNumber;
    }

    private final String address;
    private final AddressComponent addressDetail;

    ReverseGeoCodeResult(ERRORNO error, String address, AddressComponent addressDetail) {
        super(error);
        this.address = address;
        this.addressDetail = addressDetail;
    }

    /**
     * The whole address as one text, e.g. "广东省广州市越秀区府前路".
     */
    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
