/*
 * Lets the current user pick people for a chat group, either friends to invite (add mode) or
 * existing members to remove (delete mode). The mode and group come from the extras written by
 * start() and are read in initTitleBar. Through the WzhLoadUi callbacks, loadMemberList fills
 * mUserModels, hands it to mWzhLoadNetData and ends the load, and initSuccess puts the refresh
 * list into the adapter. Selection lives in each UserModel's select flag, which the adapter
 * toggles and the title-bar button counts and sends. A confirmed add or delete posts the selected
 * ids and closes with result 200, while the side letter bar scrolls the list to matching entries.
 */
package com.galdedex.selectcollege.activity.invite.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.GroupModel;
import com.galdedex.selectcollege.domain.InviteApplyModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.view.VipAvatarView;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.interfaces.INormalDialogListener;
import com.galdedex.wzh_lib.util.WzhDialogUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhQuickBarView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.galdedex.wzh_lib.view.WzhWaitDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加/删除群成员
 */
public class GroupManagerActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {
    @BindView(R.id.rv_list) SwipeMenuRecyclerView rvList;
    @BindView(R.id.srl_list) WzhSwipeRefreshLayout srlList;
    @BindView(R.id.fl_list) FrameLayout flList;
    @BindView(R.id.fl_fi_content) FrameLayout flFiContent;
    @BindView(R.id.tv_fi_tip) TextView tvFiTip;
    @BindView(R.id.wqv_fi_bar) WzhQuickBarView wqvFiBar;

    private WzhLoadUi mWzhLoadUi;
    private WzhLoadNetData<UserModel> mWzhLoadNetData;
    private GroupManagerAdapter mGroupManagerAdapter;
    private GroupModel mGroupModel; // 群信息
    /**
     * Holds either ADD_MEMBER or DELETE_MEMBER and drives the title label, the list source, the
     * endpoint used and whether a confirm dialog is shown.
     */
    private int mManagerType = 0; //管理类型 0添加成员 1删除成员

    public static final int ADD_MEMBER = 0;
    public static final int DELETE_MEMBER = 1;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * List handed to the loader as the displayed data. In delete mode it is replaced by the list
     * returned by getGroupMembers; in add mode it is cleared and refilled in place.
     */
    private List<UserModel> mUserModels = new ArrayList<>();

    @Override
    protected void initTitleBar() {
        // Keys must match those written by start(). A missing managerType falls back to add mode,
        // and a missing group is handled later in loadMemberList.
        mGroupModel = (GroupModel) getIntent().getSerializableExtra("groupModel");
        mManagerType = getIntent().getIntExtra("managerType", ADD_MEMBER);

        tvBaseCenterTitle.setText("群成员");
        // Shows "添加(0)" or "删除(0)" before any data exists. This is the only caller before the
        // adapter is created.
        setManagerNum(0);
    }

    @Override
    protected int viewId() {
        return R.layout.i_fast_index;
    }

    @Override
    protected void initData() {
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(this);
        // Registers this activity as the ILoadUiListener for flFiContent, which supplies loadData,
        // loadResult and initSuccess.
        mWzhLoadUi.addLoadView(flFiContent, this);
        wqvFiBar.setOnWordChangerListener(mOnWordChangerListener);
    }

    @Override
    public void loadData() {
        loadMemberList();
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void initSuccess() {
        // Until this runs, mGroupManagerAdapter is null, so getSelectUserCount returns 0 and
        // getSelectUserId returns "".
        mGroupManagerAdapter = new GroupManagerAdapter(mWzhLoadNetData.getRefreshList());

        mLinearLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(mLinearLayoutManager);
        rvList.setAdapter(mGroupManagerAdapter);

        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMemberList();
            }
        });
    }

    /**
     * Label example: delete mode with 3 rows selected gives "删除(3)".
     */
    private void setManagerNum(int managerNum) {
        tvBaseRight.setVisibility(View.VISIBLE);
        tvBaseRight.setText((mManagerType == ADD_MEMBER ? "添加" : "删除") + "("+managerNum+")");
    }

    private void loadMemberList() {
        // Without a group neither mode can build its list or request, so the screen closes.
        if (mGroupModel == null) {
            WzhUiUtil.showToast("群信息有误");
            finish();
            return;
        }
        if (mManagerType == DELETE_MEMBER) { //删除群成员
            List<UserModel> groupMembers = mGroupModel.getGroupMembers();
            if (WzhFormatUtil.hasList(groupMembers)) {
                // 群主自己删除自己,过滤群主数据
                for (UserModel userModel : groupMembers) {
                    // Only the host row whose id equals the current user id is dropped, so other
                    // members stay deletable. The break follows remove right away, so the for-each
                    // iterator never advances over the changed list.
                    if (userModel.isGroupHost() && userModel.getId().equals(MainApp.getUserId_2())) {
                        groupMembers.remove(userModel);
                        break;
                    }
                }
                // If the group has no members, mUserModels keeps its earlier contents, which start
                // out empty.
                mUserModels = groupMembers;
            }
            // Delete mode needs no network call. The list is set and the load is finished
            // synchronously.
            mWzhLoadNetData.setRefreshList(mUserModels, srlList, mGroupManagerAdapter, false);
            mWzhLoadUi.loadDataFinish();
            return;
        }

        // 添加群成员时走的逻辑
        Map<String, String> map = new HashMap<>();
        // The friend-list request carries only the user id and token.
        CommonUtil.putUserIdWithToken(map);
        WzhOkHttpManager.getInstance().wzhPost("https://backend.example:8080/api/userApiController/getFriendList", map, new WzhRequestCallback<List<InviteApplyModel>>() {
            @Override
            public void onResponse(final List<InviteApplyModel> inviteApplyModels) {
                // Filtering and sorting run on a new worker thread. All view updates go through
                // showFriends, which is posted to the main thread.
                new Thread() {
                    @Override
                    public void run() {
                        // Cleared first so a pull-to-refresh replaces the list rather than
                        // appending duplicates.
                        mUserModels.clear();
                        final Runnable showFriends = new Runnable() {
                            @Override
                            public void run() {
                                mWzhLoadNetData.setRefreshList(mUserModels, srlList, mGroupManagerAdapter, false);
                                mWzhLoadUi.loadDataFinish();
                                // The count is recomputed from the select flags of the new list,
                                // so the label matches the rows just shown.
                                setManagerNum(getSelectUserCount());
                            }
                        };

                        // No friends returned: the emptied list is still posted so the load ends
                        // and the loader can show its empty state.
                        if (!WzhFormatUtil.hasList(inviteApplyModels)) {
                            WzhUiUtil.postMainThread(showFriends);
                            return;
                        }

                        // 过滤已在群中的好友
                        List<UserModel> groupMembers = mGroupModel.getGroupMembers();
                        // With no group members to compare against, every friend with a non-null
                        // user is kept.
                        if (!WzhFormatUtil.hasList(groupMembers)) {
                            for (InviteApplyModel inviteApplyModel : inviteApplyModels) {
                                UserModel user = inviteApplyModel.getUser();
                                if (user != null) {
                                    mUserModels.add(user);
                                }
                            }
                        } else {
                            // Each friend is checked by id against every member. For example,
                            // friends A, B, C with members B, D leaves A and C.
                            for (InviteApplyModel inviteApplyModel : inviteApplyModels) {
                                UserModel user = inviteApplyModel.getUser();
                                if (user != null) {
                                    boolean inGroup = false;
                                    for (UserModel g : groupMembers) {
                                        if (user.getId().equals(g.getId())) {
                                            inGroup = true;
                                            break;
                                        }
                                    }
                                    if (!inGroup) {
                                        mUserModels.add(user);
                                    }
                                }
                            }
                        }
                        // Uses UserModel's natural ordering. Rows sharing an index first letter
                        // must end up adjacent for the adapter's letter headers and the quick bar.
                        Collections.sort(mUserModels); // 排序

                        WzhUiUtil.postMainThread(showFriends);
                    }
                }.start();
            }

            @Override
            public void onError() {
                // Reports the failure to the refresh list and still finishes the load.
                mWzhLoadNetData.setRefreshError(srlList, mGroupManagerAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_base_right:
               // Both actions need at least one selected row.
               if (getSelectUserCount() == 0) {
                   WzhUiUtil.showToast("请先选择成员");
                   return;
               }

               if (mManagerType == ADD_MEMBER) { //添加群成员
                   addGroupUser();
               } else { // 删除群成员
                   // Only deletion asks for confirmation; adding is sent straight away.
                   WzhDialogUtil.showNormalDialog(this, "删除成员", "确定要删除选中的群成员?", new INormalDialogListener() {
                       @Override
                       public void onCancel() {

                       }

                       @Override
                       public void onOk() {
                           delGroupUser();
                       }
                   });
               }
                break;
        }
    }

    /**
     *  删除群成员
     */
    private void delGroupUser() {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        // Both requests send the group id plus the selected ids as a JSON string under "json".
        map.put("groupId", mGroupModel.getId());
        map.put("json",  getSelectUserId());
        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost("https://backend.example:8080/api/chatGroupApiController/delGroupUser", map, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String content) {
                WzhUiUtil.showToast("删除成员成功");
                // Result code 200 reaches the activity that called start() through
                // startActivityForResult.
                setResult(200);
                finish();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 添加群成员
     */
    private void addGroupUser() {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("groupId", mGroupModel.getId());
        map.put("json",  getSelectUserId());
        WzhWaitDialog.showDialog(this);
        // Same parameters as delGroupUser, sent to the add endpoint.
        WzhOkHttpManager.getInstance().wzhPost("https://backend.example:8080/api/chatGroupApiController/addGroupUser", map, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String content) {
                WzhUiUtil.showToast("已邀请该好友");
                setResult(200);
                finish();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Example: rows with ids "12" and "34" selected gives [{"userId":"12"},{"userId":"34"}]. It
     * returns "" when there is no adapter or no data, and "[]" when nothing is selected.
     */
    private String getSelectUserId() {
        if (mGroupManagerAdapter == null) {
            return "";
        }
        List<UserModel> userModels = mGroupManagerAdapter.getListData();
        if (!WzhFormatUtil.hasList(userModels)) {
            return "";
        }
        JSONArray jsonArray = new JSONArray();
        for (UserModel userModel : userModels) {
            if (userModel.isSelect()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId", userModel.getId());
                jsonArray.add(jsonObject);
            }
        }
        return jsonArray.toJSONString();
    }

    /**
     * Counts selected rows in the adapter's current list. It returns 0 before initSuccess or when
     * the list is empty.
     */
    private int getSelectUserCount() {
        if (mGroupManagerAdapter == null) {
            return 0;
        }
        List<UserModel> userModels = mGroupManagerAdapter.getListData();
        if (!WzhFormatUtil.hasList(userModels)) {
            return 0;
        }
        int count = 0;
        for (UserModel userModel : userModels) {
            if (userModel.isSelect()) {
                count ++;
            }
        }
        return count;
    }

    /**
     * 快速索引
     */
    private WzhQuickBarView.OnWordChangerListener mOnWordChangerListener = new WzhQuickBarView.OnWordChangerListener() {
        // Kept as a single instance so removeCallbacks can cancel the hide already pending from an
        // earlier letter.
        private final Runnable mHideTipRunnable = new Runnable() {
            @Override
            public void run() {
                tvFiTip.setVisibility(View.INVISIBLE);
            }
        };

        @Override
        public void onWordChanger(String word) {
            if (mGroupManagerAdapter == null) {
                return;
            }
            List<UserModel> userList = mGroupManagerAdapter.getListData();
            if (!WzhFormatUtil.hasList(userList)) {
                return;
            }

            for (int i=0; i<userList.size(); i++) {
                // Compares the bar's word with the first character of the index as stored, without
                // upper-casing. The first matching row is the one scrolled to.
                String firstWord = userList.get(i).getIndex().charAt(0) + "";
                if (word.equals(firstWord)) {
                    // Offset 0 puts the first matching row at the top of the list.
                    mLinearLayoutManager.scrollToPositionWithOffset(i, 0);
                    mLinearLayoutManager.setStackFromEnd(true);
                    break;
                }
            }
            tvFiTip.setVisibility(View.VISIBLE);
            tvFiTip.setText(word);

            // 提供2秒后隐藏提示字
            MainApp.getHandler().removeCallbacks(mHideTipRunnable);
            // Each letter change restarts the 2000 ms delay, so the tip hides 2 seconds after the
            // last change.
            MainApp.getHandler().postDelayed(mHideTipRunnable, 2000);
        }
    };

    /**
     * @param activity 请求的Activity
     * @param groupModel 群数据
     * @param managerType 添加0(ADD_MEMBER)/删除1(DELETE_MEMBER)  注意删除的时候群主不能删除群主
     * @param requestCode 相应的回调值
     */
    public static void start(Activity activity, GroupModel groupModel, int managerType, int requestCode) {
        // The extras written here are read back in initTitleBar; groupModel travels as a
        // Serializable in the bundle.
        Intent intent = new Intent(activity, GroupManagerActivity.class);
        intent.putExtra("managerType", managerType);
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupModel",groupModel);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Binds each UserModel to a friend row and keeps its select flag as the only selection state.
     */
    private class GroupManagerAdapter extends WzhBaseAdapter<UserModel> {

        public GroupManagerAdapter(List<UserModel> listData) {
            super(listData, R.layout.item_my_friend);
        }

        @Override
        protected void onItemClick(View v, UserModel data, int position) {
            // Flips the flag on the bound object, writes it back at the same position and
            // refreshes the whole list so the check mark redraws.
            boolean isSelect = data.isSelect();
            data.setSelect(!isSelect);
            getListData().set(position, data);
            refreshListData(getListData());

            // 更新头部显示
            setManagerNum(getSelectUserCount());
        }

        @Override
        protected void loadMoreData() {

        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, UserModel itemData, int position) {
            VipAvatarView vav_item_mf_avatar = (VipAvatarView) holder.getView(R.id.vav_item_mf_avatar);
            CommonUtil.loadAvatarImage(getAppContext(), itemData.getAvatar(), vav_item_mf_avatar.getAvatarView());
            vav_item_mf_avatar.showVipStyle(itemData.isVip());
            holder.setText(R.id.tv_item_mf_name, itemData.getName());

            // 群主
            boolean isGroupHost = itemData.isGroupHost();
            TextView tv_item_mf_host = (TextView) holder.getView(R.id.tv_item_mf_host);
            tv_item_mf_host.setVisibility(isGroupHost ? View.VISIBLE : View.GONE);

            // 显示索引
            TextView tv_item_mf_index = (TextView) holder.getView(R.id.tv_item_mf_index);
            String index = itemData.getIndex();
            char currentIndex = index.toUpperCase().charAt(0);
            // A letter header shows on the first row of each initial-letter run and never on the
            // host row. For example, indexes "an", "Bo", "bi" give headers A, B, and none.
            if (position > 0) { //与上一条索引不同时显示,群主不显示
                char lastIndex = getListData().get(position - 1).getIndex().toUpperCase().charAt(0);
                if (currentIndex != lastIndex && !isGroupHost) {
                    tv_item_mf_index.setVisibility(View.VISIBLE);
                } else {
                    tv_item_mf_index.setVisibility(View.GONE);
                }
            } else {
                tv_item_mf_index.setVisibility(isGroupHost ? View.GONE : View.VISIBLE);
            }
            tv_item_mf_index.setText(String.valueOf(currentIndex));

            // 选中标记
            ImageView iv_item_mf_select = (ImageView) holder.getView(R.id.iv_item_mf_select);
            // The check mark shows in both modes and reflects the current select flag.
            iv_item_mf_select.setVisibility(View.VISIBLE);
            iv_item_mf_select.setSelected(itemData.isSelect());
        }
    }
}
