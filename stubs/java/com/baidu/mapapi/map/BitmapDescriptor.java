// Stand-in for the Baidu map SDK: a marker image (here only its resource id).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int mResId;

    BitmapDescriptor(int resId) {
        mResId = resId;
    }
}
