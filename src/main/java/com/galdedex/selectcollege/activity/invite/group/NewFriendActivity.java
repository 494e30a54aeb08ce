/*
 * Loads the signed-in user and the pending request counts, then shows friend requests in one or
 * two pager pages with a header row of tabs. initData takes counts passed in the intent and
 * attaches a load view over the content frame. loadData chains a user-info request into a count
 * request, and each branch ends with loadDataFinish. loadResult then decides between error and
 * success, and initSuccess builds the pager. A second page and the tab header appear only when the
 * user's map list is non-empty. Leaving the screen posts zeroed counts on the EventBus.
 */
package com.galdedex.selectcollege.activity.invite.group;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.MsgCountModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.fragment.apply.FriendsApplyFragment;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/*
 * 新的好友
 * */
public class NewFriendActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {

    @BindView(R.id.tv_nf_friend_apply)
    TextView tvNfFriendApply;
    @BindView(R.id.tv_nf_group_apply)
    TextView tvNfGroupApply;
    @BindView(R.id.vp_nf_content)
    ViewPager vpNfContent;
    @BindView(R.id.ll_nf_title)
    LinearLayout llNfTitle;
    @BindView(R.id.fl_nf_content)
    FrameLayout flNfContent;
    @BindView(R.id.tv_nf_friend_count)
    TextView tvNfFriendCount;
    @BindView(R.id.ll_nf_friend)
    LinearLayout llNfFriend;
    @BindView(R.id.ll_nf_group)
    LinearLayout llNfGroup;
    @BindView(R.id.tv_nf_group_count)
    TextView tvNfGroupCount;

    private UserModel mUserModel;
    /**
     * Read by NewFriendAdapter.getCount, so initSuccess must set it before the adapter is attached
     * to the pager.
     */
    private boolean mHasMap;
    private WzhLoadUi mWzhLoadUi;
    /**
     * Starts as the intent extra, which may be null. It is replaced by the server response when
     * the count request succeeds, and zeroed in onBackPressed.
     */
    private MsgCountModel mMsgCountModel;
    /**
     * Keyed by pager position so getItem hands back the same fragment instance for a position
     * instead of building a new one.
     */
    private Map<Integer, FriendsApplyFragment> mFriendsApplyFragmentMap = new HashMap<>();

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("新的好友");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_new_friend;
    }

    @Override
    protected void initData() {
        mMsgCountModel = (MsgCountModel) getIntent().getSerializableExtra("msgCountModel");
        mWzhLoadUi = new WzhLoadUi(this);
        mWzhLoadUi.addLoadView(flNfContent, this);
    }

    @Override
    public void loadData() {
        loadUserModel();
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // A failed user request leaves mUserModel null, which is reported as an error. Otherwise
        // the load UI judges the count model.
        if (mUserModel == null) {
            return WzhLoadPagerView.LoadTaskResult.ERROR;
        } else {
            return mWzhLoadUi.checkLoadData(mMsgCountModel);
        }
    }

    @Override
    public void initSuccess() {
        // For example, an empty map list gives false: the title is hidden and the adapter reports
        // one page.
        mHasMap = WzhFormatUtil.hasList(mUserModel.getMapList());
        //如果有邀请,则展示标题
        llNfTitle.setVisibility(mHasMap ? View.VISIBLE : View.GONE);
        //设置提示数量
        WzhAppUtil.setNotifyNum(tvNfFriendCount, mMsgCountModel.getCountInvite());
        WzhAppUtil.setNotifyNum(tvNfGroupCount, mMsgCountModel.getCountApply());
        // Attached after mHasMap is computed, because the pager reads getCount as soon as it has
        // an adapter.
        NewFriendAdapter newFriendAdapter = new NewFriendAdapter(getSupportFragmentManager());
        vpNfContent.setAdapter(newFriendAdapter);
        vpNfContent.setOnPageChangeListener(mPageChangeListener);
        // The tab highlight is set by hand because selecting page 0 on a pager already at page 0
        // does not fire onPageSelected.
        tvNfFriendApply.setSelected(true);
        tvNfGroupApply.setSelected(false);
        vpNfContent.setCurrentItem(0);
    }

    /**
     * 获取用户信息
     */
    private void loadUserModel() {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("toId", MainApp.getUserId_2());
        WzhOkHttpManager.getInstance().wzhPost("https://www.campus-app.example:8080/api/userApiController/getUserInfo", map, new WzhRequestCallback<UserModel>() {
            @Override
            public void onResponse(UserModel userModel) {
                mUserModel = userModel;
                //保存用户信息
                MainApp.saveUserModel(userModel);
                // Counts are requested only after the user arrives. On a user error loading
                // finishes at once with mUserModel null.
                loadMsgCount();
            }

            @Override
            public void onError() {
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    /**
     * 获取提示数量
     */
    private void loadMsgCount() {
        // With an empty id no request is made, and this method does not call loadDataFinish.
        if (!TextUtils.isEmpty(MainApp.getUserId_2())) {
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            WzhOkHttpManager.getInstance().wzhPost("https://www.campus-app.example:8080/api/userApiController/getMsgCount", map, new WzhRequestCallback<MsgCountModel>() {
                @Override
                public void onResponse(MsgCountModel msgCountModel) {
                    mMsgCountModel = msgCountModel;
                    // Both outcomes end loading. On error the earlier count model, possibly the
                    // intent's null, is kept.
                    mWzhLoadUi.loadDataFinish();
                }

                @Override
                public void onError() {
                    mWzhLoadUi.loadDataFinish();
                }
            });
        }
    }

    @Override
    @OnClick({R.id.ll_nf_friend, R.id.ll_nf_group})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_nf_friend:
                // Page 1 exists only when mHasMap is true. With a single page, ViewPager clamps
                // the request to page 0.
                vpNfContent.setCurrentItem(0);
                break;
            case R.id.ll_nf_group:
                vpNfContent.setCurrentItem(1);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        //当从新的好友界面返回时,通知消息列表查看
        if (mMsgCountModel == null) {
            // Created when nothing was loaded, so subscribers still receive a zeroed count event.
            mMsgCountModel = new MsgCountModel();
        }
        mMsgCountModel.setCountApply(0);
        mMsgCountModel.setCountInvite(0);
        // Posted before super.onBackPressed closes the screen.
        EventBus.getDefault().post(mMsgCountModel);
        super.onBackPressed();
    }

    /**
     * Only onPageSelected does work. It keeps both tab highlights in step whether the page changed
     * by swipe or by tab click.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            //切换UI
            tvNfFriendApply.setSelected(position == 0);
            tvNfGroupApply.setSelected(position == 1);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 新的好友Adapter
     */
    private class NewFriendAdapter extends FragmentPagerAdapter {

        public NewFriendAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks for an item only when its fragment manager has none for that
            // position. The "position" argument tells the fragment which list it serves.
            FriendsApplyFragment friendsApplyFragment = mFriendsApplyFragmentMap.get(position);
            if (friendsApplyFragment == null) {
                friendsApplyFragment = new FriendsApplyFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                friendsApplyFragment.setArguments(bundle);
                mFriendsApplyFragmentMap.put(position, friendsApplyFragment);
            }
            return friendsApplyFragment;
        }

        /**
         * 如果有邀请消息,则为2 ;
         */
        @Override
        public int getCount() {
            // Two pages when the user has a non-empty map list, otherwise only the friend page.
            return mHasMap ? 2 : 1;
        }
    }

}
