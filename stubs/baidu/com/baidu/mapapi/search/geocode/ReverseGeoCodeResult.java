// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's callers.
// The address of a point. With no known place near it, the address parts are null.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
        public String streetNumber;
    }

    private final LatLng location;
    private final String address;
    private final String businessCircle;
    private final AddressComponent addressDetail;

    ReverseGeoCodeResult(LatLng location, String address, String businessCircle, AddressComponent detail) {
        this.location = location;
        this.address = address;
        this.businessCircle = businessCircle;
        this.addressDetail = detail;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public String getBusinessCircle() {
        return businessCircle;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
