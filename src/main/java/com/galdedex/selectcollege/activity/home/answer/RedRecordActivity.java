/*
 * Shows the signed-in user's red-packet grab history: a header with the total amount received,
 * followed by a paged list of single grabs. Every load first fetches the user profile. This
 * applies to the first load driven by WzhLoadUi and to each pull-to-refresh. The profile callback
 * then resets the page counter to zero and requests the first page of records. The shared
 * WzhLoadNetData holds the record list, which decides success and backs the adapter. Later pages
 * come from the adapter's load-more hook, which advances the same page counter.
 */
package com.galdedex.selectcollege.activity.home.answer;

import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.RedRecordModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:  抢红包记录
 *
 */
public class RedRecordActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener{

    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;

    /**
     * Latest profile from the server; setUserDetail reads it for the header total.
     */
    private UserModel mUserModel;
    private WzhLoadNetData<RedRecordModel> mWzhLoadNetData;
    private WzhLoadUi mWzhLoadUi;
    private RedRecordAdapter mRedRecordAdapter;
    /**
     * Header total view; it stays null until initSuccess builds the header, so setUserDetail skips
     * until then.
     */
    private TextView mTv_item_hrr_money;

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("抢红包记录");
    }

    @Override
    protected int viewId() {
        return R.layout.recycler_list2;
    }

    @Override
    protected void initData() {
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(this);
        // Registers this activity as the load listener over flList, so loading, error and success
        // states are shown in that container.
        mWzhLoadUi.addLoadView(flList,this);
    }

    @Override
    public void loadData() {
        // The profile loads first; the record list is only requested from the profile's success
        // callback.
        loadUserModel();

    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        WzhLoadPagerView.LoadTaskResult result;
        List<RedRecordModel> redRecordModels = mWzhLoadNetData.getRefreshList();
        // A null list reports ERROR; an empty but non-null list still counts as SUCCESS.
        if(redRecordModels==null) {
            result = WzhLoadPagerView.LoadTaskResult.ERROR;
        }else{
            result = WzhLoadPagerView.LoadTaskResult.SUCCESS;
        }
        return result;
    }

    @Override
    public void initSuccess() {
        mRedRecordAdapter = new RedRecordAdapter(mWzhLoadNetData.getRefreshList());
        // The total-amount header sits above the records and is built only after a successful
        // load.
        mRedRecordAdapter.addHeaderView(getRedRecordHeadView());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mRedRecordAdapter);

        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh repeats the whole chain, so the header total is refreshed along with
                // the first page.
                loadUserModel();
            }
        });
    }

    /**
     * 获取抢红包头部
     */
    private View getRedRecordHeadView() {
        View view = WzhUiUtil.getContentView(this, R.layout.item_head_red_record, flList);
        mTv_item_hrr_money = (TextView) view.findViewById(R.id.tv_item_hrr_money);
        // Fills the total now in case the profile response arrived before this header existed.
        setUserDetail();
        return view;
    }

    /**
     * 设置用户详情
     */
    private void setUserDetail() {
        if(mTv_item_hrr_money != null) {
            // Either value may still be missing, depending on whether the profile response or the
            // header came first; the other call site fills it in later.
            if(mUserModel != null) {
                mTv_item_hrr_money.setText("￥" + WzhFormatUtil.get2DecimalPoint(mUserModel.getGetTotal()));
            }
        }
    }


    /**
     * 加载用户信息
     */
    private void loadUserModel() {
        Map<String,String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        // The profile lookup targets MainApp.getUserId_2, a different value from the id that
        // putUserIdWithToken adds.
        map.put("toId",MainApp.getUserId_2());
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-host.example:8080/api/userApiController/getUserInfo", map, new WzhRequestCallback<UserModel>() {
            @Override
            public void onResponse(UserModel response) {
                mUserModel = response;
                // The fresh name and avatar go into RongIM's user cache and are saved through
                // MainApp, so other screens see the update.
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(mUserModel.getId(),mUserModel.getName(),Uri.parse(mUserModel.getAvatar())));
                MainApp.saveUserModel(mUserModel);
                // Resetting to page 0 before a non-load-more request makes every refresh restart
                // from the first page.
                mWzhLoadNetData.setCurrentNetPage(0);
                setUserDetail();
                loadRedRecordList(false);
            }
            @Override
            public void onError() {
                // When the profile fails, the list is not requested; the spinner is stopped and
                // the loader told the attempt has ended.
                srlList.setRefreshing(false);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }


    /**
     * 加载抢红包记录
     */
    private void loadRedRecordList(final boolean isLoadMore) {
        Map<String,String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        // The page index comes from the shared counter: 0 after a profile load, then 1, 2 and so
        // on as loadMoreData advances it, each request asking for 10 records.
        map.put("page",String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
        map.put("pageSize",String.valueOf(10));
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-host.example:8080/api/redApiController/getUserGetList", map, new WzhRequestCallback<List<RedRecordModel>>() {
            @Override
            public void onResponse(List<RedRecordModel> response) {
                // isLoadMore is passed through so WzhLoadNetData can tell a first-page refresh
                // from a later page when updating the spinner and adapter.
                mWzhLoadNetData.setRefreshList(response,srlList,mRedRecordAdapter,isLoadMore);
                mWzhLoadUi.loadDataFinish();
            }
            @Override
            public void onError() {
                mWzhLoadNetData.setRefreshError(srlList,mRedRecordAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });

    }

    private class RedRecordAdapter extends WzhBaseAdapter<RedRecordModel> {

        public RedRecordAdapter(List<RedRecordModel> listData) {
            super(listData,R.layout.item_red_record,true);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, RedRecordModel bean, int position) {
            // Each row shows the grab's amount, formatted by get2DecimalPoint with the yuan
            // character appended, and its creation date string as sent by the server.
            holder.setText(R.id.tv_item_rr_money, WzhFormatUtil.get2DecimalPoint(bean.getTotal())+"元");
            holder.setText(R.id.tv_item_rr_time,bean.getCreateDate());
        }

        @Override
        protected void onItemClick(View view, RedRecordModel bean, int position) {

        }

        @Override
        protected void loadMoreData() {
            // Advances the shared page counter before the request, so loadRedRecordList reads the
            // next page number.
            mWzhLoadNetData.mCurrentNetPage += 1;
            loadRedRecordList(true);
        }
    }
}
