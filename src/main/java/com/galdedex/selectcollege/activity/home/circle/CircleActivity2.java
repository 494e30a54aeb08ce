/*
 * Shows a two-tab circle feed in a ViewPager, one CircleFragment per tab, for the circle type
 * passed in the "circleType" extra (default COLLEGE_TYPE). The tab texts and a sliding indicator
 * image follow the pager, and tapping a tab moves the pager. The adapter creates fragments lazily
 * and caches them by position in mCircleFragmentMap, so onActivityResult can make the first page
 * reload its data.
 */
package com.galdedex.selectcollege.activity.home.circle;

import android.content.Context;
import android.content.Intent;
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
import com.galdedex.selectcollege.domain.CircleModel;
import com.galdedex.selectcollege.fragment.discover.CircleFragment;
import com.galdedex.wzh_lib.util.WzhAppUtil;

import java.util.HashMap;
import java.util.Map;

public class CircleActivity2 extends BaseActivity {
    public static final int COLLEGE_TYPE = 1;
    public static final int PARENT_TYPE = 2;
    @BindView(R.id.iv_circle_back)
    ImageView ivCircleBack;
    @BindView(R.id.iv_circle_edit)
    ImageView ivCircleEdit;
    @BindView(R.id.iv_fd_selected)
    ImageView ivFdSelected;
    @BindView(R.id.tv_circle_normal)
    TextView tvCircleNormal;
    @BindView(R.id.tv_circle_hot)
    TextView tvCircleHot;
    @BindView(R.id.vp_circle_content)
    ViewPager vpCircleContent;
    private int mCircleType;
    /**
     * Position-to-fragment cache that getItem fills and onActivityResult reads; a position has no
     * entry until the adapter has asked for it.
     */
    private Map<Integer, CircleFragment> mCircleFragmentMap = new HashMap<>();
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Slide the tab indicator along with the pager
            int leftMargin = (int) (position * ivFdSelected.getWidth() + positionOffset * ivFdSelected.getWidth());
            // The indicator moves one indicator-width per page: with a 200px indicator, position 0
            // at offset 0.5 gives a 100px margin, and position 1 at offset 0 gives 200px.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ivFdSelected.getLayoutParams();
            lp.leftMargin = leftMargin;
            // Changing lp.leftMargin alone does not move the view, so a new layout pass is
            // requested.
            ivFdSelected.requestLayout();
        }

        @Override
        public void onPageSelected(int position) {
            // Only positions 0 and 1 exist, matching getCount, so exactly one tab is highlighted.
            tvCircleNormal.setSelected(position == 0);
            tvCircleHot.setSelected(position == 1);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Passes circleType under the key that initData reads back.
     */
    public static void start(Context context, int circleType) {
        WzhAppUtil.startActivity(context, CircleActivity2.class,
                new String[]{"circleType"}, new Object[]{circleType}, null, null);
    }

    @Override
    protected void initTitleBar() {
        // The base title bar is hidden because this layout has its own back and edit icons.
        rlBaseTitle.setVisibility(View.GONE);
    }

    @Override
    protected int viewId() {
        return R.layout.activity_circle2;
    }

    @Override
    protected void initData() {
        // The pager starts on page 0 and onPageSelected is not called for that first page, so the
        // first tab is highlighted here.
        tvCircleNormal.setSelected(true);
        tvCircleHot.setSelected(false);

        // Read before the adapter is set, because getItem copies mCircleType into each fragment's
        // CircleModel.
        mCircleType = getIntent().getIntExtra("circleType", COLLEGE_TYPE);
        CirclePagerAdapter circlePagerAdapter = new CirclePagerAdapter(getSupportFragmentManager());
        vpCircleContent.setAdapter(circlePagerAdapter);
        vpCircleContent.setOnPageChangeListener(mOnPageChangeListener);
    }

    @Override
    @OnClick({R.id.iv_circle_back, R.id.iv_circle_edit, R.id.tv_circle_normal, R.id.tv_circle_hot})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_circle_back:
                onBackPressed();
                break;
            case R.id.iv_circle_edit:
                // Opens publishing for the same circle type this screen shows.
                PublishCircleActivity.start(this, mCircleType);
                break;
            case R.id.tv_circle_normal:
                vpCircleContent.setCurrentItem(0);
                break;
            case R.id.tv_circle_hot:
                vpCircleContent.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first page (order type "0") is reloaded, and only if its fragment has been
        // created.
        if (requestCode == 100 && resultCode == 200) {
            CircleFragment circleFragment = mCircleFragmentMap.get(0);
            if (circleFragment != null) {
                circleFragment.autoLoadData();
            }
        }
    }

    private class CirclePagerAdapter extends FragmentPagerAdapter {
        public CirclePagerAdapter(FragmentManager fm) {super(fm);}

        @Override
        public Fragment getItem(int position) {
            // Reuses the cached fragment, so each position keeps a single instance.
            CircleFragment circleFragment = mCircleFragmentMap.get(position);
            if (circleFragment == null) {
                circleFragment = new CircleFragment();
                //通过bundle设置数据
                Bundle bundle = new Bundle();
                CircleModel circleModel = new CircleModel();
                // The order type is the page index as text ("0" or "1"), and the type is the
                // circle type, e.g. "1" for COLLEGE_TYPE.
                circleModel.setOrderType(String.valueOf(position));
                circleModel.setType(String.valueOf(mCircleType));
                bundle.putSerializable("circleModel", circleModel);
                circleFragment.setArguments(bundle);

                mCircleFragmentMap.put(position, circleFragment);
            }
            return circleFragment;
        }

        @Override
        public int getCount() {
            // Two pages, matching the two tabs and the indicator math.
            return 2;
        }
    }
}
