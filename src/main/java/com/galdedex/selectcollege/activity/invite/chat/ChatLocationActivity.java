/*
 * Shows a shared chat location on a Baidu map and offers navigation to it. The target point comes
 * from the Serializable extra "locationModel". Permissions are requested under code 100, and
 * PermissionGen then calls locationSuccess or locationFail. On success, a one-shot location fix
 * supplies the user's own position, after which the map centres on the target, adds a marker and
 * reveals the navigation button. The dialog behind that button hands both points to Baidu Maps or
 * Amap.
 */
package com.galdedex.selectcollege.activity.invite.chat;

import android.Manifest;
import android.view.View;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.LocationModel;
import com.galdedex.wzh_lib.interfaces.ISelectIosDialogListener;
import com.galdedex.wzh_lib.util.WzhBaiduLocationUtil;
import com.galdedex.wzh_lib.util.WzhDialogUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 展示位置信息
 */

public class ChatLocationActivity extends BaseActivity implements BDLocationListener {

    @BindView(R.id.mv_cl_map)
    MapView mvClMap;
    private BaiduMap mBaiduMap;
    private WzhBaiduLocationUtil mWzhBaiduLocation;
    private LatLng mMyLatLng;
    private LocationModel mLocationModel;

    @Override
    protected void initTitleBar() {
        //设置标题
        tvBaseCenterTitle.setText("位置");
        // A missing extra leaves the model null, and both onReceiveLocation and
        // showNavigationDialog check for that.
        mLocationModel = (LocationModel) getIntent().getSerializableExtra("locationModel");
        // The navigation button is labelled here but made visible only in onReceiveLocation, once
        // a usable target exists.
        tvBaseRight.setText("导航");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_chat_location;
    }

    @Override
    protected void initData() {
        mBaiduMap = mvClMap.getMap();
        //隐藏缩放控件
        mvClMap.showZoomControls(false);
        //开始定位
        requestLocation();
    }

    /**
     * 请求定位权限
     */
    private void requestLocation() {
        // Request code 100 must match the annotations on locationSuccess and locationFail, or
        // neither of them is called.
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
        // The helper is built only after permission is granted, so mWzhBaiduLocation stays null
        // when permission is denied, which is why onDestroy checks it.
        LocationClient locationClient = new LocationClient(this);
        mWzhBaiduLocation = new WzhBaiduLocationUtil(locationClient);
        locationClient.registerLocationListener(this);
        //开始定位
        mWzhBaiduLocation.startLocation();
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
                //点击导航
                showNavigationDialog();
                break;
        }
    }

    /**
     * 显示导航的dialog
     */
    private void showNavigationDialog() {
        // A latitude or longitude of exactly 0 counts as missing, so a model at (0, 116.4) is
        // rejected just like a null model.
        if (mLocationModel == null || mLocationModel.getLatitude() == 0 || mLocationModel.getLongitude() == 0) {
            WzhUiUtil.showToast("无法进行导航");
            return;
        }
        final LatLng latLng = new LatLng(mLocationModel.getLatitude(), mLocationModel.getLongitude());
        //弹出dialog展示确定导航的界面
        WzhDialogUtil.showIosSelectDialog(this, "百度地图", "高德地图", new ISelectIosDialogListener() {
            @Override
            public void onFirstSelect() {
                //前往百度地图
                WzhBaiduLocationUtil.goToBaiduNavi(getAppContext(), mMyLatLng, latLng);
            }

            @Override
            public void onSecondSelect() {
                //前往高德地图
                WzhBaiduLocationUtil.goToAmapNavi(getAppContext(), mMyLatLng, latLng);
            }
        });
    }

    /**
     * Stops the client on the first fix, so the user's position is taken once and not tracked.
     * mMyLatLng is stored before the target check, so it is set even when the target is unusable.
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        //停止定位
        mWzhBaiduLocation.stopLocation();
        //当前位置坐标
        mMyLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (mLocationModel == null || mLocationModel.getLatitude() == 0 || mLocationModel.getLongitude() == 0) {
            WzhUiUtil.showToast("无法获取位置");
            return;
        }
        //定位到指定的位置
        LatLng latLng = new LatLng(mLocationModel.getLatitude(), mLocationModel.getLongitude());
        mWzhBaiduLocation.movePointLocation(mBaiduMap, latLng);
        //添加一个mark
        mWzhBaiduLocation.addMarker(mBaiduMap, latLng, R.mipmap.baidu_location);
        // Navigation is offered only after the user's own position is known and the target has
        // passed the zero check.
        tvBaseRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        mvClMap.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mvClMap.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mvClMap.onDestroy();
        // Null when permission was denied, because the helper is created only in locationSuccess.
        if (mWzhBaiduLocation != null) {
            mWzhBaiduLocation.stopLocation();
        }
    }
}
