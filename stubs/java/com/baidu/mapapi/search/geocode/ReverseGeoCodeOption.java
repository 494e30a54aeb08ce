// Stand-in for the Baidu map SDK: the point of a point -> address search (see GeoCoder: nothing is found here).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

    public ReverseGeoCodeOption location(LatLng location) {
        return this;
    }
}
