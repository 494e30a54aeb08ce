package com.galdedex.selectcollege.activity.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.LocationModel;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.util.WzhBaiduLocationUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Locates the device, lists nearby points of interest with the located city first, and returns the
 * tapped LocationModel as the activity result.
 */
public class LocationActivity extends BaseActivity implements BDLocationListener, OnGetPoiSearchResultListener, WzhLoadUi.ILoadUiListener {

    /**
     * Used both as the request code and as the result code in setResult, so callers should check
     * resultCode against it.
     */
    public static final int LOCATION_CODE = 1003;

    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    private PoiSearch mPoiSearch;
    private PoiNearbySearchOption mPoiCitySearchOption;

    private WzhLoadUi mWzhLoadUi;
    private WzhBaiduLocationUtil mWzhBaiduLocationUtil;
    private List<LocationModel> mLocationModels = new ArrayList<>();

    /**
     * Takes an Activity because the result comes back through startActivityForResult.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, LocationActivity.class);
        context.startActivityForResult(intent, LOCATION_CODE);
    }

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("所在位置");
    }

    @Override
    protected int viewId() {
        return R.layout.recycler_list;
    }

    /**
     * The location listener is registered here, before loadData starts locating.
     */
    @Override
    protected void initData() {
        //定位相关
        LocationClient locationClient = new LocationClient(this);
        locationClient.registerLocationListener(this);
        mWzhBaiduLocationUtil = new WzhBaiduLocationUtil(locationClient);
        //地图搜索的初始化
        mPoiSearch = PoiSearch.newInstance();
        mPoiCitySearchOption = new PoiNearbySearchOption();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        //加载页面的初始化
        mWzhLoadUi = new WzhLoadUi(this);
        mWzhLoadUi.addLoadView(flList, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Locating stops whenever the screen is paused. The search is released in onDestroy.
        mWzhBaiduLocationUtil.stopLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // The city of the fix becomes entry 0, using the city as both name and address. Locating
        // is stopped after this fix, so each load runs one nearby search.
        double latitude = bdLocation.getLatitude();
        double longitude = bdLocation.getLongitude();
        String city = bdLocation.getCity();
        //将定位的地址添加为第一个
        LocationModel locationModel=new LocationModel();
        locationModel.setName(city);
        locationModel.setAddress(city);
        locationModel.setLongitude(longitude);
        locationModel.setLatitude(latitude);
        mLocationModels.add(0,locationModel);
        //进行附近搜索
        String keyword = bdLocation.getStreet();
        LatLng latLng = new LatLng(latitude, longitude);
        mPoiCitySearchOption.location(latLng);
        mPoiCitySearchOption.keyword(keyword);
        // Requests the first page of 20 results within 1000 m, sorted nearest first, using the
        // street name as the keyword.
        mPoiCitySearchOption.pageNum(0);
        mPoiCitySearchOption.pageCapacity(20);
        mPoiCitySearchOption.radius(1000);
        mPoiCitySearchOption.sortType(PoiSortType.distance_from_near_to_far);
        mPoiSearch.searchNearby(mPoiCitySearchOption);
        mWzhBaiduLocationUtil.stopLocation();
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null result or an empty list still finishes loading. The city entry added earlier
        // stays in the list.
        if (poiResult == null) {
            mWzhLoadUi.loadDataFinish();
        } else {
            List<PoiInfo> allPoi = poiResult.getAllPoi();
            boolean hasList = WzhFormatUtil.hasList(allPoi);
            if (!hasList) {
                mWzhLoadUi.loadDataFinish();
            } else {
                List<LocationModel> locationModels = new ArrayList<>();
                // Results are appended after the city entry in the order returned, which is
                // nearest first.
                for (PoiInfo poi : allPoi) {
                    String address = poi.address;
                    String name = poi.name;
                    LocationModel locationModel = new LocationModel();
                    locationModel.setAddress(address);
                    locationModel.setName(name);
                    locationModel.setLatitude(poi.location.latitude);
                    locationModel.setLongitude(poi.location.longitude);
                    locationModels.add(locationModel);
                }
                mLocationModels.addAll(locationModels);
                mWzhLoadUi.loadDataFinish();
            }
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void loadData() {
        mWzhBaiduLocationUtil.startLocation();
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // The list checked here is the one that gets filled by onReceiveLocation and
        // onGetPoiResult.
        return mWzhLoadUi.checkLoadData(mLocationModels);
    }

    @Override
    public void initSuccess() {
        // Pull-to-refresh is disabled, so the list is filled once per load.
        srlList.setEnabled(false);
        LocationAdapter locationAdapter = new LocationAdapter(mLocationModels);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(locationAdapter);
    }

    private class LocationAdapter extends WzhBaseAdapter<LocationModel> {

        public LocationAdapter(List<LocationModel> listData) {
            super(listData, R.layout.item_location);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, LocationModel locationModel, int position) {
            holder.setText(R.id.tv_item_location_name, locationModel.getName());
            TextView tv_item_location_address = (TextView) holder.getView(R.id.tv_item_location_address);
            String address = locationModel.getAddress();
            // The address line is hidden when the address is empty.
            tv_item_location_address.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
            tv_item_location_address.setText(address);
        }

        @Override
        protected void loadMoreData() {

        }

        @Override
        protected void onItemClick(View view, LocationModel locationModel, int position) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("locationModel", locationModel);
            intent.putExtras(bundle);
            // The caller reads the "locationModel" extra from the returned intent.
            setResult(LOCATION_CODE, intent);
            finish();
        }
    }

}
