/*
 * Shows the device's phone contacts, matched against server accounts, as a letter-grouped list
 * where each row offers either a friend request or an SMS invitation. initData sets up the list
 * and calls getMobile, which reads contacts on a background thread through getContactFromMobile,
 * sorts them and calls loadContactList to post every phone number to the server. Server matches
 * replace the matching entries in mailList, and that list is then handed to the adapter. Row
 * buttons call addInvite or recommendUser, whose success callbacks mark the row as sent and redraw
 * it, while the quick bar scrolls to the first contact whose pinyin starts with the chosen letter.
 */
package com.galdedex.selectcollege.activity.agree;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.PhoneMailUserModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.utils.L;
import com.galdedex.selectcollege.utils.TextViewSetTextUtils;
import com.galdedex.selectcollege.utils.glide.GlideImgManager;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhQuickBarView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.galdedex.wzh_lib.view.WzhWaitDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneMailListActivity extends BaseActivity {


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


    /**
     * Created with null data in initData and filled through refreshListData once the server lookup
     * answers.
     */
    private ContactAdapter mContactAdapter;// 数据适配器
    /**
     * Reassigned by the background thread in getMobile, read by getPhoneList, and patched in place
     * by the loadContactList callback before it is given to the adapter.
     */
    private List<PhoneMailUserModel> mailList = new ArrayList<>();
    /**
     * Kept as a field so the quick bar listener can scroll the list to a position.
     */
    private LinearLayoutManager mLinearLayoutManager;


    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("通讯录");
        // Clicks on this icon arrive in onClick under R.id.iv_base_right.
        ivBaseRight.setVisibility(View.VISIBLE);
        ivBaseRight.setImageResource(R.mipmap.icon_search_home);
    }

    @Override
    protected int viewId() {
        return R.layout.activity_phone_mail_list;
    }

    @Override
    protected void initData() {
        mContactAdapter = new ContactAdapter(null);
        mLinearLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(mLinearLayoutManager);
        rvList.setAdapter(mContactAdapter);
        // Pull-to-refresh is switched off, so the list is loaded only once, from initData.
        srlList.setEnabled(false);

        // The adapter must already be set, because the load's callback hands its result to
        // mContactAdapter.
        getMobile();


        wqvFiBar.setOnWordChangerListener(mOnWordChangerListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_base_right:
                // The search screen opens only when the adapter holds at least one contact;
                // otherwise a toast is shown.
                if (mContactAdapter != null && mContactAdapter.getListData() != null && mContactAdapter.getListData().size() != 0) {
                    WzhAppUtil.startActivity(getAppContext(), SearchMailListActivity.class, null, null,
                            new String[]{"list"},
                            new Serializable[]{(Serializable) mContactAdapter.getListData()});
                } else {
                    WzhUiUtil.showToast("暂无数据");
                }
                break;
        }

    }

    /**
     * Binds one contact per row; the activity's network callbacks reach the same entries through
     * getListData and the row position.
     */
    private class ContactAdapter extends WzhBaseAdapter<PhoneMailUserModel> {

        public ContactAdapter(List<PhoneMailUserModel> listData) {
            super(listData, R.layout.item_recycler_mail_list, false);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, PhoneMailUserModel mPhoneMailUserModel, final int position) {


            final WzhCircleImageView img_mail_list_head = holder.getView(R.id.img_mail_list_head);
            final TextView tv_mail_list_name = holder.getView(R.id.tv_mail_list_name);
            final TextView tv_mail_list_app_name = holder.getView(R.id.tv_mail_list_app_name);
            final TextView tv_mail_list_btn = holder.getView(R.id.tv_mail_list_btn);

            final TextView tv_item_fi_index = holder.getView(R.id.tv_item_fi_index);
            // A letter header shows when the uppercased first pinyin letter differs from the
            // previous row's, so a sorted list gets one header per letter group; e.g. "li", "liu",
            // "wang" show L on row 0, nothing on row 1 and W on row 2.
            if (!TextUtils.isEmpty(mPhoneMailUserModel.getMailNamePinYin())) {
                String index = mPhoneMailUserModel.getMailNamePinYin();
                char currentIndex = index.toUpperCase().charAt(0);
                if (position > 0) {
                    char lastIndex = getListData().get((position - 1)).getMailNamePinYin().toUpperCase().charAt(0);
                    tv_item_fi_index.setVisibility(currentIndex == lastIndex ? View.GONE : View.VISIBLE);
                } else {
                    tv_item_fi_index.setVisibility(View.VISIBLE);
                }
                tv_item_fi_index.setText(String.valueOf(currentIndex));
            }

            TextViewSetTextUtils.setText(tv_mail_list_name, mPhoneMailUserModel.getMailName());
            // A non-null user means the server matched this phone to an account: show the account
            // name and avatar with an "add" button, otherwise an "invite" button in a different
            // color.
            if (mPhoneMailUserModel.getUser() != null) {
                TextViewSetTextUtils.setText(tv_mail_list_app_name, "选大学:", mPhoneMailUserModel.getUser().getName());

                if (!TextUtils.isEmpty(mPhoneMailUserModel.getUser().getAvatar())) {
                    GlideImgManager.glideLoader(getAppContext(), mPhoneMailUserModel.getUser().getAvatar(), img_mail_list_head);
                }
                TextViewSetTextUtils.setText(tv_mail_list_btn, "添加");
                tv_mail_list_btn.setBackgroundResource(R.drawable.re_ro_dark_red_5dp);
            } else {
                TextViewSetTextUtils.setText(tv_mail_list_app_name, "暂未成为选大学用户");
                TextViewSetTextUtils.setText(tv_mail_list_btn, "邀请");
                tv_mail_list_btn.setBackgroundResource(R.drawable.re_ro_dark_blue_5dp);
            }

            // Runs after both branches, so a sent row is always gray whatever its button text.
            if (mPhoneMailUserModel.isSend()) {
                tv_mail_list_btn.setBackgroundResource(R.drawable.re_ro_dark_gary_5dp);
            }

            tv_mail_list_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Once a row is marked sent, clicks do nothing; the entry is read again at
                    // click time, so a model swapped in by the server merge is used.
                    if (!getListData().get(position).isSend()) {
                        if (getListData().get(position).getUser() != null) {
                            addInvite(getListData().get(position).getUser().getId(),position);
                        } else {
                            recommendUser(getListData().get(position).getPhone(),position);
                        }
                    }
                }
            });

        }

        @Override
        protected void onItemClick(View view, PhoneMailUserModel mPhoneMailUserModel, int position) {

        }

        @Override
        protected void loadMoreData() {

        }
    }

    /**
     * 短信邀请朋友注册
     *
     * @param phone
     */
    private void recommendUser(String phone,final int position) {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("phone", phone);
        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost("https://www.campus-app.example:8080/api/loginApiController/inviteRegSMS", map, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String s) {
                // position is the list index captured when the row was bound.
                mContactAdapter.getListData().get(position).setSend(true);
                mContactAdapter.notifyItemChanged(position,mContactAdapter.getListData().get(position));
                WzhUiUtil.showToast("已发送邀请");
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 发送好友申请
     */
    private void addInvite(final String toId,final int position) {
        // Sending a request to one's own account is refused with a toast and no request is made.
        if (TextUtils.equals(toId, MainApp.getUserId_2())) {
            WzhUiUtil.showToast(getString(R.string.not_own_friend_apply_add));
        } else {
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("toId", toId);
            // Success is handled like recommendUser: mark the entry sent, redraw it with a payload
            // and show a tip.
            WzhOkHttpManager.getInstance().wzhPost("https://www.campus-app.example:8080/api/userApiController/addInvite", map, new WzhRequestCallback<String>() {
                @Override
                public void onResponse(String content) {
                    mContactAdapter.getListData().get(position).setSend(true);
                    mContactAdapter.notifyItemChanged(position,mContactAdapter.getListData().get(position));
                    WzhUiUtil.showToast(getString(R.string.friend_apply_add_tip));
                }

                @Override
                public void onError() {

                }
            });
        }
    }


    /**
     * Contacts are queried off the main thread; a non-empty result is sorted by the model's own
     * ordering and sent to the server, while an empty or null result only hides the wait dialog.
     */
    private void getMobile() {
        WzhWaitDialog.showDialog(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // mailList becomes null if the contacts query returned no cursor.
                mailList = getContactFromMobile(getAppContext());
                if (WzhFormatUtil.hasList(mailList)) {
                    Collections.sort(mailList);
                    loadContactList();
                } else {
                    WzhWaitDialog.hideDialog();
                }
            }
        }).start();
    }

    /**
     * Returns null when the query yields no cursor, otherwise a list that may be empty. The phone
     * URI gives one row per number, so a contact with two numbers appears twice. A number has
     * spaces and hyphens removed, must then be at least 11 characters, and loses any "+86"; e.g. a
     * 14-character "+86" number becomes 11 digits.
     */
    public List<PhoneMailUserModel> getContactFromMobile(Context mContext) {

        List<PhoneMailUserModel> list = null;

        ContentResolver resolver = mContext.getContentResolver();

        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        if (phoneCursor != null) {
            list = new ArrayList<>();
            // Counts accepted entries only, so indexes run 0..n-1 in read order and survive the
            // sort and the server merge.
            int index = 0;
            while (phoneCursor.moveToNext()) {
                String name = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String phoneNubber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                String photoId = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));

                if (!TextUtils.isEmpty(phoneNubber)) {
                    phoneNubber = phoneNubber.replace(" ", "").replace("-", "");
                    // The length is checked before "+86" is removed, so "+86" followed by 8 digits
                    // passes and is stored as 8 digits.
                    if (phoneNubber.length() >= 11) {
                        PhoneMailUserModel mPhoneMailUserModel = new PhoneMailUserModel();
                        mPhoneMailUserModel.setMailName(name);
                        if (!TextUtils.isEmpty(photoId)) {
                            mPhoneMailUserModel.setPhotoId(photoId);
                        }
                        if (phoneNubber.contains("+86")) {
                            phoneNubber = phoneNubber.replace("+86", "");
                        }
                        mPhoneMailUserModel.setPhone(phoneNubber);
                        mPhoneMailUserModel.setIndex(index);
                        list.add(mPhoneMailUserModel);
                        index++;
                    }

                }
            }

            // Closed only after every row has been read.
            phoneCursor.close();
        }


        return list;
    }

    /**
     * 获取电话列表
     * @return
     */
    private String getPhoneList() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; mailList != null && i < mailList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", mailList.get(i).getPhone());
            jsonArray.add(jsonObject);
        }
        return jsonArray.toJSONString();
    }

    /**
     * 从服务器获取通讯录联系人的用户信息
     */
    private void loadContactList() {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("json", getPhoneList());
        // The JSON is built a second time just for this log line.
        L.i("getPhoneList="+getPhoneList());
        WzhOkHttpManager.getInstance().wzhPost("https://www.campus-app.example:8080/api/userApiController/getContactInfo", map, new WzhRequestCallback<List<PhoneMailUserModel>>() {
            @Override
            public void onResponse(List<PhoneMailUserModel> mUsers) {
                for (int i = 0; i < mUsers.size(); i++) {
                    for (int j = 0; j < mailList.size(); j++) {
                        // Skipping matched entries means a second server record with the same
                        // phone fills the next contact that has that number.
                        if (mailList.get(j).getUser() == null) {
                            if (TextUtils.equals(mUsers.get(i).getPhone(),mailList.get(j).getPhone())){
                                PhoneMailUserModel mPhoneMailUserModel = mUsers.get(i);
                                mPhoneMailUserModel.setMailName(mailList.get(j).getMailName());
                                mPhoneMailUserModel.setPhotoId(mailList.get(j).getPhotoId());
                                mPhoneMailUserModel.setIndex(mailList.get(j).getIndex());
                                mailList.set(j,mPhoneMailUserModel);
                                break;
                            }
                        }
                    }
                }
                // The adapter receives mailList itself, so later row updates change the same
                // entries.
                mContactAdapter.refreshListData(mailList);

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Scrolls to the first row whose raw pinyin first character equals the chosen letter, unlike
     * the headers this comparison does not uppercase, then shows the letter as a tip; nothing
     * happens while the adapter has no data.
     */
    private WzhQuickBarView.OnWordChangerListener mOnWordChangerListener = new WzhQuickBarView.OnWordChangerListener() {
        private final Runnable mHideTipRunnable = new Runnable() {
            @Override
            public void run() {
                tvFiTip.setVisibility(View.INVISIBLE);
            }
        };

        @Override
        public void onWordChanger(String word) {


            if (mContactAdapter != null) {
                List<PhoneMailUserModel> userList = mContactAdapter.getListData();
                if (WzhFormatUtil.hasList(userList)) {
                    for (int i = 0; i < userList.size(); i++) {
                        String firstWord = userList.get(i).getMailNamePinYin().charAt(0) + "";
                        if (word.equals(firstWord)) {
                            mLinearLayoutManager.scrollToPositionWithOffset(i, 0);
                            mLinearLayoutManager.setStackFromEnd(true);
                            break;
                        }
                    }
                    tvFiTip.setVisibility(View.VISIBLE);
                    tvFiTip.setText(word);
                    // Cancelling the pending hide before posting a new one keeps the tip visible
                    // until 2000 ms after the latest letter.
                    MainApp.getHandler().removeCallbacks(mHideTipRunnable);
                    MainApp.getHandler().postDelayed(mHideTipRunnable, 2000);
                }

            }

        }

    };
}
