// Stand-in for the Baidu map SDK: a change of the map's state (here: its new centre).
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus mMapStatus;

    MapStatusUpdate(MapStatus mapStatus) {
        mMapStatus = mapStatus;
    }
}
