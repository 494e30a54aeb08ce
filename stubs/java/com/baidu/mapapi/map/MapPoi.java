// Stand-in for the Baidu map SDK: a place marked on the map (no map tiles here, so none is ever clicked).
package com.baidu.mapapi.map;

public class MapPoi {
}
