/*
 * Lets the user filter a people list passed in the Intent by keyword, pick entries, and add them
 * to or remove them from a chat group on the server. initData reads the list and the mode, then
 * every text change or IME search runs search, which fills mList from mListAll and hands it to the
 * adapter. Tapping a row flips a select flag on its UserModel. The right button counts those
 * flags, asks for confirmation, posts the chosen ids, broadcasts a member update and closes. The
 * type field sets the button label, whether rows can be selected and which request is sent.
 */
package com.galdedex.selectcollege.activity.invite.search;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.mine.mine.UserDetailActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.utils.BaseUtil;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.utils.DialogTip;
import com.galdedex.selectcollege.utils.L;
import com.galdedex.selectcollege.utils.TextViewSetTextUtils;
import com.galdedex.selectcollege.view.WzhSwipeView;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchLocalManagementGroupFriendActivity extends BaseActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.iv_base_back)
    ImageView iv_base_back;
    @BindView(R.id.et_agree_search_friend)
    EditText et_agree_search_friend;
    @BindView(R.id.tv_base_right)
    TextView tv_base_right;

    private LinearLayoutManager mLinearLayoutManager;
    private SearchFriendRecyclerAdapter mSearchFriendRecyclerAdapter;
    /**
     * The full list to search, read from the "list" extra in initData; it stays null if the extra
     * is missing, and search then refuses to run.
     */
    private List<UserModel> mListAll = new ArrayList<>();
    /**
     * Current search results: the same UserModel objects taken from mListAll, so a select flag set
     * on a result is set on the entry in mListAll too.
     */
    private List<UserModel> mList = new ArrayList<>();
    private String groupMainId = "", groupId = "";
    //1:群管理添加成员
    //2:群管理删除成员
    private int type = 1;

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("");
        // The shared title bar is hidden because this layout supplies its own back arrow and
        // right-hand action button.
        rlBaseTitle.setVisibility(View.GONE);
    }

    @Override
    protected int viewId() {
        return R.layout.activity_search_local_data;
    }

    @Override
    protected void initData() {
        // Unchecked cast: the extra must hold a serialized List of UserModel, or the loop in
        // search fails later.
        mListAll = (List<UserModel>) getIntent().getSerializableExtra("list");
        groupId = getIntent().getStringExtra("groupId");
        type = getIntent().getIntExtra("type", 1);
        groupMainId = getIntent().getStringExtra("groupMainId");
        // The right button starts at a count of 0; setSelectCount rewrites it after each toggle,
        // and only in modes 1 and 2.
        if (type == 1) {
            tv_base_right.setVisibility(View.VISIBLE);
            TextViewSetTextUtils.setText(tv_base_right, "添加(0)");
        } else if (type == 2) {
            tv_base_right.setVisibility(View.VISIBLE);
            TextViewSetTextUtils.setText(tv_base_right, "删除(0)");
            et_agree_search_friend.setHint("搜索群成员");
        } else {
            et_agree_search_friend.setHint("搜索群成员");
            tv_base_right.setVisibility(View.GONE);
        }
        tv_base_right.setOnClickListener(this);
        // The adapter starts with no data, so getListData may return null until the first refresh;
        // getSelectCount guards against that.
        mSearchFriendRecyclerAdapter = new SearchFriendRecyclerAdapter(null);
        mLinearLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(mLinearLayoutManager);
        rvList.setAdapter(mSearchFriendRecyclerAdapter);
        iv_base_back.setOnClickListener(this);
        et_agree_search_friend.setOnEditorActionListener(this);
        et_agree_search_friend.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box empties the results instead of calling search, so the
                // empty-keyword toast never comes from typing.
                if (TextUtils.isEmpty(s.toString())) {
                    mList.clear();
                    mSearchFriendRecyclerAdapter.refreshListData(mList);
                } else {
                    // Searches again on every edit, so the results always match the current text.
                    search(s.toString());
                }
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                search(et_agree_search_friend.getText().toString());
                break;
            default:
                break;
        }
        // Returns true for every action, not just search, so the event counts as handled in all
        // cases.
        return true;
    }

    /**
     * Rebuilds mList from scratch on each call. A keyword with Chinese characters is matched
     * against the raw nickname and username; any other keyword is matched only against
     * BaseUtil.getPingYin of those fields. For example, the keyword "li" can match a name only
     * through its getPingYin form, never through the raw text.
     */
    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            WzhUiUtil.showToast("请输入搜索的内容");
            return;
        }
        if (mListAll == null) {
            WzhUiUtil.showToast("数据有误无法搜索");
            return;
        }
        mList.clear();
        if (isContainChinese(keyword)) {
            for (int i = 0; i < mListAll.size(); i++) {
                if (checkStr(keyword, mListAll.get(i).getNickname()) || checkStr(keyword, mListAll.get(i).getUsername())) {
                    matching(i);
                }
            }
            L.i("包含中文+搜索结果" + mList.size());
            mSearchFriendRecyclerAdapter.refreshListData(mList);
        } else {
            for (int i = 0; i < mListAll.size(); i++) {
                String str = "不匹配";
                if (checkStr(keyword, BaseUtil.getPingYin(mListAll.get(i).getNickname()))
                        || checkStr(keyword, BaseUtil.getPingYin(mListAll.get(i).getUsername()))) {
                    str = "匹配";
                    matching(i);
                }
                L.i("不包含中文+搜索过程" + keyword + " " + str);
            }
            mSearchFriendRecyclerAdapter.refreshListData(mList);
        }
    }

    /**
     * Case-insensitive substring test; an empty or null key or data gives false. Example: key
     * "Li", data "alice" → "alice".contains("li") → true.
     */
    private boolean checkStr(String key, String data) {
        if (TextUtils.isEmpty(key))
            return false;
        if (TextUtils.isEmpty(data))
            return false;
        if (data.toLowerCase().contains(key.toLowerCase())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds entry i of mListAll to mList unless an entry with the same id is already there, so
     * duplicate ids in the source list show once.
     */
    private void matching(int i) {
        if (!isExistence(mListAll.get(i).getId())) {
            mList.add(mListAll.get(i));
        }
    }

    /**
     * Linear scan of mList by id, so a whole search costs up to n×n comparisons for n entries.
     */
    private boolean isExistence(String id) {
        for (int i = 0; i < mList.size(); i++) {
            if (id.equals(mList.get(i).getId())) {
                return true;
            }
        }
        return false;
    }


    // 判断是否包含中文
    private boolean isContainChinese(String str) {
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        // find succeeds on the first matching character anywhere in the string, so "ab张" counts as
        // Chinese.
        return m.find();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_back:
                finish();
                break;
            case R.id.tv_base_right:
                // In modes other than 1 and 2 the button is hidden and this branch does nothing.
                if (type == 1) {
                    // Stops at zero selections so the dialog never appears with nothing to send.
                    if (getSelectCount() == 0) {
                        WzhUiUtil.showToast("请先选择好友");
                        return;
                    }
                    DialogTip.customlTip(getAppContext(), 2, null, "确定要添加群成员吗", new DialogTip.TipCallback() {
                        @Override
                        public void tipCallback(boolean onClick) {
                            if (onClick) {
                                // The request is sent only when the dialog callback reports a
                                // confirming tap.
                                addGroupUser();
                            }
                        }
                    });
                } else if (type == 2) {
                    if (getSelectCount() == 0) {
                        WzhUiUtil.showToast("请先选择成员");
                        return;
                    }
                    DialogTip.customlTip(getAppContext(), 2, null, "确定要删除群成员吗", new DialogTip.TipCallback() {
                        @Override
                        public void tipCallback(boolean onClick) {
                            if (onClick) {
                                delGroupUser();
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Sends the login id and token added by CommonUtil, the group id and the selected ids as JSON
     * to the delete endpoint.
     */
    private void delGroupUser() {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("groupId", groupId);
        map.put("json", getSelectId());
        WzhOkHttpManager.getInstance().wzhPost("https://server.example:8080/api/chatGroupApiController/delGroupUser", map, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String content) {
                Intent intent = new Intent("update_group_member");
                // Local broadcast with action "update_group_member", so any receiver registered
                // for that action in this app can reload the member list before this screen
                // closes.
                LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(intent);
                WzhUiUtil.showToast("删除成员成功");
                finish();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Same request shape as delGroupUser, but sent to the add endpoint with its own success toast.
     */
    private void addGroupUser() {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("groupId", groupId);
        map.put("json", getSelectId());
        WzhOkHttpManager.getInstance().wzhPost("https://server.example:8080/api/chatGroupApiController/addGroupUser", map, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String content) {
                Intent intent = new Intent("update_group_member");
                LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(intent);
                WzhUiUtil.showToast("添加成员成功");
                finish();
            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * Reads only the rows now in the adapter, so entries picked under an earlier keyword and
     * absent from the current results are not sent. Example: selected ids "7" and "9" →
     * [{"userId":"7"},{"userId":"9"}].
     */
    private String getSelectId() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < mSearchFriendRecyclerAdapter.getListData().size(); i++) {
            if (mSearchFriendRecyclerAdapter.getListData().get(i).isSelect()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId", mSearchFriendRecyclerAdapter.getListData().get(i).getId());
                jsonArray.add(jsonObject);
            }
        }
        return jsonArray.toJSONString();
    }


    /**
     * Refreshes the button label with the live count, for example "删除(3)" after three rows are
     * picked in mode 2.
     */
    private void setSelectCount() {
        if (type == 1) {
            TextViewSetTextUtils.setText(tv_base_right, "添加(" + getSelectCount() + ")");
        } else if (type == 2) {
            TextViewSetTextUtils.setText(tv_base_right, "删除(" + getSelectCount() + ")");
        }

    }

    /**
     * Counts select flags across the adapter rows; returns 0 before any data has been loaded.
     */
    private int getSelectCount() {
        int count = 0;
        if (mSearchFriendRecyclerAdapter == null || mSearchFriendRecyclerAdapter.getListData() == null)
            return 0;
        for (int i = 0; i < mSearchFriendRecyclerAdapter.getListData().size(); i++) {
            if (mSearchFriendRecyclerAdapter.getListData().get(i).isSelect()) {
                count++;
            }
        }
        return count;
    }

    private class SearchFriendRecyclerAdapter extends WzhBaseAdapter<UserModel> {

        public SearchFriendRecyclerAdapter(List<UserModel> listData) {
            // Each row uses the group-friend item layout.
            super(listData, R.layout.item_recycler_group_friend, true);
        }


        @Override
        protected void updateItemView(WzhBaseViewHolder holder, final UserModel mUserModel, final int position) {
            WzhCircleImageView img_search_friend_head = (WzhCircleImageView) holder.getView(R.id.img_search_friend_head);
            ImageView img_friend_vip = (ImageView) holder.getView(R.id.img_friend_vip);
            LinearLayout ll_friend_all = (LinearLayout) holder.getView(R.id.ll_friend_all);
            TextView tv_group_friend_main = (TextView) holder.getView(R.id.tv_group_friend_main);
            WzhSwipeView wsv = (WzhSwipeView) holder.getView(R.id.wsv);
            ImageView img_group_friend_select=(ImageView)holder.getView(R.id.img_group_friend_select);
            TextView tv_friend_is_member=(TextView)holder.getView(R.id.tv_friend_is_member);
            // The group owner (isMain) never gets a select icon, so the owner can never be added
            // or removed from here.
            if (getListData().get(position).isMain()) {
                img_group_friend_select.setVisibility(View.GONE);
            } else {
                if (type == 1||type==2) {
                    img_group_friend_select.setVisibility(View.VISIBLE);
                } else {
                    img_group_friend_select.setVisibility(View.GONE);
                }
            }

            // Swiping is turned off and the index letter is hidden, because this screen shows a
            // flat, non-swipeable result list.
            wsv.setCanSwipe(false);
            ((TextView) holder.getView(R.id.tv_item_fi_index)).setVisibility(View.GONE);
            if (mUserModel.isMain()) {
                tv_group_friend_main.setVisibility(View.VISIBLE);
            } else {
                tv_group_friend_main.setVisibility(View.GONE);
            }
            holder.setImageResource(getAppContext(), R.id.img_search_friend_head, mUserModel.getAvatar(), R.mipmap.pic_head_sculpture);
            holder.setText(R.id.tv_search_friend_name, mUserModel.getNickname());
            if (TextUtils.equals(mUserModel.getIsVip(), "1")) {
                // VIP users get a 2dp ring and badge; other users get 0dp, which also resets the
                // ring on a recycled row.
                img_search_friend_head.setBorderWidth(WzhUiUtil.dip2px(getAppContext(), 2));
                img_friend_vip.setVisibility(View.VISIBLE);
            } else {
                img_search_friend_head.setBorderWidth(WzhUiUtil.dip2px(getAppContext(), 0));
                img_friend_vip.setVisibility(View.GONE);
            }
            if (mUserModel.isSelect()) {
                img_group_friend_select.setImageResource(R.mipmap.icon_choose);
            } else {
                img_group_friend_select.setImageResource(R.mipmap.icon_not_select);
            }
            // Reads the row through the bound position; the owner row always opens details, while
            // other rows toggle selection in modes 1 and 2 and open details in every other mode.
            ll_friend_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getListData().get(position).isMain()) {
                        UserDetailActivity.start(getAppContext(), getListData().get(position).getId());
                    } else {
                        if (type == 1||type==2) {
                            if (getListData().get(position).isSelect()) {
                                getListData().get(position).setSelect(false);
                            } else {
                                getListData().get(position).setSelect(true);
                            }
                            // Passes the model as a payload so only this row is rebound, then
                            // refreshes the counter on the button.
                            mSearchFriendRecyclerAdapter.notifyItemChanged(position, getListData().get(position));
                            setSelectCount();
                        } else {
                            UserDetailActivity.start(getAppContext(), getListData().get(position).getId());
                        }
                    }
                }
            });
            if(mUserModel.isGroupMember()){
                tv_friend_is_member.setVisibility(View.VISIBLE);
            }else{
                tv_friend_is_member.setVisibility(View.GONE);
            }
            // On Android, setting even a null listener marks the label clickable, so taps on it
            // are taken by the label and do not fall through to a parent view.
            tv_friend_is_member.setOnClickListener(null);
        }

        @Override
        protected void onItemClick(View view, UserModel mUserModel, int position) {

        }

        @Override
        protected void loadMoreData() {

        }
    }


}
