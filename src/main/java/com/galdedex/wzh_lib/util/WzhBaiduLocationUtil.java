/*
 * Wraps a Baidu LocationClient and BaiduMap with location start and stop, map centring and marker
 * drawing. Routes are handed to the Baidu Maps or Amap app through their URI schemes. The
 * constructor sets the client's options before any startLocation call. Coordinates are bd09ll
 * throughout; only the Amap route converts them to gcj02 first. Both navigation methods go through
 * startNavi, which shows a toast instead of launching when no app handles the URI.
 */
package com.galdedex.wzh_lib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

/**
 * 定位 (百度坐标 bd09ll)、地图移动和标记、跳转地图 app 导航
 */
public class WzhBaiduLocationUtil {
    /**
     * Supplied by the caller; this class only sets its options and starts or stops it.
     */
    private LocationClient mLocationClient;

    public WzhBaiduLocationUtil(LocationClient locationClient) {
        mLocationClient = locationClient;
        // Turns on GPS, bd09ll coordinates and address lookup; these options must be set before
        // start for results to use them.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
    }

    public void startLocation() {
        mLocationClient.start();
    }

    public void stopLocation() {
        mLocationClient.stop();
    }

    /**
     * 地图中心移到该点
     */
    public void movePointLocation(BaiduMap baiduMap, LatLng latLng) {
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
    }

    public void addMarker(BaiduMap baiduMap, LatLng latLng, int iconId) {
        // fromResource loads the drawable iconId as the marker bitmap. Each call adds a new
        // overlay and earlier markers stay.
        baiduMap.addOverlay(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(iconId)));
    }

    /**
     * 百度地图 app 驾车导航
     */
    public static void goToBaiduNavi(Context context, LatLng start, LatLng end) {
        // Coordinates go in unchanged as latitude,longitude pairs with coord_type=bd09ll, and src
        // carries this app's package name.
        String uri = "baidumap://map/direction?origin=" + start.latitude + "," + start.longitude
                + "&destination=" + end.latitude + "," + end.longitude
                + "&coord_type=bd09ll&mode=driving&src=" + context.getPackageName();
        startNavi(context, uri, "未安装百度地图");
    }

    /**
     * 高德地图 app 驾车导航 (高德用 gcj02 坐标)
     */
    public static void goToAmapNavi(Context context, LatLng start, LatLng end) {
        LatLng s = bd09ToGcj02(start);
        LatLng e = bd09ToGcj02(end);
        String uri = "amapuri://route/plan/?sourceApplication=" + context.getPackageName()
                + "&slat=" + s.latitude + "&slon=" + s.longitude
                + "&dlat=" + e.latitude + "&dlon=" + e.longitude + "&dev=0&t=0";
        startNavi(context, uri, "未安装高德地图");
    }

    /**
     * resolveActivity returns null when no installed app handles the URI; checking first avoids
     * ActivityNotFoundException from startActivity.
     */
    private static void startNavi(Context context, String uri, String notInstalledTip) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            WzhUiUtil.showToast(notInstalledTip);
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Removes fixed offsets from longitude and latitude, then takes the polar radius and angle and
     * corrects each by a small sine or cosine term. Converting back puts the sine part in latitude
     * and the cosine part in longitude.
     */
    private static LatLng bd09ToGcj02(LatLng latLng) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = latLng.longitude - 0.0065;
        double y = latLng.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }
}
