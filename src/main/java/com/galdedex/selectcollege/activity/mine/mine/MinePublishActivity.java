/*
 * Shows the current user's own posts in three tabs with a ViewPager: friend-circle posts, circle
 * posts and trips. Tab titles come from a string array, and their count sets the number of pages.
 * start() passes the page to open as the "position" extra. Each page's fragment is built once,
 * filtered to the current user, and cached in a map by position.
 */
package com.galdedex.selectcollege.activity.mine.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.CircleModel;
import com.galdedex.selectcollege.domain.TravelModel;
import com.galdedex.selectcollege.fragment.discover.CircleFragment;
import com.galdedex.selectcollege.fragment.discover.FriendCircleFragment;
import com.galdedex.selectcollege.fragment.discover.TravelFragment;
import com.galdedex.wzh_lib.util.WzhAppUtil;

import java.util.HashMap;
import java.util.Map;

public class MinePublishActivity extends BaseActivity {
    @BindView(R.id.tl_mp_title)
    TabLayout tlMpTitle;
    @BindView(R.id.vp_mp_content)
    ViewPager vpMpContent;
    /**
     * Cache of built fragments keyed by page index, so getItem returns the same instance for a
     * position.
     */
    private Map<Integer, Fragment> mMinePublishMap = new HashMap<>();
    private String[] mMinePublishTab;

    /**
     * The position is the zero-based tab to select; initData falls back to 0 when the extra is
     * absent.
     */
    public static void start(Context context, int position) {
        WzhAppUtil.startActivity(context, MinePublishActivity.class, new String[]{"position"}, new Object[]{position}, null, null);
    }

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("我发布的");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_my_publish;
    }

    @Override
    protected void initData() {
        int position = getIntent().getIntExtra("position", 0);
        mMinePublishTab = getResources().getStringArray(R.array.mine_publish_tab);

        MinePublishPagerAdapter minePublishPagerAdapter = new MinePublishPagerAdapter(getSupportFragmentManager());
        vpMpContent.setAdapter(minePublishPagerAdapter);

        // Called after setAdapter so the tabs are created from the adapter's page titles.
        tlMpTitle.setupWithViewPager(vpMpContent);
        //设置默认选中项
        vpMpContent.setCurrentItem(position);
    }

    private class MinePublishPagerAdapter extends FragmentPagerAdapter {

        public MinePublishPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Builds a page on first request only. Page 0 is a friend-circle list for the current user
         * id with "showMore" on. Pages 1 and 2 get a circle or travel model holding that user id
         * and selfOnly "1".
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = mMinePublishMap.get(position);
            if (fragment == null) {
                switch (position) {
                    case 0:
                        //好友圈
                        fragment = new FriendCircleFragment();
                        Bundle friendBundle = new Bundle();
                        friendBundle.putInt("friendType", 0);
                        friendBundle.putString("toId", MainApp.getUserId_2());
                        friendBundle.putBoolean("showMore", true);
                        fragment.setArguments(friendBundle);
                        break;
                    case 1:
                        //圈子
                        fragment = new CircleFragment();
                        Bundle circleBundle = new Bundle();
                        CircleModel circleModel = new CircleModel();
                        circleModel.setShowType(true);
                        circleModel.setUserId(MainApp.getUserId_2());
                        circleModel.setSelfOnly("1");
                        circleBundle.putSerializable("circleModel", circleModel);
                        fragment.setArguments(circleBundle);
                        break;
                    case 2:
                        //行程
                        fragment = new TravelFragment();
                        Bundle travelBundle = new Bundle();
                        TravelModel travelModel = new TravelModel();
                        travelModel.setUserId(MainApp.getUserId_2());
                        travelModel.setSelfOnly("1");
                        travelBundle.putSerializable("travelModel", travelModel);
                        fragment.setArguments(travelBundle);
                        break;
                }
                mMinePublishMap.put(position, fragment);
            }
            return fragment;
        }

        /**
         * Tied to the title array, so the array's length must not exceed the three positions
         * getItem can build.
         */
        @Override
        public int getCount() {
            return mMinePublishTab.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mMinePublishTab[position];
        }
    }
}
