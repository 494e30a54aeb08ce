/*
 * Shows a paged list of comments for one object, named by the type and id given to start(), and
 * fetches it from the server ten items at a time. WzhLoadUi calls loadData, then loadResult to
 * judge the fetched list, then initSuccess to build the adapter once data exists. Pull-to-refresh
 * reuses loadData, and the adapter's loadMoreData moves to the next page. Between initData and
 * onDestroy the activity is registered on EventBus and puts each posted CommentModel at the top. A
 * footer view is kept only while the list holds fewer than ten items.
 */
package com.galdedex.selectcollege.activity.home.comment;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.adapter.AllCommentAdapter;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.CommentModel;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 评论列表
 */
public class CommentListActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {

    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    private CommentAdapter mCommentAdapter;
    /**
     * 评论对象id
     */
    private String mObjId;
    /**
     * 评论类型
     */
    private String mCommentType;
    private WzhLoadUi mWzhLoadUi;
    private WzhLoadNetData<CommentModel> mWzhLoadNetData;

    //底部
    private View mFootView;

    /**
     * objType goes under the extra key commentType and objId under objId; initData reads the same
     * keys back, so the two must stay in step.
     */
    public static void start(Context mContext, String objType, String objId) {
        WzhAppUtil.startActivity(mContext, CommentListActivity.class, new String[]{"commentType", "objId"},
                new Object[]{objType, objId}, null, null);
    }

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("评价");
        ivBaseRight.setImageResource(R.mipmap.icon_publish_note_blue);
    }

    @Override
    protected int viewId() {
        return R.layout.recycler_list;
    }

    @Override
    protected void initData() {
        mObjId = getIntent().getStringExtra("objId");
        mCommentType = getIntent().getStringExtra("commentType");
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(this);
        // WzhLoadUi gets flList as its container and this activity as its listener, so the
        // loadData, loadResult and initSuccess callbacks below come from it.
        mWzhLoadUi.addLoadView(flList, this);
        // Without this registration refreshCommentModel never receives published comments;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {
        // A full reload always restarts at page 0, so the first load and pull-to-refresh both
        // replace the list rather than append to it.
        mWzhLoadNetData.setCurrentNetPage(0);
        loadCommentList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void initSuccess() {
        List<CommentModel> commentModels = mWzhLoadNetData.getRefreshList();
        // The adapter is created here, so before this call mCommentAdapter is null, which
        // notifyFootView and refreshCommentModel check for.
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mCommentAdapter = new CommentAdapter(commentModels);
        rvList.setAdapter(mCommentAdapter);
        notifyFootView(commentModels.size());
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    /**
     * 刷新底部
     */
    private void notifyFootView(int count) {
        // Before initSuccess there is no list to attach a footer to.
        if (mCommentAdapter == null) {
            return;
        }
        // With no footer yet, a count of 4 adds one; with a footer present, reaching 10 or more
        // removes it. A count below 10 with a footer, or 10 or more without one, changes nothing.
        if (rvList.getFooterItemCount() < 1) {
            if (count < 10) {
                mFootView = getCommentFootView();
                rvList.addFooterView(mFootView);
            }
        } else {
            if (count >= 10 && mFootView != null) {
                rvList.removeFooterView(mFootView);
            }
        }
    }

    private View getCommentFootView() {
        return WzhUiUtil.getContentView(this, R.layout.item_comment_foot, flList);
    }

    private void loadCommentList(final boolean isLoadMore) {
        // Without an object id no request is sent and the load is only marked finished.
        if (TextUtils.isEmpty(mObjId)) {
            mWzhLoadUi.loadDataFinish();
        } else {
            final Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("type", mCommentType);
            map.put("objectId", mObjId);
            // The page is 0 from loadData and goes up by one in loadMoreData before each later
            // request; pageSize 10 matches the footer threshold.
            map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
            map.put("pageSize", String.valueOf(10));
            WzhOkHttpManager.getInstance().wzhPost("https://api.demo.example:8080/api/commentApiController/getCommentList", map, new WzhRequestCallback<List<CommentModel>>() {
                @Override
                public void onResponse(List<CommentModel> commentModels) {
                    // The publish icon stays hidden until a response succeeds.
                    ivBaseRight.setVisibility(View.VISIBLE);
                    // isLoadMore tells the loader whether to append this page or replace the list;
                    // on the first load mCommentAdapter is still null.
                    mWzhLoadNetData.setRefreshList(commentModels, srlList, mCommentAdapter, isLoadMore);
                    if (mCommentAdapter != null) {
                        // The footer check uses the adapter's whole list, so appending a 3-item
                        // page to 10 items gives 13.
                        notifyFootView(mCommentAdapter.getListData().size());
                    }
                    mWzhLoadUi.loadDataFinish();
                }

                @Override
                public void onError() {
                    mWzhLoadNetData.setRefreshError(srlList, mCommentAdapter);
                    mWzhLoadUi.loadDataFinish();
                }
            });
        }
    }

    @Subscribe
    public void refreshCommentModel(CommentModel commentModel) {
        // With no adapter yet, the new comment becomes a one-item list passed through
        // setRefreshList and loadDataFinish, the same path a network response takes.
        if (mCommentAdapter == null) {
            List<CommentModel> commentModels = new ArrayList<>();
            commentModels.add(commentModel);
            mWzhLoadNetData.setRefreshList(commentModels, srlList, mCommentAdapter, false);
            mWzhLoadUi.loadDataFinish();
        } else {
            // Otherwise the comment goes first in the existing list, the adapter is refreshed with
            // it, and the footer rule is checked against the new size.
            mCommentAdapter.getListData().add(0, commentModel);
            mCommentAdapter.refreshListData(mCommentAdapter.getListData());
            notifyFootView(mCommentAdapter.getListData().size());
        }
    }

    private class CommentAdapter extends AllCommentAdapter {

        public CommentAdapter(List<CommentModel> commentModels) {
            super(getAppContext(), commentModels, true);
        }

        @Override
        protected void loadMoreData() {
            // The page number goes up before the request, and isLoadMore true makes the result
            // append.
            ++mWzhLoadNetData.mCurrentNetPage;
            loadCommentList(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_base_right:
                // The model carries only this list's type and object id, and isReply is false, so
                // the publish screen's title reads 评价.
                CommentModel commentModel = new CommentModel();
                commentModel.setType(mCommentType);
                commentModel.setObjectId(mObjId);
                PublishCommentActivity.start(this, false, commentModel);
                break;
        }
    }
}
