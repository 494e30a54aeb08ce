/*
 * Shows the expert's orders as tabs over a ViewPager, one page per entry of the expert_status
 * string array. Each page is an ExpertListFragment that receives its index through its arguments.
 * initData reads the array before installing the adapter, because the adapter's count and titles
 * come from it. It then links the TabLayout to the pager so that tabs follow pages.
 */
package com.galdedex.selectcollege.fragment.mine.expert;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseFragment;
import com.galdedex.selectcollege.domain.UserModel;

/**
 * 专家订单
 */
public class ExpertOrderFragment extends BaseFragment {

    @BindView(R.id.tl_eo_title)
    TabLayout tlEoTitle;
    @BindView(R.id.vp_eo_content)
    ViewPager vpEoContent;
    /**
     * Tab titles; null until initData runs, so the adapter must not be queried before then.
     */
    private String[] mExpertStatus;
    /**
     * Page fragments keyed by position, filled lazily by getItem.
     */
    private SparseArray<ExpertListFragment> mFragmentSparseArray = new SparseArray<>();
    @BindView(R.id.tv_eo_title)
    TextView tvEoTitle;

    @Override
    protected int viewIds() {
        return R.layout.fragment_expert_order;
    }

    @Override
    protected void initData() {
        UserModel userModel = MainApp.getUserModel();
        // The title shows only when a user is logged in and is of expert type; a null user hides
        // it.
        tvEoTitle.setVisibility(userModel != null && userModel.isExpertType() ? View.VISIBLE:View.GONE);
        mExpertStatus = getResources().getStringArray(R.array.expert_status);
        vpEoContent.setAdapter(new ExpertPageAdapter(getChildFragmentManager()));
        tlEoTitle.setupWithViewPager(vpEoContent);
    }

    private class ExpertPageAdapter extends FragmentPagerAdapter {

        public ExpertPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the cached page when there is one. Otherwise it creates the page with its
            // position in a Bundle under "position" and caches it; for example, position 2 yields
            // a fragment whose arguments hold position=2.
            ExpertListFragment expertListFragment = mFragmentSparseArray.get(position);
            if (expertListFragment == null) {
                expertListFragment = new ExpertListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                expertListFragment.setArguments(bundle);
                mFragmentSparseArray.put(position, expertListFragment);
            }
            return expertListFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mExpertStatus[position];
        }

        @Override
        public int getCount() {
            // The count equals the string array length, so adding a status to the array adds a
            // tab.
            return mExpertStatus.length;
        }
    }
}
