// Stand-in for the Baidu map SDK: the state of a map (its centre).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    public LatLng target;
}
