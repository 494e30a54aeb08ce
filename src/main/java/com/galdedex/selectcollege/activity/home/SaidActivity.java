/*
 * Two-page screen of SaidFragment pages with two text tabs, a sliding indicator image, its own
 * back button and the base title bar hidden. Tab clicks set the pager's page, page changes update
 * which tab is selected, and scrolling moves the indicator by its own width per page. The adapter
 * caches one fragment per position in mSaidFragmentMap.
 */
package com.galdedex.selectcollege.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.fragment.said.SaidFragment;

import java.util.HashMap;
import java.util.Map;

public class SaidActivity extends BaseActivity {

    @BindView(R.id.iv_said_back)
    ImageView ivSaidBack;
    @BindView(R.id.iv_said_selected)
    ImageView ivSaidSelected;
    @BindView(R.id.tv_said_sxsj)
    TextView tvSaidSxsj;
    @BindView(R.id.tv_said_zy)
    TextView tvSaidZy;
    @BindView(R.id.vp_said_content)
    ViewPager vpSaidContent;

    /**
     * Keyed by page position, 0 or 1, and filled lazily by the adapter.
     */
    private Map<Integer, SaidFragment> mSaidFragmentMap = new HashMap<>();

    @Override
    protected void initTitleBar() {
        rlBaseTitle.setVisibility(View.GONE);
    }

    @Override
    protected int viewId() {
        return R.layout.activity_said;
    }

    @Override
    protected void initData() {
        // Matches the pager's first page, since onPageSelected does not fire for the initial page.
        tvSaidSxsj.setSelected(true);
        tvSaidZy.setSelected(false);
        SaidPagerAdapter saidPagerAdapter = new SaidPagerAdapter(getSupportFragmentManager());
        vpSaidContent.setAdapter(saidPagerAdapter);
        vpSaidContent.setOnPageChangeListener(mOnPageChangeListener);
    }

    @OnClick({R.id.iv_said_back, R.id.tv_said_sxsj, R.id.tv_said_zy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_said_back:
                finish();
                break;
            case R.id.tv_said_sxsj:
                vpSaidContent.setCurrentItem(0);
                break;
            case R.id.tv_said_zy:
                vpSaidContent.setCurrentItem(1);
                break;
        }
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        // Indicator left margin is its width times position plus offset, so it tracks the swipe:
        // with a 200px indicator, position 0 and offset 0.5 give 100px, halfway to the second tab;
        // requestLayout applies the new margin.
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            ((FrameLayout.LayoutParams) ivSaidSelected.getLayoutParams()).leftMargin = (int) (ivSaidSelected.getWidth() * positionOffset + ivSaidSelected.getWidth() * position);
            ivSaidSelected.requestLayout();
        }

        @Override
        public void onPageSelected(int position) {
            // Runs whether a swipe or a tab click lands on the page, so tab highlighting follows
            // both.
            tvSaidSxsj.setSelected(position == 0);
            tvSaidZy.setSelected(position == 1);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private class SaidPagerAdapter extends FragmentPagerAdapter {

        public SaidPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called only when the FragmentManager holds no fragment for the position;
            // the map returns the same instance if asked again, and each new fragment gets its
            // position in the arguments.
            SaidFragment saidFragment = mSaidFragmentMap.get(position);
            if (saidFragment == null) {
                saidFragment = new SaidFragment();
                //指定Fragment的一些参数。
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                saidFragment.setArguments(bundle);
                mSaidFragmentMap.put(position, saidFragment);
            }
            return saidFragment;
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two tabs and the indices 0 and 1 used in onClick.
            return 2;
        }
    }

}
