/*
 * Runs a combined search for users and groups: a term entered with the keyboard's search action,
 * or picked from the history labels, is stored in mKeys, saved to search history, and posted
 * together with the user id and token, page 0 and page size SIZE. The response's user and group
 * lists are flattened into one list for SearchFriendAdapter. The first item of each section is
 * flagged to show a header, and the last is flagged to show a "more" link when the section filled
 * the page. The adapter offers friend requests, group applications or group chat, and opens detail
 * or more-results screens. The history panel and the result frame swap visibility, and an EventBus
 * subscription, registered in initData and unregistered in onDestroy, swaps updated GroupModel
 * objects into the result list.
 */
package com.galdedex.selectcollege.activity.invite.search;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.donkingliang.labels.LabelsView;
import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.home.school.SchoolDetailActivity;
import com.galdedex.selectcollege.activity.invite.group.ApplyAddGroupActivity;
import com.galdedex.selectcollege.activity.mine.mine.PhoneContactActivity;
import com.galdedex.selectcollege.activity.mine.mine.UserDetailActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.common.Contants;
import com.galdedex.selectcollege.common.SearchUtils;
import com.galdedex.selectcollege.domain.GroupModel;
import com.galdedex.selectcollege.domain.SchoolModel;
import com.galdedex.selectcollege.domain.SearchFriendModel;
import com.galdedex.selectcollege.domain.SearchModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.view.WzhSwipeView;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.interfaces.INormalDialogListener;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhDialogUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import io.rong.imkit.RongIM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchFriendActivity extends BaseActivity {
    @BindView(R.id.tv_sf_cancel)
    TextView tvSfCancel;
    @BindView(R.id.tv_sf_contact)
    TextView tvSfContact;
    @BindView(R.id.et_sf_content)
    EditText etSfContent;
    @BindView(R.id.tv_hs_clear_hist)
    TextView tvHsClearHist;
    @BindView(R.id.lav_hs_label)
    LabelsView lavHsLabel;
    @BindView(R.id.ll_hs_list)
    LinearLayout llHsList;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.fl_list)
    FrameLayout flList;

    /**
     * Current search term, shared by the request in loadSearchList and the "more" links, so the
     * more-results screens search for the same text; starts empty.
     */
    private String mKeys = "";
    /**
     * Page size sent with the request and also the threshold for the "more" flag: with 5 users
     * returned the last user gets more = true, with 3 it gets false.
     */
    private final int SIZE = 5;
    private SearchFriendAdapter mSearchFriendAdapter;
    /**
     * Reused list of history texts, cleared and rebuilt by setSearchHistData each time history
     * changes.
     */
    private List<String> mHistContents = new ArrayList<>();

    @Override
    protected void initTitleBar() {
        // The shared title bar is hidden; this layout supplies its own cancel and contacts
        // controls.
        rlBaseTitle.setVisibility(View.GONE);
    }

    @Override
    protected int viewId() {
        return R.layout.activity_search_friend;
    }

    @Override
    protected void initData() {
        // Pull-to-refresh is disabled and the result frame stays hidden until the first search
        // shows it.
        srlList.setEnabled(false);
        flList.setVisibility(View.GONE);
        etSfContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a search; returning false leaves the editor's
                // default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The term is trimmed here, so the saved history and the request both use the
                    // trimmed text.
                    mKeys = WzhAppUtil.getTextTrimContent(etSfContent);
                    loadSearchList();
                    WzhUiUtil.closeKeyboard(SearchFriendActivity.this);
                }
                return false;
            }
        });

        // History labels are filled and made clickable before any search runs.
        showHistSearch();

        // Needed for refreshGroupModel to receive events; it is paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * The binding class calls this from onTextChanged, so it runs on every edit, but only an
     * emptied field switches back to the history panel; typing new text does not bring the results
     * back until a search runs.
     */
    @OnTextChanged(R.id.et_sf_content)
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        if (TextUtils.isEmpty(content)) {
            llHsList.setVisibility(View.VISIBLE);
            flList.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void refreshGroupModel(GroupModel groupModel) {
        if (mSearchFriendAdapter != null) {
            List<Object> listData = mSearchFriendAdapter.getListData();
            if (WzhFormatUtil.hasList(listData)) {
                for(int i = 0; i < listData.size(); i++){
                    Object o = listData.get(i);
                    if(o instanceof GroupModel){
                        GroupModel g = (GroupModel) o;
                        if(g.getId().equals(groupModel.getId())){
                            listData.set(i,groupModel);
                            break;
                        }
                    }
                }
                // Refreshes even when no id matched, in which case the list is unchanged.
                mSearchFriendAdapter.refreshListData(listData);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Expects mKeys to be set by the caller. The key is saved before the request, so history
     * updates even when the request fails.
     */
    private void loadSearchList() {
        saveSearchKey(mKeys);
        flList.setVisibility(View.VISIBLE);
        // Must come after saveSearchKey, because setSearchHistData makes the history panel visible
        // again whenever history is non-empty.
        llHsList.setVisibility(View.GONE);
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("keys", mKeys);
        // Always asks for the first page; further results are left to the more-results screens.
        map.put("page", "0");
        map.put("pageSize", SIZE + "");

        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager manager = WzhOkHttpManager.getInstance();
        manager.wzhPost("https://www.app-host.example:8080/api/publicApiController/searchGroupAndUser", map, new WzhRequestCallback<SearchFriendModel>() {
            @Override
            public void onResponse(SearchFriendModel searchFriendModel) {
                List<UserModel> userModels = searchFriendModel.getUserList();
                List<GroupModel> groupModels = searchFriendModel.getGroupList();

                // When both lists are empty, a "no data" toast appears and any earlier results are
                // cleared. If no adapter exists yet, nothing is shown.
                if (!WzhFormatUtil.hasList(userModels) && !WzhFormatUtil.hasList(groupModels)) {
                    WzhUiUtil.showToast("暂无数据");
                    if (mSearchFriendAdapter != null) {
                        mSearchFriendAdapter.refreshListData(new ArrayList<>());
                    }
                } else {
                    List<Object> list = new ArrayList<>();
                    if (WzhFormatUtil.hasList(userModels)) {
                        // The first user carries the section header and the last one carries the
                        // "more" flag; a single user gets both flags.
                        userModels.get(0).setFrist(true);
                        userModels.get(userModels.size() - 1).setMore(userModels.size() >= SIZE);
                        list.addAll(userModels);
                    }
                    if (WzhFormatUtil.hasList(groupModels)) {
                        groupModels.get(0).setFrist(true);
                        groupModels.get(groupModels.size() - 1).setMore(groupModels.size() >= SIZE);
                        list.addAll(groupModels);
                    }

                    // The adapter and layout manager are created on the first non-empty response
                    // and reused after that.
                    if (mSearchFriendAdapter == null) {
                        mSearchFriendAdapter = new SearchFriendAdapter(list);
                        rvList.setLayoutManager(new LinearLayoutManager(getAppContext()));
                        rvList.setAdapter(mSearchFriendAdapter);
                    } else {
                        mSearchFriendAdapter.refreshListData(list);
                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    private void showHistSearch() {
        setSearchHistData();
        lavHsLabel.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // The data is a String because the labels are set from mHistContents.
                String labelContent = (String) data;
                etSfContent.setText(labelContent);
                // mKeys is set directly because this path skips the IME action; the cursor is then
                // moved to the end of the inserted text.
                mKeys = labelContent;
                etSfContent.setSelection(labelContent.length());
                loadSearchList();
            }
        });
    }

    private void saveSearchKey(String key) {
        // Passes the current stored history and the new key to SearchUtils, then reloads the
        // labels so the panel reflects the change.
        SearchUtils.saveSearchHistoryKey(getAppContext(), SearchUtils.getSearchHistory(getAppContext()), key);
        setSearchHistData();
    }

    private void setSearchHistData() {
        List<SearchModel> searchModels = SearchUtils.getSearchHistory(this);
        mHistContents.clear();
        for (SearchModel searchModel : searchModels) {
            mHistContents.add(searchModel.getContent());
        }
        // The history panel is hidden when there are no entries.
        llHsList.setVisibility(WzhFormatUtil.hasList(mHistContents) ? View.VISIBLE : View.GONE);
        lavHsLabel.setLabels(mHistContents);
    }

    @Override
    @OnClick({R.id.tv_sf_cancel,//取消
            R.id.tv_sf_contact,//通讯录
            R.id.tv_hs_clear_hist //清除搜索记录
    })
    public void onClick(View v) {
        // The base handling runs first, then dispatch goes by view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_sf_cancel:
                onBackPressed();
                break;
            case R.id.tv_sf_contact:
                requestLocation();
                break;
            case R.id.tv_hs_clear_hist:
                showCleanHist();
                break;
        }
    }

    private void showCleanHist() {
        // The confirmation dialog only appears when history is non-empty. Confirming clears it and
        // reloads, which hides the panel.
        if (SearchUtils.getSearchHistory(getAppContext()).size() > 0)
            WzhDialogUtil.showNormalDialog(this, "清除搜索记录", "是否清除历史记录?", new INormalDialogListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onOk() {
                    SearchUtils.clearHistoryList(getAppContext());
                    setSearchHistData();
                }
            });
    }

    /**
     * Requests account and contacts permissions under request code 100. PermissionGen routes the
     * outcome to the methods annotated with the same code below.
     */
    private void requestLocation() {
        PermissionGen.needPermission(this,
                100,
                new String[]{

                        "android.permission.GET_ACCOUNTS",
                        "android.permission.READ_CONTACTS",
                        "android.permission.GET_ACCOUNTS"
                });
    }

    @PermissionSuccess(requestCode = 100)
    public void locationSuccess() {
        WzhAppUtil.startActivity(this, PhoneContactActivity.class);
    }

    @PermissionFail(requestCode = 100)
    public void locationFail() {
        WzhUiUtil.showToast("打开通讯录权限已被禁止");
    }

    /**
     * Binds a mixed list of UserModel and GroupModel items to one row layout. Rows are recycled,
     * so each branch resets the visibility and listeners of views that the other type also uses.
     */
    private class SearchFriendAdapter extends WzhBaseAdapter<Object> {
        public SearchFriendAdapter(List<Object> list) {
            super(list, R.layout.item_search_friend);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, Object object, int position) {
            TextView tv_group_text = (TextView) holder.getView(R.id.tv_group_text);
            TextView tv_search_add_friend = (TextView) holder.getView(R.id.tv_search_add_friend);
            TextView tv_friend_more = (TextView) holder.getView(R.id.tv_friend_more);
            WzhCircleImageView img_search_friend_head = (WzhCircleImageView) holder.getView(R.id.img_search_friend_head);
            ImageView img_friend_vip = (ImageView) holder.getView(R.id.img_friend_vip);
            LinearLayout ll_friend_all = (LinearLayout) holder.getView(R.id.ll_friend_all);
            LinearLayout ll_add_group = (LinearLayout) holder.getView(R.id.ll_add_group);
            WzhSwipeView wzhSwipeView = (WzhSwipeView) holder.getView(R.id.wsv);
            // Row swiping is turned off for search results.
            wzhSwipeView.setCanSwipe(false);
            if (object instanceof UserModel) {
                UserModel userModel = (UserModel) object;
                holder.setImageResource(getAppContext(), R.id.img_search_friend_head, userModel.getAvatar(), R.mipmap.pic_head_sculpture);
                holder.setText(R.id.tv_search_friend_name, userModel.getNickname());
                holder.setText(R.id.tv_search_friend_autograph, userModel.getLabel());
                tv_group_text.setVisibility(View.GONE);

                boolean isVip = userModel.isVip();
                // VIP users get a 2dp avatar border; others get 0.
                img_search_friend_head.setBorderWidth(WzhUiUtil.dip2px(getAppContext(), isVip ? 2 : 0));
                img_friend_vip.setVisibility(isVip ? View.VISIBLE : View.GONE);
                tv_group_text.setVisibility(userModel.isFrist() ? View.VISIBLE : View.GONE);
                tv_group_text.setText("搜索到的好友");
                tv_friend_more.setVisibility(userModel.isMore() ? View.VISIBLE : View.GONE);
                ll_add_group.setVisibility(View.GONE);

                if (!userModel.isFriend()) {
                    // For non-friends the button stays visible: grey once a request has been sent,
                    // blue otherwise.
                    tv_search_add_friend.setBackgroundResource(userModel.isSend() ? R.drawable.re_ro_dark_gary_25dp : R.drawable.blue_round_25_selector);
                    tv_search_add_friend.setPadding(WzhUiUtil.dip2px(getAppContext(), 12), WzhUiUtil.dip2px(getAppContext(), 3),
                            WzhUiUtil.dip2px(getAppContext(), 12), WzhUiUtil.dip2px(getAppContext(), 3));
                    tv_search_add_friend.setVisibility(View.VISIBLE);
                } else {
                    tv_search_add_friend.setVisibility(View.GONE);
                }

                tv_search_add_friend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are ignored once a request has been sent for this user.
                        if (!userModel.isSend())
                            addInvite(userModel, position);
                    }
                });
                // A single listener is shared by the row and the avatar, and both open the user's
                // detail screen.
                View.OnClickListener openUser = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserDetailActivity.start(getAppContext(), userModel.getId());
                    }
                };
                ll_friend_all.setOnClickListener(openUser);
                img_search_friend_head.setOnClickListener(openUser);
            } else if (object instanceof GroupModel) {
                GroupModel groupModel = (GroupModel) object;
                holder.setImageResource(getAppContext(), R.id.img_search_friend_head, groupModel.getAvatar(), R.mipmap.pic_head_sculpture);
                holder.setText(R.id.tv_search_friend_name, groupModel.getName());
                // Shows the member count against the fixed maximum, for example
                // 12/Contants.GROUP_MAX_NUM.
                holder.setText(R.id.tv_search_friend_autograph, groupModel.getNum() + "/" + Contants.GROUP_MAX_NUM);
                tv_group_text.setText("搜索到的群组");
                tv_group_text.setVisibility(groupModel.isFrist() ? View.VISIBLE : View.GONE);

                img_search_friend_head.setBorderWidth(WzhUiUtil.dip2px(getAppContext(), 0));
                img_friend_vip.setVisibility(View.GONE);

                // The apply button appears only when the user is not yet in the group.
                ll_add_group.setVisibility(groupModel.isJoinGroup() ? View.GONE : View.VISIBLE);
                tv_search_add_friend.setVisibility(View.GONE);
                // Clears any add-friend listener left over from a recycled user row.
                tv_search_add_friend.setOnClickListener(null);

                tv_friend_more.setVisibility(groupModel.isMore() ? View.VISIBLE : View.GONE);
                // A row tap opens the group chat only for groups the user has already joined;
                // otherwise it does nothing.
                ll_friend_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (groupModel.isJoinGroup()) {
                            joinGroup(groupModel);
                        }
                    }
                });
                // The avatar opens the school detail screen with a SchoolModel that carries only
                // the school id.
                img_search_friend_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SchoolModel schoolModel = new SchoolModel();
                        schoolModel.setId(groupModel.getSchoolId());
                        SchoolDetailActivity.start(getAppContext(),schoolModel);
                    }
                });
                ll_add_group.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyGroup(groupModel);
                    }
                });
            }
            // The destination is chosen by the type of the item at this position, and mKeys is
            // passed as the "keys" extra.
            tv_friend_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getListData().get(position) instanceof UserModel) {
                        WzhAppUtil.startActivity(getAppContext(), SearchFriendMoreActivity.class, new String[]{"keys"}, new Object[]{mKeys}, null, null);
                    } else if (getListData().get(position) instanceof GroupModel) {
                        WzhAppUtil.startActivity(getAppContext(), SearchGroupMoreActivity.class, new String[]{"keys"}, new Object[]{mKeys}, null, null);
                    }
                }
            });
        }

        /**
         * 加好友
         */
        private void addInvite(UserModel userModel, int position) {
            // Sending a request to one's own id is refused with a toast and no request is made.
            if (TextUtils.equals(userModel.getId(), MainApp.getUserId_2())) {
                WzhUiUtil.showToast(getString(R.string.not_own_friend_apply_add));
                return;
            }
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("toId", userModel.getId());
            WzhWaitDialog.showDialog(SearchFriendActivity.this);
            WzhOkHttpManager.getInstance().wzhPost("https://www.app-host.example:8080/api/userApiController/addInvite", map, new WzhRequestCallback<String>() {
                @Override
                public void onResponse(String s) {
                    // On success the user is marked as sent and the row is redrawn, so the button
                    // turns grey and further taps are ignored.
                    userModel.setSend(true);
                    mSearchFriendAdapter.getListData().set(position, userModel);
                    mSearchFriendAdapter.notifyItemChanged(position, userModel);
                    WzhUiUtil.showToast(getString(R.string.friend_apply_add_tip));
                }

                @Override
                public void onError() {

                }
            });
        }

        private void applyGroup(GroupModel groupModel) {
            // The group id is passed as the serializable extra "groupId".
            WzhAppUtil.startActivity(getAppContext(), ApplyAddGroupActivity.class, null, null, new String[]{"groupId"}, new Serializable[]{groupModel.getId()});
        }

        private void joinGroup(GroupModel groupModel) {
            // Opens the RongIM group conversation using the group's id and name.
            RongIM.getInstance().startGroupChat(getAppContext(), groupModel.getId(), groupModel.getName());
        }

        /**
         * Empty, because taps are handled by the listeners set on the child views in
         * updateItemView.
         */
        @Override
        protected void onItemClick(View view, Object object, int position) {

        }

        /**
         * Empty, because this screen shows only the first page.
         */
        @Override
        protected void loadMoreData() {

        }
    }
}
