/*
 * Searches for users and groups by keyword and shows a saved history of past keywords while no
 * search is active. The screen starts in history mode with the result frame hidden. Pressing the
 * keyboard's search action or tapping a history entry calls search(), which stores the keyword in
 * keys, saves it to history, swaps to the result frame and posts the keyword to the search
 * endpoint. The response's users and groups are merged into one list for
 * SearchFriendRecyclerAdapter, which binds each row by its runtime type. Clearing the input box
 * returns to the history grid.
 */
package com.galdedex.selectcollege.activity.agree;

import android.Manifest;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.mine.mine.UserDetailActivity;
import com.galdedex.selectcollege.adapter.SearchRecyclerAdapter;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.common.Contants;
import com.galdedex.selectcollege.common.SearchUtils;
import com.galdedex.selectcollege.domain.GroupModel;
import com.galdedex.selectcollege.domain.SearchFriendModel;
import com.galdedex.selectcollege.domain.SearchModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.utils.DialogTip;
import com.galdedex.selectcollege.utils.KeyBoardUtils;
import com.galdedex.selectcollege.utils.L;
import com.galdedex.selectcollege.utils.TextViewSetTextUtils;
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
import com.galdedex.wzh_lib.view.WzhWaitDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.rong.imkit.RongIM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 搜索
 */
public class SearchFriendActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener, TextView.OnEditorActionListener {

    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    /**
     * Grid of saved search keywords, shown inside ll_search_friend_input while no search is
     * active.
     */
    @BindView(R.id.rv_list_historical_records)
    SwipeMenuRecyclerView rv_list_historical_records;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    /**
     * Holds the result list and is also the view handed to WzhLoadUi, so loading and empty states
     * appear inside it.
     */
    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.et_agree_search_friend)
    EditText et_agree_search_friend;
    @BindView(R.id.tv_agree_search_friend_cancel)
    TextView tv_agree_search_friend_cancel;
    @BindView(R.id.tv_agree_search_friend_user)
    TextView tv_agree_search_friend_user;
    /**
     * History panel; search() keeps it and flList opposite, so exactly one of the two is visible.
     */
    @BindView(R.id.ll_search_friend_input)
    LinearLayout ll_search_friend_input;
    @BindView(R.id.ll_search_friend_input_clear)
    LinearLayout ll_search_friend_input_clear;

    /**
     * Load-state helper bound to flList; loadSearchList calls loadDataFinish on it after both
     * success and error.
     */
    private WzhLoadUi mWzhLoadUi;
    /**
     * Owns the result list and current page counter; the same list object is handed to the result
     * adapter in initSuccess.
     */
    private WzhLoadNetData<Object> mWzhLoadNetData;
    private SearchFriendRecyclerAdapter mSearchFriendRecyclerAdapter;
    private SearchRecyclerAdapter mSearchRecyclerAdapter;

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_search_friend;
    }

    @Override
    protected void initData() {
        // Hides the shared base title bar, so the empty title set in initTitleBar is not shown.
        rlBaseTitle.setVisibility(View.GONE);
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(this);
        // Attaches the load view to flList with this activity as its ILoadUiListener, which
        // supplies loadData, loadResult and initSuccess.
        mWzhLoadUi.addLoadView(flList, this);
        tv_agree_search_friend_cancel.setOnClickListener(this);
        ll_search_friend_input_clear.setOnClickListener(this);
        tv_agree_search_friend_user.setOnClickListener(this);
        // Start in history mode: results hidden, history panel shown.
        flList.setVisibility(View.GONE);
        ll_search_friend_input.setVisibility(View.VISIBLE);
        et_agree_search_friend.setOnEditorActionListener(this);
        // 输入清空时回到历史记录
        et_agree_search_friend.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied box acts here, and typing alone never starts a search; a
                // non-empty keyword is searched only through the keyboard search action or a
                // history tap.
                if (TextUtils.isEmpty(s.toString())) {
                    // Passing false suppresses the empty-keyword toast, so clearing the box just
                    // switches back to history.
                    search(s.toString(), false);
                }
            }
        });
        initHistorySearch();
    }

    @Override
    public void loadData() {
        // Initial load is a fresh page, not an append.
        loadSearchList(false);
    }

    private void initHistorySearch() {
        // Four history keywords per row.
        rv_list_historical_records.setLayoutManager(new GridLayoutManager(this, 4));
        mSearchRecyclerAdapter = new SearchRecyclerAdapter();
        rv_list_historical_records.setAdapter(mSearchRecyclerAdapter);
        mSearchRecyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Copies the tapped keyword into the box before searching, so the box and keys
                // agree.
                TextViewSetTextUtils.setText(et_agree_search_friend,
                        ((SearchModel) mSearchRecyclerAdapter.getItem(position)).getContent());
                search(((SearchModel) mSearchRecyclerAdapter.getItem(position)).getContent(), false);
            }
        });
        searchList();
    }

    private void saveSearchData(String key) {
        // Saves the key against the currently stored history, then rereads it so the grid shows
        // the new entry.
        SearchUtils.saveSearchHistoryKey(getAppContext(), SearchUtils.getSearchHistory(getAppContext()), key);
        searchList();
    }

    private void searchList() {
        // Rereads stored history on every call instead of caching it, so saves and clears appear
        // at once.
        mSearchRecyclerAdapter.setNewData(SearchUtils.getSearchHistory(getAppContext()));
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // Load status is judged from the shared refresh list that loadSearchList fills.
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search_friend_input_clear:
                // A confirmation dialog appears only when stored history is non-empty; otherwise a
                // toast says there are no records.
                if (SearchUtils.getSearchHistory(getAppContext()).size() > 0) {
                    DialogTip.customlTip(getAppContext(), 2, null, "清除历史记录", new DialogTip.TipCallback() {
                        @Override
                        public void tipCallback(boolean onClick) {
                            // onClick is true only when the user confirms; history is then cleared
                            // and the grid reloaded empty.
                            if (onClick) {
                                SearchUtils.clearHistoryList(getAppContext());
                                searchList();
                            }
                        }
                    });
                } else {
                    WzhUiUtil.showToast("暂无搜索记录");
                }
                break;
            case R.id.tv_agree_search_friend_cancel:
                // Closes the soft keyboard before finishing so it does not stay open over the
                // previous screen.
                KeyBoardUtils.closeKeybord(et_agree_search_friend, getAppContext());
                finish();
                break;
            case R.id.tv_agree_search_friend_user:
                // Despite its name, requestLocation asks for contacts and accounts permissions
                // under request code 100.
                requestLocation();
                break;
            default:
                break;
        }
    }

    private void requestLocation() {
        // PermissionGen reports the result to the methods annotated with the same code 100 below.
        PermissionGen.needPermission(this, 100, new String[]{Manifest.permission.READ_CONTACTS,
                Manifest.permission.GET_ACCOUNTS});
    }

    @PermissionSuccess(requestCode = 100)
    public void locationSuccess() {
        // With permission granted, opens the phone contacts list screen.
        WzhAppUtil.startActivity(this, PhoneMailListActivity.class);
    }

    @PermissionFail(requestCode = 100)
    public void locationFail() {
        WzhUiUtil.showToast("打开通讯录权限已被禁止");
    }

    @Override
    public void initSuccess() {
        // The adapter is built on the very list object mWzhLoadNetData refreshes, so
        // setRefreshList updates are what it displays.
        mSearchFriendRecyclerAdapter = new SearchFriendRecyclerAdapter(mWzhLoadNetData.getRefreshList());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mSearchFriendRecyclerAdapter);
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets the page counter to 0 and reloads as a non-append.
                mWzhLoadNetData.setCurrentNetPage(0);
                loadSearchList(false);
            }
        });
    }

    /**
     * Last searched keyword; read by loadSearchList and by the "more" links, which forward it to
     * the more-results screens.
     */
    private String keys = "";
    /**
     * Batch size sent as pageSize and also the threshold for flagging a "more" link.
     */
    private final int SIZE = 5;

    /**
     * Posts the user id, token, keyword, page and pageSize, then flattens the reply's users and
     * groups into one list for the adapter. isLoadMore is passed through to setRefreshList so the
     * list is either replaced or extended.
     */
    private void loadSearchList(final boolean isLoadMore) {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("keys", keys);
        map.put("page", "0");
        map.put("pageSize", SIZE + "");
        WzhOkHttpManager.getInstance().wzhPost("https://www.app.example:8080/api/publicApiController/searchGroupAndUser", map, new WzhRequestCallback<SearchFriendModel>() {
            @Override
            public void onResponse(SearchFriendModel searchFriendModel) {
                // Users go first, then groups, so the adapter shows a user block followed by a
                // group block.
                List<Object> list = new ArrayList<>();
                // Null or empty user lists are skipped, so a reply with only groups still works.
                if (searchFriendModel.getUserList()!=null&&searchFriendModel.getUserList().size() > 0) {
                    // A full batch suggests more results: with SIZE 5, a reply of 5 users flags
                    // the fifth so its row shows the "more" link, while 4 users flag none.
                    if (searchFriendModel.getUserList().size() >= SIZE) {
                        searchFriendModel.getUserList().get(searchFriendModel.getUserList().size() - 1).setMore(true);
                    }
                    list.addAll(searchFriendModel.getUserList());
                }
                if (searchFriendModel.getGroupList()!=null&&searchFriendModel.getGroupList().size() > 0) {
                    // 标记第一个群，用于显示群聊标题
                    searchFriendModel.getGroupList().get(0).setFrist(true);
                    // Same rule for groups: only the last group of a batch of at least 5 gets the
                    // "more" flag.
                    if (searchFriendModel.getGroupList().size() >= SIZE) {
                        searchFriendModel.getGroupList().get(searchFriendModel.getGroupList().size() - 1).setMore(true);
                    }
                    list.addAll(searchFriendModel.getGroupList());
                }
                // Hands the merged list to the shared refresh list, which drives the adapter and
                // stops the swipe refresh.
                mWzhLoadNetData.setRefreshList(list, srlList, mSearchFriendRecyclerAdapter, isLoadMore);
                // Called on success and on error alike, so the load view always leaves its loading
                // state.
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                mWzhLoadNetData.setRefreshError(srlList, mSearchFriendRecyclerAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // The whole box text is searched, and true asks search() to toast if it is empty.
                search(et_agree_search_friend.getText().toString(), true);
                break;
            default:
                break;
        }
        // Returns true for every editor action, so the event is treated as consumed whether or not
        // it was a search.
        return true;
    }

    private void search(String key, boolean isTip) {
        // keys is assigned before the empty check, so an empty search also clears it for later
        // "more" links.
        keys = key;
        if (TextUtils.isEmpty(keys)) {
            // The toast appears only for the keyboard search action; text clearing and history
            // taps pass false.
            if (isTip)
                WzhUiUtil.showToast(getString(R.string.search_friend_key));
            flList.setVisibility(View.GONE);
            ll_search_friend_input.setVisibility(View.VISIBLE);
            searchList();
        } else {
            flList.setVisibility(View.VISIBLE);
            ll_search_friend_input.setVisibility(View.GONE);
            // The keyword is saved to history before the request, so it is kept even if the
            // request fails.
            saveSearchData(keys);
            loadSearchList(false);
        }
    }

    /**
     * Binds a mixed list of UserModel and GroupModel rows with one item layout, choosing the shown
     * controls by the object's type.
     */
    private class SearchFriendRecyclerAdapter extends WzhBaseAdapter<Object> {

        public SearchFriendRecyclerAdapter(List<Object> listData) {
            super(listData, R.layout.item_recycler_search_friend, false);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, final Object object, final int position) {
            TextView tv_group_text = holder.getView(R.id.tv_group_text);
            TextView tv_search_add_friend = holder.getView(R.id.tv_search_add_friend);
            TextView tv_friend_more = holder.getView(R.id.tv_friend_more);
            WzhCircleImageView img_search_friend_head = holder.getView(R.id.img_search_friend_head);
            ImageView img_friend_vip = holder.getView(R.id.img_friend_vip);
            LinearLayout ll_friend_all = holder.getView(R.id.ll_friend_all);
            // 加入
            LinearLayout ll_add_group = holder.getView(R.id.ll_add_group);
            WzhSwipeView wsv = holder.getView(R.id.wsv);
            // Result rows never open a swipe menu.
            wsv.setCanSwipe(false);
            if (object instanceof UserModel) {
                final UserModel mUserModel = (UserModel) object;
                // 联系人
                holder.setImageResource(getAppContext(), R.id.img_search_friend_head, mUserModel.getAvatar(),
                        R.mipmap.pic_head_sculpture);
                holder.setText(R.id.tv_search_friend_name, mUserModel.getNickname());
                holder.setText(R.id.tv_search_friend_autograph, mUserModel.getLabel());
                tv_group_text.setVisibility(View.GONE);
                // VIP is the string "1": a 2dp avatar border and a badge are shown; anything else
                // sets a 0dp border and hides the badge.
                if (TextUtils.equals(mUserModel.getIsVip(), "1")) {
                    img_search_friend_head.setBorderWidth(WzhUiUtil.dip2px(getAppContext(), 2));
                    img_friend_vip.setVisibility(View.VISIBLE);
                } else {
                    img_search_friend_head.setBorderWidth(WzhUiUtil.dip2px(getAppContext(), 0));
                    img_friend_vip.setVisibility(View.GONE);
                }
                if (mUserModel.isMore()) {
                    tv_friend_more.setVisibility(View.VISIBLE);
                } else {
                    tv_friend_more.setVisibility(View.GONE);
                }
                // The add button is shown only for non-friends; a grey background marks a request
                // already sent, a blue selector one not yet sent.
                if (!mUserModel.isFriend()) {
                    if (mUserModel.isSend()) {
                        tv_search_add_friend.setBackgroundResource(R.drawable.re_ro_dark_gary_5dp);
                    } else {
                        tv_search_add_friend.setBackgroundResource(R.drawable.blue_round_25_selector);
                    }
                    // Padding is set again after the background, in the same 12dp by 3dp shape for
                    // both backgrounds.
                    tv_search_add_friend.setPadding(WzhUiUtil.dip2px(getAppContext(), 12),
                            WzhUiUtil.dip2px(getAppContext(), 3),
                            WzhUiUtil.dip2px(getAppContext(), 12),
                            WzhUiUtil.dip2px(getAppContext(), 3));
                    tv_search_add_friend.setVisibility(View.VISIBLE);
                } else {
                    tv_search_add_friend.setVisibility(View.GONE);
                }
                tv_search_add_friend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The wait dialog appears only for another user's id; for the current user
                        // addInvite just shows a toast and sends nothing.
                        if (!TextUtils.equals(((UserModel) getListData().get(position)).getId(), MainApp.getUserId_2())) {
                            WzhWaitDialog.showDialog(SearchFriendActivity.this);
                        }
                        addInvite((UserModel) getListData().get(position), position);
                    }
                });
                ll_friend_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a user row opens that user's detail page by id.
                        UserDetailActivity.start(getAppContext(), ((UserModel) getListData().get(position)).getId());
                    }
                });
            } else if (object instanceof GroupModel) {
                // 群聊
                final GroupModel mGroupModel = (GroupModel) object;
                holder.setImageResource(getAppContext(), R.id.img_search_friend_head, mGroupModel.getAvatar(),
                        R.mipmap.pic_head_sculpture);
                holder.setText(R.id.tv_search_friend_name, mGroupModel.getName());
                // Subtitle shows the member count over the group limit, for example a group with
                // 12 members reads 12/ followed by Contants.GROUP_MAX_NUM.
                holder.setText(R.id.tv_search_friend_autograph, mGroupModel.getNum() + "/" + Contants.GROUP_MAX_NUM);
                // Only the first group carries the flag set in loadSearchList, so the group header
                // appears once above the group block.
                if (mGroupModel.isFrist()) {
                    tv_group_text.setVisibility(View.VISIBLE);
                } else {
                    tv_group_text.setVisibility(View.GONE);
                }
                img_search_friend_head.setBorderWidth(WzhUiUtil.dip2px(getAppContext(), 0));
                img_friend_vip.setVisibility(View.GONE);
                if (TextUtils.equals(mGroupModel.getIsJoin(), "0")) {
                    // 不是群成员可以加入
                    ll_add_group.setVisibility(View.VISIBLE);
                } else {
                    ll_add_group.setVisibility(View.GONE);
                }
                if (mGroupModel.isMore()) {
                    tv_friend_more.setVisibility(View.VISIBLE);
                } else {
                    tv_friend_more.setVisibility(View.GONE);
                }
                ll_friend_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 已经是群成员可以直接进入群聊
                        if (TextUtils.equals(((GroupModel) getListData().get(position)).getIsJoin(), "1")) {
                            joinGroup((GroupModel) getListData().get(position));
                        }
                    }
                });
                ll_add_group.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The join button opens the apply screen rather than joining directly.
                        joinGroup((GroupModel) getListData().get(position), position);
                    }
                });
            }
            // Attached for both row types; the target screen depends on whether the row at
            // position is a user or a group, and both receive the current keys.
            tv_friend_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getListData().get(position) instanceof UserModel) {
                        // 更多好友
                        WzhAppUtil.startActivity(getAppContext(), SearchFriendMoreActivity.class,
                                new String[]{"keys"}, new Object[]{keys}, null, null);
                    } else if (getListData().get(position) instanceof GroupModel) {
                        // 更多群聊
                        WzhAppUtil.startActivity(getAppContext(), SearchGroupMoreActivity.class,
                                new String[]{"keys"}, new Object[]{keys}, null, null);
                    }
                }
            });
        }

        @Override
        protected void onItemClick(View view, Object object, int position) {

        }

        /**
         * Advances the shared page counter and requests an append.
         */
        @Override
        protected void loadMoreData() {
            mWzhLoadNetData.mCurrentNetPage++;
            loadSearchList(true);
        }
    }

    /**
     * 发送好友申请
     *
     * @param mUserModel
     */
    private void addInvite(final UserModel mUserModel, final int position) {
        // Sending a request to one's own id is refused with a toast.
        if (TextUtils.equals(mUserModel.getId(), MainApp.getUserId_2())) {
            WzhUiUtil.showToast(getString(R.string.not_own_friend_apply_add));
        } else {
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            // toId is the only field added beyond the user id and token.
            map.put("toId", mUserModel.getId());
            WzhOkHttpManager.getInstance().wzhPost("https://www.app.example:8080/api/userApiController/addInvite",
                    map, new WzhRequestCallback<String>() {
                        @Override
                        public void onResponse(String content) {
                            // On success the row's model is marked as sent, stored back at its
                            // position and redrawn, so the add button turns grey.
                            mUserModel.setSend(true);
                            mSearchFriendRecyclerAdapter.getListData().set(position, mUserModel);
                            mSearchFriendRecyclerAdapter.notifyItemChanged(position, mUserModel);
                            WzhUiUtil.showToast(getString(R.string.friend_apply_add_tip));
                        }

                        @Override
                        public void onError() {

                        }
                    });
        }
    }

    /**
     * 申请加入群
     *
     * @param mGroupModel
     */
    private void joinGroup(final GroupModel mGroupModel, int position) {
        // Opens the apply screen with the group id passed as a serializable extra under groupId.
        WzhAppUtil.startActivity(getAppContext(), ApplyAddGroupActivity.class,
                null, null, new String[]{"groupId"}, new Serializable[]{mGroupModel.getId()});
    }

    /**
     * 进入群聊
     *
     * @param mGroupModel
     */
    private void joinGroup(final GroupModel mGroupModel) {
        L.i("开启群聊：" + mGroupModel.getId() + " " + mGroupModel.getName());
        // Opens a RongIM group conversation using the group's id and name.
        RongIM.getInstance().startGroupChat(getAppContext(), mGroupModel.getId(), mGroupModel.getName());
    }
}
