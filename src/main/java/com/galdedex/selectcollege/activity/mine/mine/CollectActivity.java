/*
 * Shows the user's saved items as swipeable tabs. initData reads the tab titles from a string
 * array resource, sets a pager adapter on the ViewPager and links the TabLayout to it. The adapter
 * creates one CollectFragment per tab, passes the tab index in the "position" argument, and caches
 * it in a map so repeated requests for the same index get the same instance. The tab count and the
 * titles both come from that array, so it must be loaded before the adapter is set.
 */
package com.galdedex.selectcollege.activity.mine.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.fragment.mine.CollectFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的收藏
 */
public class CollectActivity extends BaseActivity {

    @BindView(R.id.vp_mp_content)
    ViewPager vpMpContent;
    @BindView(R.id.tl_mp_title)
    TabLayout tlMpTitle;
    /**
     * Keyed by tab index and filled lazily by getItem; nothing in this class removes entries.
     */
    private Map<Integer, CollectFragment> mCollectFragmentMap = new HashMap<>();
    private String[] mCollectTabs;

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("我的收藏");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_my_publish;//复用
    }

    @Override
    protected void initData() {
        mCollectTabs = getResources().getStringArray(R.array.collect_tab);

        CollectPagerAdapter collectPagerAdapter = new CollectPagerAdapter(getSupportFragmentManager());
        vpMpContent.setAdapter(collectPagerAdapter);
        // Runs after setAdapter, so the TabLayout can build its tabs from the adapter's count and
        // page titles.
        tlMpTitle.setupWithViewPager(vpMpContent);
    }

    private class CollectPagerAdapter extends FragmentPagerAdapter {

        public CollectPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            CollectFragment collectFragment = mCollectFragmentMap.get(position);
            if (collectFragment == null) {
                collectFragment = new CollectFragment();
                Bundle bundle = new Bundle();
                // Passed as fragment arguments, which the system keeps when it recreates the
                // fragment.
                bundle.putInt("position", position);
                collectFragment.setArguments(bundle);
                mCollectFragmentMap.put(position, collectFragment);//避免重复创建
            }
            return collectFragment;
        }

        @Override
        public int getCount() {
            // Same array as getPageTitle, so positions run from 0 to length minus one and the
            // title lookup stays in bounds.
            return mCollectTabs.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mCollectTabs[position];
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
