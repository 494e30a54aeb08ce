/*
 * Shows a paged list of chat groups fetched by an HTTP POST carrying the user id and token, a page
 * number and a page size of 10. Loading state inside flList is managed by mWzhLoadUi, which calls
 * back into this activity through loadData, loadResult and initSuccess. mWzhLoadNetData holds the
 * page counter and the group list: pull-to-refresh resets the page to 0, and the adapter's
 * loadMoreData advances it. Rows are updated in place from GroupModel events on EventBus and from
 * "quit_group" broadcasts. Tapping a joined group's row opens its chat; tapping the join area
 * opens the apply screen.
 */
package com.galdedex.selectcollege.activity.agree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseReceiverActivity;
import com.galdedex.selectcollege.common.Contants;
import com.galdedex.selectcollege.domain.GroupModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.utils.L;
import com.galdedex.selectcollege.view.WzhSwipeView;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyGroupListActivity extends BaseReceiverActivity implements WzhLoadUi.ILoadUiListener {

    //加载状态的容器view
    @BindView(R.id.fl_list)
    FrameLayout flList;

    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;

    @BindView(R.id.ll_friend_search)
    LinearLayout ll_friend_search;//按钮搜索点击view

    /**
     * Holds the current page number and the loaded groups, shared by the request callback, the
     * adapter and the refresh and load-more paths.
     */
    private WzhLoadNetData<GroupModel> mWzhLoadNetData;
    private WzhLoadUi mWzhLoadUi;
    /**
     * Created in initSuccess from the list held by mWzhLoadNetData; the EventBus handler and the
     * broadcast receiver read rows through it.
     */
    private GroupAdapter mGroupAdapter;//群列表展示数据的adapter
    private LinearLayoutManager mLinearLayoutManager;


    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("我的校群");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_my_group_list;
    }

    @Override
    protected void initData() {
        mWzhLoadNetData = new WzhLoadNetData<GroupModel>();
        mWzhLoadUi = new WzhLoadUi(this);
        // This activity is registered as the ILoadUiListener for the loading views placed in
        // flList.
        mWzhLoadUi.addLoadView(flList, this);

        // Passing this sends search clicks to onClick below.
        ll_friend_search.setOnClickListener(this);

        // Lets the @Subscribe method refreshGroupModel receive GroupModel events; paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus from delivering events to this destroyed activity and from keeping a
        // reference to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadData() {
        // A normal load, not an append: false is forwarded to setRefreshList as isLoadMore, and
        // the page used is whatever mWzhLoadNetData currently holds.
        loadGroupList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // The load result is judged from the current group list.
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_friend_search:
                WzhAppUtil.startActivity(getAppContext(), SearchFriendActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void initSuccess() {
        // The adapter is built from the same getRefreshList() list that loadResult checks.
        mGroupAdapter = new GroupAdapter(mWzhLoadNetData.getRefreshList());
        mLinearLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(mLinearLayoutManager);
        rvList.setAdapter(mGroupAdapter);

        //下拉刷新监听器
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the page to 0 first, so the request fetches the first page and is sent as
                // a non-append load.
                mWzhLoadNetData.setCurrentNetPage(0);
                loadGroupList(false);
            }
        });
    }

    /***
     * 通过eventBus动态的跟新单个item的值
     * @param groupModel
     */
    @Subscribe
    public void refreshGroupModel(GroupModel groupModel) {
        // Linear scan by id: only the first matching row is replaced and redrawn, with the new
        // model as payload. For example, ids ["a","b","c"] and an event with id "b" replace index
        // 1 and call notifyItemChanged(1). A null event or an unknown id leaves the list
        // unchanged.
        for (int i = 0; i < mGroupAdapter.getListData().size(); i++) {
            if (groupModel != null && TextUtils.equals(mGroupAdapter.getListData().get(i).getId(), groupModel.getId())) {
                mGroupAdapter.getListData().set(i, groupModel);
                mGroupAdapter.notifyItemChanged(i, groupModel);
                break;
            }
        }
    }

    /***
     * 申请参加群聊
     * @param mGroupModel
     * @param position
     */
    private void joinGroup(GroupModel mGroupModel, int position) {
        // position is not used; only the group id is passed, under the extra key "groupId".
        WzhAppUtil.startActivity(getAppContext(), ApplyAddGroupActivity.class, new String[]{"groupId"}, new String[]{mGroupModel.getId()}, null, null);
    }

    /***
     * 展示群列表用的adapter
     */
    private class GroupAdapter extends WzhBaseAdapter<GroupModel> {

        public GroupAdapter(List<GroupModel> listData) {
            super(listData, R.layout.item_recycler_search_friend, true);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, final GroupModel mGroupModel, final int position) {
            TextView tv_group_text = holder.getView(R.id.tv_group_text);
            WzhCircleImageView img_search_friend_head = holder.getView(R.id.img_search_friend_head);
            ImageView img_friend_vip = holder.getView(R.id.img_friend_vip);
            TextView view = holder.getView(R.id.tv_add_group);
            LinearLayout ll_friend_all = holder.getView(R.id.ll_friend_all);//整个布局
            LinearLayout ll_add_group = holder.getView(R.id.ll_add_group);//申请加群
            WzhSwipeView wsv = holder.getView(R.id.wsv);
            // Group rows cannot be swiped open.
            wsv.setCanSwipe(false);

            holder.setImageResource(getAppContext(), R.id.img_search_friend_head, mGroupModel.getAvatar(), R.mipmap.pic_head_sculpture);//群头像
            holder.setText(R.id.tv_search_friend_name, mGroupModel.getName());//群名称
            // The subtitle shows the member count over the limit, e.g. getNum() 12 gives "12/"
            // followed by Contants.GROUP_MAX_NUM.
            holder.setText(R.id.tv_search_friend_autograph, mGroupModel.getNum() + "/" + Contants.GROUP_MAX_NUM);//群人数

            // Only items flagged by isFrist show the category header text.
            if (mGroupModel.isFrist()) {
                //展示分类的text头
                tv_group_text.setVisibility(View.VISIBLE);
            } else {
                tv_group_text.setVisibility(View.GONE);
            }

            img_search_friend_head.setBorderWidth(WzhUiUtil.dip2px(getAppContext(), 0));//设置头像显示的边界宽度
            img_friend_vip.setVisibility(View.GONE);

            // The join area shows only when isJoin is exactly "0"; any other value, including
            // null, hides it.
            if (TextUtils.equals(mGroupModel.getIsJoin(), "0")) {
                //不是该群成员
                ll_add_group.setVisibility(View.VISIBLE);
            } else {
                ll_add_group.setVisibility(View.GONE);
            }

            //点击整个item的监听器
            ll_friend_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row tap opens the chat only when isJoin is exactly "1"; any other value
                    // makes the tap do nothing.
                    if (TextUtils.equals(mGroupModel.getIsJoin(), "1")) {
                        //是该群成员，进入群聊
                        joinGroup(mGroupModel);
                    }

                }
            });

            //参加群聊的点击监听器
            ll_add_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The two-argument overload opens the apply screen, not the chat.
                    joinGroup(mGroupModel, position);
                }
            });


        }

        @Override
        protected void onItemClick(View view, GroupModel data, int position) {

        }

        @Override
        protected void loadMoreData() {
            // Advances the shared page counter before requesting, and passes true so the response
            // is handed over as a load-more.
            mWzhLoadNetData.mCurrentNetPage++;
            loadGroupList(true);
        }
    }


    /***
     * 加入群聊跳转到聊天界面进行聊天
     * @param mGroupModel
     */
    private void joinGroup(GroupModel mGroupModel) {
        L.i("开启群聊：" + mGroupModel.getId() + " " + mGroupModel.getName());
        // Starts a RongIM group chat with the group id as the target and the group name as the
        // title.
        RongIM.getInstance().startGroupChat(getAppContext(), mGroupModel.getId(), mGroupModel.getName());
    }


    //网络请求群列表
    private void loadGroupList(final boolean isLoadMore) {
        Map<String, String> map = new HashMap<String, String>();
        CommonUtil.putUserIdWithToken(map);
        // The page comes from the shared counter, e.g. two loadMoreData calls after a refresh send
        // page 2 with pageSize 10.
        map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));//页数位置
        map.put("pageSize", String.valueOf(10));

        WzhOkHttpManager.getInstance().wzhPost("https://api.example:8080/api/chatGroupApiController/getHotGroupList", map, new WzhRequestCallback<List<GroupModel>>() {
            @Override
            public void onResponse(List<GroupModel> searchGroupList) {
                // Both the success and the error path end with loadDataFinish, so the loading
                // state is closed either way.
                mWzhLoadNetData.setRefreshList(searchGroupList, srlList, mGroupAdapter, isLoadMore);
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                mWzhLoadNetData.setRefreshError(srlList, mGroupAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the "quit_group" action is handled; other actions fall through the switch
                // without effect.
                switch (intent.getAction()) {
                    case "quit_group":
                        String groupId = intent.getStringExtra("groupId");
                        for (int i = 0; i < mGroupAdapter.getListData().size(); i++) {
                            if (TextUtils.equals(groupId, mGroupAdapter.getListData().get(i).getId())) {
                                // Marking the group as not joined makes the rebind show the join
                                // area and stops row taps from opening its chat.
                                mGroupAdapter.getListData().get(i).setIsJoin("0");
                                mGroupAdapter.notifyItemChanged(i, mGroupAdapter.getListData().get(i));
                                break;
                            }
                        }
                        break;
                }
            }
        };
    }


    @Override
    protected IntentFilter initIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // Registers the only action the receiver above acts on.
        intentFilter.addAction("quit_group");//退群时发出该通知
        return intentFilter;
    }
}
