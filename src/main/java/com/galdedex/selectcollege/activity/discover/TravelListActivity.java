/*
 * Shows a paged list of travel posts fetched from the server, optionally filtered by a chosen
 * school, with pull-to-refresh, load-more and a notice banner that can be dismissed. initData sets
 * up the load UI, which drives loadData, loadResult and initSuccess; initSuccess builds the
 * adapter over the same list that mWzhLoadNetData fills. Every fetch goes through loadTravelList,
 * whose page number lives in mWzhLoadNetData: refresh, a school change and a returning result
 * reset it to 0, while the adapter's load-more raises it by one. EventBus delivers edited
 * TravelModel objects that replace matching rows in place.
 */
package com.galdedex.selectcollege.activity.discover;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.address.SelectCityActivity;
import com.galdedex.selectcollege.activity.address.SelectSchoolActivity;
import com.galdedex.selectcollege.adapter.AllTravelAdapter;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.SelectSchoolModel;
import com.galdedex.selectcollege.domain.TravelModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.enums.TextIconOrientation;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhSpUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 旅行列表
 */
public class TravelListActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {
    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.cb_tl_notice)
    AppCompatCheckBox cbTlNotice;
    @BindView(R.id.iv_tl_cancel)
    ImageView ivTlCancel;
    @BindView(R.id.ll_tl_notice)
    LinearLayout llTlNotice;
    @BindView(R.id.rl_tl_notice)
    RelativeLayout rlTlNotice;
    @BindView(R.id.iv_tl_publish)
    ImageView ivTlPublish;
    /**
     * Null until initSuccess runs; refreshTravelModel checks for that before touching it.
     */
    private TravelAdapter mTravelAdapter;

    /**
     * School filter set in onNewIntent; while null, requests carry no schoolId.
     */
    private SelectSchoolModel mSelectSchoolModel;
    private WzhLoadNetData<TravelModel> mWzhLoadNetData;
    private WzhLoadUi mWzhLoadUi;



    @Override
    protected void initTitleBar() {
        // The centre title doubles as the school picker: it sends clicks to onClick, shows a
        // drop-down icon on its right, and onNewIntent later replaces this text with the chosen
        // school's name.
        tvBaseCenterTitle.setText("选择院校");
        tvBaseCenterTitle.setOnClickListener(this);
        tvBaseRight.setVisibility(View.VISIBLE);
        tvBaseCenterTitle.setCompoundDrawablePadding(10);
        WzhUiUtil.drawTextIcon(tvBaseCenterTitle, TextIconOrientation.RIGHT, R.mipmap.icon_drow_down);
        tvBaseRight.setText("我参与的");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_travel_list;
    }

    @Override
    protected void initData() {
        // A missing key reads as false, so the banner shows unless removeNotice has saved true
        // under this same key.
        boolean noNotice = WzhSpUtil.getSp().getBoolean("noNotice", false);
        rlTlNotice.setVisibility(noNotice ? View.GONE : View.VISIBLE);
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(this);
        // Attaches the loading view to flList with this activity as listener, which is how
        // loadData, loadResult and initSuccess get called.
        mWzhLoadUi.addLoadView(flList,this);
        // Paired with the unregister in onDestroy so events stop reaching the activity once it is
        // destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {
        loadTravelList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // Judges the outcome from the list that the first fetch filled.
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void initSuccess() {
        // The adapter shares the list object held by mWzhLoadNetData, so later fetches that change
        // that list are what the rows show.
        mTravelAdapter = new TravelAdapter(mWzhLoadNetData.getRefreshList());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mTravelAdapter);

        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 0 and passes false so the result replaces the
                // list instead of being appended.
                mWzhLoadNetData.setCurrentNetPage(0);
                loadTravelList(false);
            }
        });
    }


    /**
     * Replaces the first row whose id matches the posted model and redraws; a model with no
     * matching id, or one arriving before the adapter exists, changes nothing.
     */
    @Subscribe
    public void refreshTravelModel(TravelModel travelModel){
        if (mTravelAdapter != null) {
            List<TravelModel> travelModels = mTravelAdapter.getListData();
            if (WzhFormatUtil.hasList(travelModels)) {
                for (int i = 0; i < travelModels.size(); i++) {
                    TravelModel t = travelModels.get(i);
                    if (t.getId().equals(travelModel.getId())) {
                        travelModels.set(i, travelModel);
                        mTravelAdapter.refreshListData(travelModels);
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private class TravelAdapter extends AllTravelAdapter{

        public TravelAdapter(List<TravelModel> listData) {
            super(TravelListActivity.this, listData, false);
        }

        @Override
        protected void loadMoreData() {
            // Advances the page before fetching: after page 0 has loaded, the first load-more
            // requests page 1 and appends it.
            mWzhLoadNetData.mCurrentNetPage += 1;
            loadTravelList(true);
        }
    }

    private void loadTravelList(final boolean isLoadMore) {
        Map<String, String> map = new HashMap<>();
        // Every request carries the user's id and token; schoolId is added only once a school has
        // been chosen.
        CommonUtil.putUserIdWithToken(map);
        if (mSelectSchoolModel != null) {
            map.put("schoolId", mSelectSchoolModel.getId());
        }
        map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
        map.put("pageSize", String.valueOf(10));
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/travelApiController/getTravelList", map, new WzhRequestCallback<List<TravelModel>>() {
            @Override
            public void onResponse(List<TravelModel> travelModels) {
                // isLoadMore tells the helper whether to append to or replace the shared list;
                // srlList and the adapter are passed so it can update both.
                mWzhLoadNetData.setRefreshList(travelModels, srlList, mTravelAdapter, isLoadMore);
                // Called on both success and error so the loading view finishes either way.
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                mWzhLoadNetData.setRefreshError(srlList, mTravelAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });

    }

    @Override
    @OnClick({R.id.iv_tl_cancel,R.id.iv_tl_publish})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_base_center_title:
                // Opens city selection with the travel type.
                SelectCityActivity.start(this,true,SelectSchoolActivity.TRAVEL_TYPE);
                break;
            case R.id.tv_base_right:
                WzhAppUtil.startActivity(this, JoinTravelActivity.class);
                break;
            case R.id.iv_tl_cancel:
                removeNotice();
                break;
            case R.id.iv_tl_publish:
                PublishTravelActivity.start(this);
                break;
            default:
                break;
        }
    }

    private void removeNotice() {
        // Saves the checkbox state: only when it is ticked does the banner stay hidden on later
        // launches; otherwise it shows again the next time initData runs.
        WzhSpUtil.putSp("noNotice", cbTlNotice.isChecked());
        rlTlNotice.setVisibility(View.GONE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // An intent without a school leaves the current filter, title and list untouched.
            mSelectSchoolModel = (SelectSchoolModel) intent.getSerializableExtra("selectSchoolModel");
            if (mSelectSchoolModel != null) {
                tvBaseCenterTitle.setText(mSelectSchoolModel.getName());
                mWzhLoadNetData.setCurrentNetPage(0);
                loadTravelList(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 with result code 200 triggers a full reload from page 0 with the
        // refresh spinner shown; any other result is ignored.
        if (requestCode == 100 && resultCode == 200) {
            srlList.setRefreshing(true);
            mWzhLoadNetData.setCurrentNetPage(0);
            loadTravelList(false);
        }
    }

}
