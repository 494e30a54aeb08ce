/*
 * Serves ViewPager pages from a fragment list supplied by the caller, answering by position and
 * count.
 */
package com.galdedex.selectcollege.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * ViewPager 的 fragment 适配器 (不可见的页面会被销毁,只保留状态)
 */
public class ViewPagerStateTwoAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;

    public ViewPagerStateTwoAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept by reference, so getItem and getCount reflect later changes the caller
        // makes to it.
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
