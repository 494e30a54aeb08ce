/*
 * Lets the user pick a point on a Baidu map and returns it, with its address and a static map
 * image link, to the calling screen. After permission is granted under request code 100,
 * locationSuccess starts a one-shot location fix, registers the map click and status listeners,
 * and creates the reverse geocoder. Each map tap or finished camera move calls reverseGeoLocation,
 * which stores the point and starts an asynchronous address lookup. onGetReverseGeoCodeResult then
 * records the address and shows the send button. sendLocation checks that both the point and the
 * address are present before finishing with result code 6.
 */
package com.galdedex.selectcollege.activity.invite.chat;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.wzh_lib.util.WzhBaiduLocationUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 选取位置信息
 */

public class SelectLocationActivity extends BaseActivity implements BDLocationListener,
        OnGetGeoCoderResultListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMapClickListener {

    @BindView(R.id.tv_sl_location)
    TextView tvSlLocation;
    @BindView(R.id.mv_sl_map)
    MapView mvSlMap;
    private BaiduMap mBaiduMap;
    private WzhBaiduLocationUtil mWzhBaiduLocation;
    private GeoCoder mGeoCoder;//地址逆编码
    private LatLng mCurrentLatLng;
    /**
     * Holds the address from the latest reverse lookup; cleared when that lookup fails.
     */
    private String mCurrentAddress;

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("选取位置");
        // The send button is labelled here and made visible only after a successful reverse
        // lookup.
        tvBaseRight.setText("发送");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_select_location;
    }

    @Override
    protected void initData() {
        //隐藏缩放控件
        mvSlMap.showZoomControls(false);
        mBaiduMap = mvSlMap.getMap();
        //开始定位
        requestLocation();
    }

    /**
     * 请求定位权限
     */
    private void requestLocation() {
        // Request code 100 ties this call to locationSuccess and locationFail below.
        PermissionGen.needPermission(this, 100, new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        });
    }

    @PermissionSuccess(requestCode = 100)
    public void locationSuccess() {
        LocationClient locationClient = new LocationClient(this);
        mWzhBaiduLocation = new WzhBaiduLocationUtil(locationClient);
        locationClient.registerLocationListener(this);
        //开始定位
        mWzhBaiduLocation.startLocation();
        // Map listeners and the geocoder are set up only after permission is granted, so mGeoCoder
        // already exists whenever onMapClick or onMapStatusChangeFinish can reach
        // reverseGeoLocation. If permission is denied, no lookup ever runs.
        mBaiduMap.setOnMapStatusChangeListener(this);
        mBaiduMap.setOnMapClickListener(this);
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(this);
    }

    @PermissionFail(requestCode = 100)
    public void locationFail() {
        WzhUiUtil.showToast("定位权限已被禁止");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_base_right:
                sendLocation();
                break;
        }
    }

    /**
     * 发送
     */
    private void sendLocation() {
        // Both a point and a non-empty address are required. Because a failed lookup nulls the
        // address, a point whose address was not resolved cannot be sent.
        if (TextUtils.isEmpty(mCurrentAddress) || mCurrentLatLng == null) {
            WzhUiUtil.showToast("无法获取位置");
            return;
        }
        double longitude = mCurrentLatLng.longitude;
        double latitude = mCurrentLatLng.latitude;
        // The static image URL lists longitude before latitude. For latitude 39.9 and longitude
        // 116.4, both center and markers read 116.4,39.9, at zoom 17 and a size of 300 by 200.
        String locationUri = "http://api.map.baidu.com/staticimage?width=300&height=200&center=" + longitude + "," + latitude + "&zoom=17&markers=" + longitude + "," + latitude + "&markerStyles=m,A";
        Uri dataUri = Uri.parse(locationUri);
        Intent data = new Intent();
        data.putExtra("latitude", latitude);
        data.putExtra("longitude", longitude);
        data.putExtra("address", mCurrentAddress);
        data.putExtra("locuri", dataUri.toString());
        // The caller receives result code 6 with the latitude, longitude, address and locuri
        // extras, and this screen closes.
        setResult(6, data);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        mvSlMap.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mvSlMap.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mvSlMap.onDestroy();
        // Both helpers are null if permission was denied, because they are created only in
        // locationSuccess.
        if (mWzhBaiduLocation != null) {
            mWzhBaiduLocation.stopLocation();
        }
        if (mGeoCoder != null){
            mGeoCoder.destroy();
        }
    }

    /**
     * Location stops after the first fix, so the map is centred on the user once and later taps or
     * drags are not overridden by new fixes.
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        //停止定位
        mWzhBaiduLocation.stopLocation();
        //当前位置坐标
        LatLng myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        //定位到当前的位置坐标
        mWzhBaiduLocation.movePointLocation(mBaiduMap, myLatLng);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        //不需要
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A null or failed result clears the previous address, so it cannot be sent with the new point.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            mCurrentAddress = null;
            WzhUiUtil.showToast("没有检索到结果");
            return;
        }
        //获取位置信息成功
        mCurrentAddress = reverseGeoCodeResult.getAddress();
        //设置
        tvSlLocation.setText(TextUtils.isEmpty(mCurrentAddress) ? "" : mCurrentAddress);
        // The button stays visible if a later lookup fails. In that case sendLocation's own check
        // rejects the send, because the address was cleared.
        tvBaseRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Moves the map to the tapped point and starts a lookup for exactly that point.
        if (mWzhBaiduLocation != null) {
            //定位到点击的位置
            mWzhBaiduLocation.movePointLocation(mBaiduMap, latLng);
        }
        //逆地址编码
        reverseGeoLocation(latLng);
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    /**
     * Only a finished move starts a lookup, so a drag sends one request instead of one per
     * intermediate position.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // mapStatus.target is the map's centre after the move, so the looked-up point is whatever
        // sits in the middle of the view.
        LatLng latLng = mapStatus.target;
        //逆地址编码
        reverseGeoLocation(latLng);
    }

    /**
     * 地址逆编码
     *
     * @param latLng
     */
    private void reverseGeoLocation(LatLng latLng) {
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(latLng);
        // The point is stored before the asynchronous lookup, so a later send pairs it with the
        // address from the latest answer.
        mCurrentLatLng = latLng;
        mGeoCoder.reverseGeoCode(reverseGeoCodeOption);
    }
}
