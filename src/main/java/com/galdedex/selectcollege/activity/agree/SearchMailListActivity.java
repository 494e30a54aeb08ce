/*
 * Filters a contact list passed in through the intent extra "list" by a typed keyword and shows
 * the matches in a RecyclerView, where each row has an add or invite button. Each text change and
 * each search key press runs search, which rebuilds mList from mListAll and hands it to
 * ContactAdapter; clearing the field clears the results. A keyword containing a character in the
 * range U+4E00 to U+9FA5 is matched against the contact name itself, while any other keyword is
 * matched against BaseUtil.getPingYin of the name, both ignoring case. The row button posts an
 * add-friend request for a registered user or an invitation SMS request for anyone else, and on
 * success marks the item sent and redraws that row.
 */
package com.galdedex.selectcollege.activity.agree;

import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.PhoneMailUserModel;
import com.galdedex.selectcollege.utils.BaseUtil;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.utils.L;
import com.galdedex.selectcollege.utils.TextViewSetTextUtils;
import com.galdedex.selectcollege.utils.glide.GlideImgManager;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhCheckUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhWaitDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description:搜索通讯录
 */
public class SearchMailListActivity extends BaseActivity implements TextView.OnEditorActionListener {
    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.iv_base_back)
    ImageView iv_base_back;
    @BindView(R.id.et_agree_search_friend)
    EditText et_agree_search_friend;
    private ContactAdapter mContactAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Source list for every search, which only reads it; it becomes null when the intent has no
     * "list" extra, and search then shows a toast instead of filtering.
     */
    private List<PhoneMailUserModel> mListAll = new ArrayList<>();
    /**
     * Current results, cleared and refilled in place by every search rather than replaced by a new
     * list.
     */
    private List<PhoneMailUserModel> mList = new ArrayList<>();

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_search_local_data;
    }

    @Override
    protected void initData() {
        // Hides the shared title bar from BaseActivity, so the layout's own iv_base_back button is
        // the way back.
        rlBaseTitle.setVisibility(View.GONE);
        // Unchecked cast of the serialized extra; a missing extra leaves mListAll null.
        mListAll = (List<PhoneMailUserModel>) getIntent().getSerializableExtra("list");
        iv_base_back.setOnClickListener(this);
        // The adapter starts without data, so no rows appear until a search or the text watcher
        // passes mList to it.
        mContactAdapter = new ContactAdapter(null);
        mLinearLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(mLinearLayoutManager);
        rvList.setAdapter(mContactAdapter);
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
                // An emptied field clears the results directly instead of calling search, which
                // would show the "enter content" toast for an empty keyword.
                if (TextUtils.isEmpty(s.toString())) {
                    mList.clear();
                    mContactAdapter.refreshListData(mList);
                } else {
                    search(s.toString());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                search(et_agree_search_friend.getText().toString());
                break;
        }
        // Returns true for every action id, so the editor treats any action, not only search, as
        // handled.
        return true;
    }

    /**
     * 按关键字搜索联系人
     *
     * @param keyword
     */
    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            WzhUiUtil.showToast("请输入搜索的内容");
        } else if (mListAll == null) {
            WzhUiUtil.showToast("数据有误无法搜索");
        } else {
            // Results are rebuilt from scratch on each call, so a shorter keyword can bring back
            // contacts that a longer one had dropped.
            mList.clear();
            // For example, keyword "张" holds an ideograph, so a name like "张三" is tested directly;
            // keyword "zs" holds none, so it must occur in BaseUtil.getPingYin of each name.
            if (isContainChinese(keyword)) {
                for (int i = 0; i < mListAll.size(); i++) {
                    if (checkStr(keyword, mListAll.get(i).getMailName())) {
                        matching(i);
                    }
                }
                L.i("包含中文+搜索结果" + mList.size());
                mContactAdapter.refreshListData(mList);
            } else {
                for (int i = 0; i < mListAll.size(); i++) {
                    String str = "不匹配";
                    if (checkStr(keyword, BaseUtil.getPingYin(mListAll.get(i).getMailName()))){
                        str = "匹配";
                        matching(i);
                    }
                    L.i("不包含中文+搜索过程"+keyword+" "+str);
                }
                mContactAdapter.refreshListData(mList);
            }
        }
    }

    /**
     * 判断是否包含
     *
     * @param key
     * @param data
     * @return
     */
    private boolean checkStr(String key, String data) {
        // Either side being empty gives false, so a contact without a name never matches;
        // otherwise this is a lower-cased substring test, e.g. key "AN" matches data "zhang".
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(data) &&
                data.toLowerCase().contains(key.toLowerCase())) {
            return true;
        }
        return false;
    }

    /**
     * 匹配成功
     *
     * @param i
     */
    private void matching(int i) {
        // A contact whose getIndex equals one already in mList is skipped, so when two contacts
        // share an index only the earlier one is shown.
        if (!isExistence(mListAll.get(i).getIndex())) {
            mList.add(mListAll.get(i));
        }
    }

    /**
     * 是否存在
     *
     * @param index
     * @return
     */
    private boolean isExistence(int index) {
        // Linear scan over the results so far, making each search quadratic in the number of
        // matches.
        for (int i = 0; i < mList.size(); i++) {
            if (index == mList.get(i).getIndex()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否包含中文
     *
     * @param str
     * @return
     */
    private boolean isContainChinese(String str) {
        // The pattern is compiled on every call, and find() succeeds if any single character falls
        // in the range, so mixed input like "a张" takes the direct-name branch.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * Row adapter for the results; onItemClick and loadMoreData are empty, so a row reacts only
     * through its button.
     */
    private class ContactAdapter extends WzhBaseAdapter<PhoneMailUserModel> {
        public ContactAdapter(List<PhoneMailUserModel> listData) {
            super(listData, R.layout.item_recycler_mail_list, false);
        }

        @Override
        protected void onItemClick(View view, PhoneMailUserModel mPhoneMailUserModel, int position) {

        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, final PhoneMailUserModel mPhoneMailUserModel, final int position) {
            WzhCircleImageView img_mail_list_head = holder.getView(R.id.img_mail_list_head);
            TextView tv_mail_list_name = holder.getView(R.id.tv_mail_list_name);
            TextView tv_mail_list_app_name = holder.getView(R.id.tv_mail_list_app_name);
            TextView tv_mail_list_btn = holder.getView(R.id.tv_mail_list_btn);
            TextViewSetTextUtils.setText(tv_mail_list_name, mPhoneMailUserModel.getMailName());
            // 判断是否已注册
            if (mPhoneMailUserModel.getUser() != null) {
                TextViewSetTextUtils.setText(tv_mail_list_app_name, "选大学:", mPhoneMailUserModel.getUser().getName());
                // The avatar is loaded only when its URL is non-empty; otherwise this image view
                // is not touched here.
                if (!TextUtils.isEmpty(mPhoneMailUserModel.getUser().getAvatar())) {
                    GlideImgManager.glideLoader(SearchMailListActivity.this.getAppContext(), mPhoneMailUserModel.getUser().getAvatar(), img_mail_list_head);
                }
                TextViewSetTextUtils.setText(tv_mail_list_btn, "添加");
                tv_mail_list_btn.setBackgroundResource(R.drawable.re_ro_dark_red_5dp);
            } else {
                TextViewSetTextUtils.setText(tv_mail_list_app_name, "暂未成为选大学用户");
                TextViewSetTextUtils.setText(tv_mail_list_btn, "邀请");
                tv_mail_list_btn.setBackgroundResource(R.drawable.re_ro_dark_blue_5dp);
            }
            // A sent item keeps its "添加" or "邀请" text, but its red or blue background is replaced
            // with gray.
            if (mPhoneMailUserModel.isSend()) {
                tv_mail_list_btn.setBackgroundResource(R.drawable.re_ro_dark_gary_5dp);
            }
            tv_mail_list_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the item at the position captured when the row was bound; an item
                    // already marked sent ignores the tap, so no second request goes out for it.
                    if (!getListData().get(position).isSend()) {
                        if (getListData().get(position).getUser() != null) {
                            addInvite(getListData().get(position).getUser().getId(), position);
                        } else {
                            recommendUser(getListData().get(position).getPhone(), position);
                        }
                    }
                }
            });

        }

        @Override
        protected void loadMoreData() {

        }
    }


    /**
     * 推荐朋友
     */
    private void recommendUser(String phone, final int position) {
        // The request is made only when WzhCheckUtil.phoneError reports no error for the number;
        // otherwise the tap does nothing visible.
        if (!WzhCheckUtil.phoneError(phone)) {
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("phone", phone);
            // The item is captured before the request so that the callback updates the same
            // contact even if a new search rebuilt the list; indexOf then finds its current row,
            // or returns -1 if it is no longer shown.
            final PhoneMailUserModel item = mContactAdapter.getListData().get(position);
            WzhWaitDialog.showDialog(SearchMailListActivity.this);
            WzhOkHttpManager.getInstance().wzhPost("https://www.app-host.example:8080/api/loginApiController/inviteRegSMS", map,
                    new WzhRequestCallback<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The object is shared with mListAll, so its sent flag carries over
                            // into later search results.
                            item.setSend(true);
                            int index = mContactAdapter.getListData().indexOf(item);
                            if (index >= 0) {
                                mContactAdapter.notifyItemChanged(index, item);
                            }
                            WzhUiUtil.showToast("已发送邀请");
                        }

                        @Override
                        public void onError() {

                        }
                    });
        }
    }
    /**
     * 邀请加好友
     */
    private void addInvite(String toId, final int position) {
        // Adding oneself, where toId equals the current user id, is refused with a toast and no
        // request.
        if (TextUtils.equals(toId, MainApp.getUserId_2())){
            WzhUiUtil.showToast(getString(R.string.not_own_friend_apply_add));
        }else {
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("toId", toId);
            // Captured for the same reason as in recommendUser, so the callback updates the right
            // row after the list changes.
            final PhoneMailUserModel item = mContactAdapter.getListData().get(position);
            WzhOkHttpManager.getInstance().wzhPost("https://www.app-host.example:8080/api/userApiController/addInvite", map, new WzhRequestCallback<String>() {
                @Override
                public void onResponse(String content) {
                    item.setSend(true);
                    int index = mContactAdapter.getListData().indexOf(item);
                    if (index >= 0) {
                        mContactAdapter.notifyItemChanged(index, item);
                    }
                    WzhUiUtil.showToast(getString(R.string.friend_apply_add_tip));
                }

                @Override
                public void onError() {

                }
            });
        }
    }

}
