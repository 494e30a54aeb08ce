/*
 * Shows another user's profile. It reads a user id from the launching intent and posts it, with
 * the caller's id and token, to fetch a UserModel. When the load view reports the result, it picks
 * one of two layouts: friends get a header with avatar, VIP styling and a tabbed pager of their
 * posts, and anyone else gets a compact card with an add button. Avatar taps open the avatar full
 * screen and the message icon opens a private chat. The friend controls send add or delete
 * requests, and the delete path posts the updated model on EventBus and closes the screen.
 */
package com.galdedex.selectcollege.activity.mine.mine;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.main.BigImgActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.base.BaseFragment;
import com.galdedex.selectcollege.domain.CircleModel;
import com.galdedex.selectcollege.domain.TravelModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.fragment.discover.CircleFragment;
import com.galdedex.selectcollege.fragment.discover.FriendCircleFragment;
import com.galdedex.selectcollege.fragment.discover.TravelFragment;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.domain.BigImgModel;
import com.galdedex.wzh_lib.enums.TextIconOrientation;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.interfaces.INormalDialogListener;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhDialogUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserDetailActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener{

    @BindView(R.id.civ_fm_avatar)
    WzhCircleImageView civFmAvatar;
    @BindView(R.id.iv_fm_vip)
    ImageView ivFmVip;
    @BindView(R.id.fl_fm_avatar)
    FrameLayout flFmAvatar;
    @BindView(R.id.tv_ud_address)
    TextView tvUdAddress;
    @BindView(R.id.tv_ud_friend)
    TextView tvUdFriend;
    @BindView(R.id.tv_fm_name)
    TextView tvFmName;
    @BindView(R.id.tv_ud_label)
    TextView tvUdLabel;
    @BindView(R.id.tl_ud_title)
    TabLayout tlUdTitle;
    @BindView(R.id.vp_ud_content)
    ViewPager vpUdContent;
    @BindView(R.id.iv_ud_back)
    ImageView ivUdBack;
    @BindView(R.id.iv_ud_msg)
    ImageView ivUdMsg;
    @BindView(R.id.fl_ud_content)
    FrameLayout flUdContent;
    @BindView(R.id.iv_ud_bg)
    ImageView ivUdBg;
    @BindView(R.id.civ_asd_avatar)
    WzhCircleImageView civAsdAvatar;
    @BindView(R.id.tv_asd_name)
    TextView tvAsdName;
    @BindView(R.id.tv_asd_label)
    TextView tvAsdLabel;
    @BindView(R.id.tv_asd_address)
    TextView tvAsdAddress;
    @BindView(R.id.btn_asd_add)
    Button btnAsdAdd;
    @BindView(R.id.ll_ud_no_friend)
    LinearLayout llUdNoFriend;
    @BindView(R.id.cdl_ud_detail)
    CoordinatorLayout cdlUdDetail;
    /**
     * Profile returned by the fetch. It stays null until a response arrives, and every click
     * handler and the pager read it.
     */
    private UserModel mUserModel;
    /**
     * Tab titles from the mine_publish_tab array. They are set only in the friend branch, and
     * their length is the pager's page count.
     */
    private String[] mMineTagTitles;
    /**
     * Cache of pager fragments keyed by position, so getItem builds each page once and returns the
     * same instance on later calls.
     */
    private Map<Integer, BaseFragment> mUserDetailMap = new HashMap<>();
    /**
     * Id from the intent extra "userId". It is sent as toId in the fetch and handed to the circle
     * and travel pages.
     */
    private String mUserId;
    private WzhLoadUi mWzhLoadUi;

    /**
     * 启动Activity
     *
     * @param context Context参数
     */
    public static void start(Context context, String userId) {
        // An empty or null id shows a toast and never launches the screen.
        if (TextUtils.isEmpty(userId)) {
            WzhUiUtil.showToast("用户不存在");
            return;
        }
        // Passes the id under the key "userId", which initData reads back.
        WzhAppUtil.startActivity(context, UserDetailActivity.class,
                new String[]{"userId"}, new Object[]{userId}, null, null);
    }

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("详细资料");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_user_detail;
    }

    @Override
    protected void initData() {
        mUserId = getIntent().getStringExtra("userId");
        // Attaches the load view to flUdContent with this activity as listener, so loading, result
        // checking and the success callback go through the ILoadUiListener methods below.
        mWzhLoadUi = new WzhLoadUi(this);
        mWzhLoadUi.addLoadView(flUdContent, this);
    }

    @Override
    public void loadData() {
        // Without an id no request is made, and finishing the load leaves mUserModel null for
        // loadResult to judge.
        if (TextUtils.isEmpty(mUserId)) {
            mWzhLoadUi.loadDataFinish();
        } else {
            Map<String, String> tempMap = new HashMap<>();
            // The request carries the caller's id and token plus toId, the profile being viewed.
            CommonUtil.putUserIdWithToken(tempMap);
            tempMap.put("toId", mUserId);
            WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/userApiController/getUserInfo", tempMap, new WzhRequestCallback<UserModel>() {
                @Override
                public void onResponse(UserModel userModel) {
                    mUserModel = userModel;
                    // Pushes this user's id, name and avatar URI into the chat library's user info
                    // cache before finishing the load.
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(mUserModel.getId(), mUserModel.getName(), Uri.parse(mUserModel.getAvatar())));
                    mWzhLoadUi.loadDataFinish();
                }

                @Override
                public void onError() {
                    // On error the model keeps its earlier value, which is null on a first load.
                    mWzhLoadUi.loadDataFinish();
                }
            });
        }
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // The outcome is derived from mUserModel alone.
        return mWzhLoadUi.checkLoadData(mUserModel);
    }

    @Override
    public void initSuccess() {
        // One flag picks the layout. For a friend, the base title bar and the stranger card are
        // hidden and the coordinator detail is shown; for a stranger it is the reverse.
        boolean isFriend = mUserModel.isFriend();
        rlBaseTitle.setVisibility(isFriend ? View.GONE : View.VISIBLE);
        llUdNoFriend.setVisibility(isFriend ? View.GONE : View.VISIBLE);
        cdlUdDetail.setVisibility(isFriend ? View.VISIBLE : View.GONE);
        if (isFriend) {
            // Titles must be set before the adapter is attached, since getCount reads their
            // length.
            mMineTagTitles = getResources().getStringArray(R.array.mine_publish_tab);
            UserDetailPagerAdapter userDetailPagerAdapter = new UserDetailPagerAdapter(getSupportFragmentManager());
            vpUdContent.setAdapter(userDetailPagerAdapter);
            // Links the tabs to the pager, which takes tab labels from getPageTitle.
            tlUdTitle.setupWithViewPager(vpUdContent);
            setUserDetail();
        } else {
            setStrangerDetail();
        }
    }

    /**
     * 设置陌生人详细资料
     */
    private void setStrangerDetail() {
        CommonUtil.loadAvatarImage(this, mUserModel.getAvatar(), civAsdAvatar);
        tvAsdName.setText(mUserModel.getName());
        // The stranger card uses getGenderImg2 for the name icon, while the friend header uses
        // getGenderImg.
        WzhUiUtil.drawTextIcon(tvAsdName, TextIconOrientation.RIGHT, mUserModel.getGenderImg2());
        tvAsdLabel.setText(mUserModel.getLabel());
        // Province and city are joined with no separator, so "P" and "C" give "PC", while
        // setUserDetail inserts a space and gives "P C".
        tvAsdAddress.setText(mUserModel.getProvinceName() + mUserModel.getCityName());
    }

    /**
     * 设置用户的详细资料
     */
    private void setUserDetail() {
        // The message button is hidden when the profile is the viewer's own (isMySelf).
        ivUdMsg.setVisibility(mUserModel.isMySelf() ? View.GONE : View.VISIBLE);
        tvUdAddress.setText(mUserModel.getProvinceName() + " " + mUserModel.getCityName());
        // Falls back to the mine_bg mipmap for the background.
        WzhUiUtil.loadImage(this, mUserModel.getBgImg(), ivUdBg, R.mipmap.mine_bg);
        CommonUtil.loadAvatarImage(this, mUserModel.getAvatar(), civFmAvatar);
        tvFmName.setText(mUserModel.getName());
        WzhUiUtil.drawTextIcon(tvFmName, TextIconOrientation.RIGHT, mUserModel.getGenderImg());
        // VIP sets three things together: the badge visibility, a gold rather than white avatar
        // border, and the selected state of the name view.
        boolean isVip = mUserModel.isVip();
        ivFmVip.setVisibility(isVip ? View.VISIBLE : View.GONE);
        civFmAvatar.setBorderColor(getResources().getColor(isVip ? R.color.gold : R.color.white));
        tvFmName.setSelected(isVip);
        tvUdLabel.setText(mUserModel.getLabel());
        // The friend toggle is hidden for the id returned by MainApp.getUserId_2() or for an
        // assist account; otherwise its text follows isFriend.
        if (TextUtils.equals(mUserModel.getId(), MainApp.getUserId_2()) || mUserModel.isAssist()) {
            tvUdFriend.setVisibility(View.GONE);
        } else {
            tvUdFriend.setVisibility(View.VISIBLE);
            tvUdFriend.setText(mUserModel.isFriend() ? "删除好友" : "加为好友");
        }
    }

    /**
     * Handles clicks from the six views listed in the annotation. Each case reads mUserModel, so
     * clicks assume the profile has loaded.
     */
    @Override
    @OnClick({R.id.iv_ud_back, R.id.iv_ud_msg, R.id.tv_ud_friend, R.id.btn_asd_add, R.id.civ_asd_avatar, R.id.civ_fm_avatar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ud_back:
                finish();
                break;
            case R.id.tv_ud_friend:
                // Deleting asks for confirmation first, and only onOk calls deleteFriend. Adding
                // goes straight to the request.
                if (mUserModel.isFriend()) {
                    WzhDialogUtil.showNormalDialog(this, "删除好友", "是否删除好友?", new INormalDialogListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onOk() {
                            deleteFriend();
                        }
                    });
                } else {
                    addFriend();
                }
                break;
            case R.id.btn_asd_add:
                addFriend();
                break;
            case R.id.iv_ud_msg:
                RongIM.getInstance().startPrivateChat(getAppContext(), mUserModel.getId(), mUserModel.getName());
                break;
            case R.id.civ_asd_avatar:
            // Both avatars, in the stranger card and in the friend header, open the same
            // full-screen view.
            case R.id.civ_fm_avatar:
                goToBigImg();
                break;
        }
    }

    /**
     * 添加好友
     */
    private void addFriend() {
        String userId = mUserModel.getId();
        // When the profile id equals MainApp.getUserId_2(), a toast is shown and no wait dialog or
        // request is made.
        if (TextUtils.equals(userId, MainApp.getUserId_2())) {
            WzhUiUtil.showToast(getString(R.string.not_own_friend_apply_add));
            return;
        }
        Map<String, String> temMap = new HashMap<>();
        CommonUtil.putUserIdWithToken(temMap);
        temMap.put("toId", userId);
        // The wait dialog is shown before the invite request. On success a toast is shown and the
        // screen stays open.
        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/userApiController/addInvite", temMap, new WzhRequestCallback<String>()
        {
            @Override
            public void onResponse(String content) {
                WzhUiUtil.showToast(getString(R.string.friend_apply_add_tip));
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 请求删除好友
     */
    private void deleteFriend() {
        Map<String, String> temMap = new HashMap<>();
        CommonUtil.putUserIdWithToken(temMap);
        temMap.put("toId", mUserModel.getId());
        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/userApiController/delFriend", temMap, new WzhRequestCallback<String>()
        {
            @Override
            public void onResponse(String content) {
                // Sets the delete flag on the shared model and posts that same object on the
                // default EventBus. It then shows a toast and closes the screen.
                mUserModel.setDelete(true);
                EventBus.getDefault().post(mUserModel);
                WzhUiUtil.showToast(getString(R.string.delete_friend_success));
                finish();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 跳转到查看大图界面
     */
    private void goToBigImg() {
        // Wraps the single avatar URL in a one-item list, the form BigImgModel takes for its
        // images.
        List<String> imgs = new ArrayList<>();
        BigImgModel bigImgModel = new BigImgModel();
        imgs.add(mUserModel.getAvatar());
        bigImgModel.setImgList(imgs);
        BigImgActivity.start(this, bigImgModel);
    }

    /**
     * Pages the user's posts in tabs. The page count comes from mMineTagTitles rather than from
     * the switch in getItem.
     */
    private class UserDetailPagerAdapter extends FragmentPagerAdapter {

        public UserDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A cached fragment is returned as is; only a cache miss builds a new one.
            BaseFragment fragment = mUserDetailMap.get(position);
            if (fragment == null) {
                switch (position) {
                    case 0:
                        // Position 0 is a friend circle filtered by toId from mUserModel, with
                        // friendType 0 and showMore false.
                        fragment = new FriendCircleFragment();
                        Bundle friendBundle = new Bundle();
                        friendBundle.putInt("friendType", 0);
                        friendBundle.putString("toId", mUserModel.getId());
                        friendBundle.putBoolean("showMore", false);
                        fragment.setArguments(friendBundle);
                        break;
                    case 1:
                        fragment = new CircleFragment();

                        Bundle circleBundle = new Bundle();

                        // Position 1 is a circle page whose CircleModel carries mUserId and
                        // showType true, passed as a serializable argument.
                        CircleModel circleModel = new CircleModel();
                        circleModel.setShowType(true);
                        circleModel.setUserId(mUserId);
                        circleBundle.putSerializable("circleModel", circleModel);
                        fragment.setArguments(circleBundle);
                        break;
                    case 2:
                        fragment = new TravelFragment();

                        Bundle travelBundle = new Bundle();

                        // Position 2 is a travel page with a TravelModel holding mUserId.
                        TravelModel travelModel = new TravelModel();
                        travelModel.setUserId(mUserId);
                        travelBundle.putSerializable("travelModel", travelModel);

                        fragment.setArguments(travelBundle);
                        break;
                }
                // Stores the new fragment under its position so later calls hit the cache.
                mUserDetailMap.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mMineTagTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position indexes the titles array directly, so it must stay below getCount.
            return mMineTagTitles[position];
        }
    }
}
