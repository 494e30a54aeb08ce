package com.galdedex.selectcollege.activity.mine.mine;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.PhoneMailUserModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhUiUtil;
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
 * 手机通讯录:A-Z列表和搜索,已注册的加好友,未注册的短信邀请
 */
public class PhoneContactActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.fl_fi_content)
    FrameLayout flFiContent;
    @BindView(R.id.tv_fi_tip)
    TextView tvFiTip;
    @BindView(R.id.wqv_fi_bar)
    WzhQuickBarView wqvFiBar;
    @BindView(R.id.iv_pc_back)
    ImageView ivPcBack;
    @BindView(R.id.et_pc_search)
    EditText etPcSearch;
    @BindView(R.id.tv_pc_cancel)
    TextView tvPcCancel;
    @BindView(R.id.ll_pc_search)
    LinearLayout llPcSearch;
    @BindView(R.id.iv_pc_search)
    ImageView ivPcSearch;
    @BindView(R.id.tv_pc_title)
    TextView tvPcTitle;
    @BindView(R.id.rv_pc_search)
    RecyclerView rvPcSearch;

    private List<PhoneMailUserModel> mContactList = new ArrayList<>();
    private ContactAdapter mContactAdapter;
    private ContactAdapter mSearchAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private final Runnable mHideTipRunnable = new Runnable() {
        @Override
        public void run() {
            tvFiTip.setVisibility(View.INVISIBLE);
        }
    };

    @Override
    protected void initTitleBar() {
        rlBaseTitle.setVisibility(View.GONE);
    }

    @Override
    protected int viewId() {
        return R.layout.activity_phone_contact;
    }

    @Override
    protected void initData() {
        mContactAdapter = new ContactAdapter(mContactList, true);
        mLinearLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(mLinearLayoutManager);
        rvList.setAdapter(mContactAdapter);
        mSearchAdapter = new ContactAdapter(new ArrayList<PhoneMailUserModel>(), false);
        rvPcSearch.setLayoutManager(new LinearLayoutManager(this));
        rvPcSearch.setAdapter(mSearchAdapter);
        srlList.setEnabled(false);
        wqvFiBar.setOnWordChangerListener(new WzhQuickBarView.OnWordChangerListener() {
            @Override
            public void onWordChanger(String word) {
                scrollToWord(word);
            }
        });
        loadContacts();
    }

    @OnClick({R.id.iv_pc_back, R.id.iv_pc_search, R.id.tv_pc_cancel})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_pc_back:
                finish();
                break;
            case R.id.iv_pc_search:
                llPcSearch.setVisibility(View.VISIBLE);
                WzhUiUtil.openKeyboard(etPcSearch);
                break;
            case R.id.tv_pc_cancel:
                etPcSearch.setText("");
                llPcSearch.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 按姓名或拼音搜索
     */
    @OnTextChanged(value = R.id.et_pc_search, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        String key = s.toString().trim().toLowerCase();
        rvPcSearch.setVisibility(TextUtils.isEmpty(key) ? View.GONE : View.VISIBLE);
        List<PhoneMailUserModel> result = new ArrayList<>();
        for (PhoneMailUserModel model : mContactList) {
            if (!TextUtils.isEmpty(key) && (model.getMailName().toLowerCase().contains(key)
                    || model.getMailNamePinYin().contains(key))) {
                result.add(model);
            }
        }
        mSearchAdapter.refreshListData(result);
    }

    private void scrollToWord(String word) {
        for (int i = 0; i < mContactList.size(); i++) {
            if (getIndexWord(mContactList.get(i)).equals(word)) {
                mLinearLayoutManager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }
        tvFiTip.setVisibility(View.VISIBLE);
        tvFiTip.setText(word);
        MainApp.getHandler().removeCallbacks(mHideTipRunnable);
        MainApp.getHandler().postDelayed(mHideTipRunnable, 2000);
    }

    /**
     * 拼音首字母,非字母的归到#
     */
    private String getIndexWord(PhoneMailUserModel model) {
        String pinYin = model.getMailNamePinYin();
        char c = TextUtils.isEmpty(pinYin) ? '#' : Character.toUpperCase(pinYin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /**
     * 子线程读通讯录,回到主线程后按拼音排序并查询哪些已是用户
     */
    private void loadContacts() {
        WzhWaitDialog.showDialog(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<PhoneMailUserModel> list = readContacts();
                WzhUiUtil.postMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Collections.sort(list);
                        mContactList = list;
                        mContactAdapter.refreshListData(mContactList);
                        if (list.isEmpty()) {
                            WzhWaitDialog.hideDialog();
                        } else {
                            loadContactUsers();
                        }
                    }
                });
            }
        }).start();
    }

    private List<PhoneMailUserModel> readContacts() {
        List<PhoneMailUserModel> list = new ArrayList<>();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                if (!TextUtils.isEmpty(phone)) {
                    phone = phone.replace(" ", "").replace("-", "").replace("+86", "");
                    if (phone.length() >= 11) {
                        PhoneMailUserModel model = new PhoneMailUserModel();
                        model.setMailName(name == null ? phone : name);
                        model.setPhone(phone);
                        model.setIndex(list.size());
                        list.add(model);
                    }
                }
            }
            cursor.close();
        }
        return list;
    }

    private void loadContactUsers() {
        JSONArray jsonArray = new JSONArray();
        for (PhoneMailUserModel model : mContactList) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", model.getPhone());
            jsonArray.add(jsonObject);
        }
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("json", jsonArray.toJSONString());
        WzhOkHttpManager.getInstance().wzhPost("https://www.campus-app.example:8080/api/userApiController/getContactInfo", map, new WzhRequestCallback<List<PhoneMailUserModel>>() {
            @Override
            public void onResponse(List<PhoneMailUserModel> users) {
                for (PhoneMailUserModel user : users) {
                    for (PhoneMailUserModel model : mContactList) {
                        if (TextUtils.equals(user.getPhone(), model.getPhone())) {
                            model.setUser(user.getUser());
                        }
                    }
                }
                mContactAdapter.refreshListData(mContactList);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 已注册的发好友申请,未注册的发短信邀请
     */
    private void invite(final PhoneMailUserModel model) {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        String url;
        if (model.getUser() != null) {
            if (TextUtils.equals(model.getUser().getId(), MainApp.getUserId_2())) {
                WzhUiUtil.showToast(getString(R.string.not_own_friend_apply_add));
                return;
            }
            map.put("toId", model.getUser().getId());
            url = "https://www.campus-app.example:8080/api/userApiController/addInvite";
        } else {
            map.put("phone", model.getPhone());
            url = "https://www.campus-app.example:8080/api/loginApiController/inviteRegSMS";
        }
        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost(url, map, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String s) {
                model.setSend(true);
                mContactAdapter.notifyDataSetChanged();
                mSearchAdapter.notifyDataSetChanged();
                WzhUiUtil.showToast(model.getUser() != null ? getString(R.string.friend_apply_add_tip) : "已发送邀请");
            }

            @Override
            public void onError() {
            }
        });
    }

    private class ContactAdapter extends WzhBaseAdapter<PhoneMailUserModel> {
        private boolean mShowIndex;

        public ContactAdapter(List<PhoneMailUserModel> listData, boolean showIndex) {
            super(listData, R.layout.item_recycler_mail_list, false);
            mShowIndex = showIndex;
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, final PhoneMailUserModel model, int position) {
            String word = getIndexWord(model);
            TextView tvIndex = holder.getView(R.id.tv_item_fi_index);
            tvIndex.setVisibility(mShowIndex && (position == 0
                    || !word.equals(getIndexWord(getListData().get(position - 1)))) ? View.VISIBLE : View.GONE);
            tvIndex.setText(word);
            holder.setText(R.id.tv_mail_list_name, model.getMailName());
            boolean isUser = model.getUser() != null;
            holder.setText(R.id.tv_mail_list_app_name, isUser ? "选大学:" + model.getUser().getName() : "暂未成为选大学用户");
            holder.setImageResource(getAppContext(), R.id.img_mail_list_head,
                    isUser ? model.getUser().getAvatar() : null, R.mipmap.pic_head_sculpture);
            TextView tvBtn = holder.getView(R.id.tv_mail_list_btn);
            tvBtn.setText(isUser ? "添加" : "邀请");
            tvBtn.setBackgroundResource(model.isSend() ? R.drawable.re_ro_dark_gary_5dp
                    : isUser ? R.drawable.re_ro_dark_red_5dp : R.drawable.re_ro_dark_blue_5dp);
            tvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!model.isSend()) {
                        invite(model);
                    }
                }
            });
        }

        @Override
        protected void onItemClick(View view, PhoneMailUserModel model, int position) {
        }

        @Override
        protected void loadMoreData() {
        }
    }
}
