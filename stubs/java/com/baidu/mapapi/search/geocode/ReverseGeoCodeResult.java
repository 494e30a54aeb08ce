// Stand-in for the Baidu map SDK: result of a point -> address search (see GeoCoder: never an address here).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    public String getAddress() {
        return null;
    }
}
