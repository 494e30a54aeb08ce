// Stand-in for the Baidu map SDK: makes map state changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {

    public static MapStatusUpdate newLatLng(LatLng latLng) {
        MapStatus status = new MapStatus();
        status.target = latLng;
        return new MapStatusUpdate(status);
    }
}
