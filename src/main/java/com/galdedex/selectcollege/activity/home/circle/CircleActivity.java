/*
 * Lists the posts of one of two circles, chosen by the circleType extra, under a header card that
 * shows the post count. Every load is two steps: loadCircleNum fetches the count, and only on
 * success does loadCircleList fetch page 0. A failed count request ends the load without fetching
 * the list. loadResult gives ERROR while mWzhLoadNetData has no refresh list, and initSuccess
 * builds the header, adapter, pull-to-refresh and a scroll listener that fades the title in.
 * Load-more advances the page, and CircleModel events from EventBus replace or remove matching
 * rows.
 */
package com.galdedex.selectcollege.activity.home.circle;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nineoldandroids.view.ViewHelper;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.adapter.AllCircleAdapter;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.CircleModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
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
 * <p>描述：圈子</p>
 */
public class CircleActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {

    /**
     * Sent to the server as the "type" parameter and used to pick the header title and background.
     */
    public static final int COLLEGE_TYPE = 1;

    /**
     * The other circle type. Any value other than COLLEGE_TYPE gets the second title and
     * background.
     */
    public static final int PARENT_TYPE = 2;

    public static void start(Context context,int circleType) {
        // The extra key "circleType" is read back in initData.
        WzhAppUtil.startActivity(context, CircleActivity.class,new String[]{"circleType"},new Object[]{circleType},null,null);
    }
    
    @BindView(R.id.iv_circle_back)
    ImageView ivCircleBack;
    @BindView(R.id.iv_circle_title)
    ImageView ivCircleTitle;
    @BindView(R.id.tv_circle_title)
    TextView tvCircleTitle;
    @BindView(R.id.iv_circle_edit)
    ImageView ivCircleEdit;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;

    private WzhLoadNetData<CircleModel> mWzhLoadNetData;
    private WzhLoadUi mWzhLoadUi;
    private CircleAdapter mCircleAdapter;
    
    /**
     * Set once in initData. Every request sends it as "type".
     */
    private int mCircleType;
    /**
     * Formatted count, for example "12帖". It is kept so that a header built later can show it.
     */
    private String mCircleNum;
    /**
     * Null until getCircleHeadView runs. After that, count refreshes write to it directly.
     */
    private TextView mTv_item_hc_num;

    @Override
    protected void initTitleBar() {
        rlBaseTitle.setVisibility(View.GONE);
    }

    @Override
    protected int viewId() {
        return R.layout.activity_circle;
    }

    @Override
    protected void initData() {
        // Falls back to COLLEGE_TYPE when the extra is missing.
        mCircleType = getIntent().getIntExtra("circleType",COLLEGE_TYPE);
        tvCircleTitle.setText(mCircleType == COLLEGE_TYPE ? "高考圈":"家长圈");
        // Initial selected state of the back and edit icons. The scroll listener changes it later.
        ivCircleBack.setSelected(true);
        ivCircleEdit.setSelected(true);
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(this);
        mWzhLoadUi.addLoadView(flList,this);
        // Registration is needed for refreshCircleModel to receive events. It is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {
        // Always starts with the count request. The list request follows only when that succeeds.
        loadCircleNum();
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // Only a null list counts as ERROR. An empty list still gives SUCCESS, so this screen
        // never shows the EMPTY state.
        return mWzhLoadNetData.getRefreshList() == null ? WzhLoadPagerView.LoadTaskResult.ERROR
                : WzhLoadPagerView.LoadTaskResult.SUCCESS ;
    }

    @Override
    public void initSuccess() {
        // The adapter wraps the refresh list. In later loads, setRefreshList is given this adapter
        // to update.
        mCircleAdapter = new CircleAdapter(mWzhLoadNetData.getRefreshList());
        
        flList.setBackgroundResource(android.R.color.transparent);
        rvList.setBackgroundResource(android.R.color.transparent);

        // The header is added before the adapter is set. The scroll listener below reacts only
        // while position 0 is the first visible row.
        rvList.addHeaderView(getCircleHeadView());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mCircleAdapter);

        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh repeats the full two-step load: the count first, then page 0.
                loadCircleNum();
            }
        });
        
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                /**
                 * 控制标题，按钮出现动画
                 * 1. 弄头布局，高度
                 */
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvList.getLayoutManager();
                 /*
                    1. 第一个可见的item
                  */
                int position = layoutManager.findFirstVisibleItemPosition();
                // Once the header has scrolled out of view, the icons and title keep their last
                // state.
                if(position > 0){
                    return;
                }
                View firstChildView = layoutManager.findViewByPosition(position);
                int itemHeight = firstChildView.getHeight();
                // getTop turns negative as the header scrolls up, so scrollY equals the header
                // height plus the distance scrolled.
                int scrollY = itemHeight - firstChildView.getTop();
                // Worked example: a 400px header scrolled up 100px gives top -100, so scrollY =
                // 500 and changeValue = (500-400)*2.1/400 = 0.525. At rest the value is 0.
                float changeValue = (scrollY - itemHeight)*2.1f/itemHeight * 1.0f;
                // Above 0.5, which is a little under a quarter of the header height, the icons
                // switch to their selected state.
                ivCircleBack.setSelected(changeValue > 0.5f);
                ivCircleEdit.setSelected(changeValue > 0.5f);
                // The title image and text alpha come from changeValue through WzhUiUtil.evaluate
                // over the range 0 to 1.
                ViewHelper.setAlpha(ivCircleTitle, WzhUiUtil.evaluate(changeValue,0.0f,1.0f));
                ViewHelper.setAlpha(tvCircleTitle, WzhUiUtil.evaluate(changeValue,0.0f,1.0f));
            }
        });
        
    }

    private View getCircleHeadView(){
        // Inflated against flList, then added to rvList as a header rather than to flList.
        View headView = WzhUiUtil.getContentView(this, R.layout.item_head_circle, flList);
        LinearLayout ll_item_hc_content = (LinearLayout) headView.findViewById(R.id.ll_item_hc_content);
        TextView tv_item_hc_title = (TextView) headView.findViewById(R.id.tv_item_hc_title);
        mTv_item_hc_num = (TextView) headView.findViewById(R.id.tv_item_hc_num);

        boolean isCollege = mCircleType == COLLEGE_TYPE;
        // Shows the count fetched before the list, because initSuccess runs only after the count
        // request has succeeded.
        mTv_item_hc_num.setText(mCircleNum);
        tv_item_hc_title.setText(isCollege ? "高考圈" : "家长圈");
        ll_item_hc_content.setBackgroundResource(isCollege ? R.mipmap.bg_gaokaoquan : R.mipmap.bg_jiazhangquan);
        return headView;
    }
    
    private void loadCircleNum(){
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("type", String.valueOf(mCircleType));
        WzhOkHttpManager.getInstance().wzhPost("https://www.campus-app.example:8080/api/loopApiController/getCountLoop", map, new WzhRequestCallback<CircleModel>() {
            @Override
            public void onResponse(CircleModel circleModel) {
                // Example: a count of 12 becomes "12帖".
                mCircleNum = String.valueOf(circleModel.getCount()) + "帖";

                // On the first load the header does not exist yet, and getCircleHeadView picks up
                // mCircleNum instead.
                if(mTv_item_hc_num != null){
                    mTv_item_hc_num.setText(mCircleNum);
                }
                // Resets to page 0 so the list request replaces the current list rather than
                // appending to it.
                mWzhLoadNetData.setCurrentNetPage(0);
                loadCircleList(false);
            }

            @Override
            public void onError()  {
                // Stops the refresh spinner. The current list is left unchanged.
                srlList.setRefreshing(false);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }
    
    
    private void loadCircleList(final boolean isLoadMore){
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("type", String.valueOf(mCircleType));
        map.put("selfOnly", "0");
        // The page index comes from mWzhLoadNetData, which is reset to 0 for a fresh load and
        // incremented by load-more. Each page holds 10 items.
        map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
        map.put("pageSize", String.valueOf(10));
        WzhOkHttpManager.getInstance().wzhPost("https://www.campus-app.example:8080/api/loopApiController/getLoopList", map, new WzhRequestCallback<List<CircleModel>>() {
            @Override
            public void onResponse(List<CircleModel> circleModels) {
                // isLoadMore tells setRefreshList whether this response is a further page or a new
                // first page.
                mWzhLoadNetData.setRefreshList(circleModels,srlList,mCircleAdapter,isLoadMore);
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                // The error is passed on to mWzhLoadNetData, and the load UI still receives its
                // finish signal.
                mWzhLoadNetData.setRefreshError(srlList,mCircleAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }
    
    @OnClick({R.id.iv_circle_back, R.id.iv_circle_edit})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_circle_back:
                finish();
                break;
            case R.id.iv_circle_edit:
                // Passes the current type so that a post is published to the same circle.
                PublishCircleActivity.start(this,mCircleType);
                break;
        }
    }

    /**
     * 刷新圈子数据
     * @param circleModel
     */
    @Subscribe
    public void refreshCircleModel(CircleModel circleModel){
        // Events that arrive before initSuccess has built the adapter are ignored.
        if(mCircleAdapter != null){
            List<CircleModel> circleModels = mCircleAdapter.getListData();
            for (int i = 0; i < circleModels.size(); i++) {
                CircleModel c = circleModels.get(i);
                // Matches by id. Each listed item's id must be non-null, because equals is called
                // on it.
                if(c.getId().equals(circleModel.getId())){
                    if(circleModel.isDelete()){
                        // Removes the row and hands the list back to the adapter, then returns, so
                        // the shifted indices are never visited.
                        circleModels.remove(i);
                        mCircleAdapter.refreshListData(circleModels);
                        return;
                    }
                    // Replaces the row in place and notifies a change at the same index, with the
                    // new model as the payload.
                    mCircleAdapter.getListData().set(i,circleModel);
                    mCircleAdapter.notifyItemChanged(i,circleModel);
                    return;
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 and result code 200 must match those used by the screen that returns
        // here.
        if(requestCode == 100 && resultCode == 200){
            // Shows the refresh spinner by hand, because this reload was not started by a pull.
            srlList.setRefreshing(true);
            mWzhLoadNetData.setCurrentNetPage(0);
            loadCircleList(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initData, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
    
    
    private class CircleAdapter extends AllCircleAdapter{


        public CircleAdapter(List<CircleModel> listData) {
            super(CircleActivity.this,listData,false,false);
        }

        @Override
        protected void loadMoreData() {
            // Advances the shared page counter before requesting, so the next request asks for the
            // following page and appends it.
            mWzhLoadNetData.mCurrentNetPage++;
            loadCircleList(true);
        }
    }
}
