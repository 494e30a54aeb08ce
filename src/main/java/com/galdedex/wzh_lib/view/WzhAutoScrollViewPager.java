/*
 * Image carousel. setImageIds copies the URLs and installs an adapter that builds one CENTER_CROP
 * ImageView per page. setLinearLayout builds one dot per image in a caller-supplied layout, and a
 * page-change listener marks the dot for the selected page. startAutoScrollPager posts a task on a
 * main-thread Handler that advances one page every SCROLL_TIME and wraps to the first. setImageIds
 * and setChangeDotImgIds must be called before setLinearLayout, because the dots are built from
 * the list and drawable id current at that moment.
 */
package com.galdedex.wzh_lib.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galdedex.wzh_lib.util.WzhUiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的图片，带指示点
 */
public class WzhAutoScrollViewPager extends ViewPager {
    /**
     * Milliseconds between automatic advances; the same value is the delay before the first
     * advance after start.
     */
    private static final long SCROLL_TIME = 3000;
    private List<String> mImageIds = new ArrayList<>();
    private int mDotImgId;
    private LinearLayout mDotLayout;
    private OnAutoScrollPagerItemClickListener mOnItemClickListener;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself on every run, so once started it keeps going until removeCallbacks; with zero
     * or one image it only reschedules without moving.
     */
    private Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            if (mImageIds.size() > 1) {
                // The modulo wraps the last page to the first: with 4 images, index 3 goes to
                // (3+1)%4 = 0, which animates back across the pages.
                setCurrentItem((getCurrentItem() + 1) % mImageIds.size());
            }
            mHandler.postDelayed(this, SCROLL_TIME);
        }
    };

    public WzhAutoScrollViewPager(Context context) {
        this(context, null);
    }

    public WzhAutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the dots in step with both automatic advances and user swipes.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /**
     * 图片地址(复制一份，调用者之后改动列表不影响这里)
     */
    public void setImageIds(List<String> imageIds) {
        mImageIds = new ArrayList<>(imageIds);
        // A fresh adapter restarts the pager on the new list, but the dots are not rebuilt here,
        // so call setLinearLayout again after changing images.
        setAdapter(new ImagePagerAdapter());
    }

    /**
     * 指示点的图片(选中状态用selected区分)
     */
    public void setChangeDotImgIds(int dotImgId) {
        // Only stored here; it takes effect on the next setLinearLayout call.
        mDotImgId = dotImgId;
    }

    /**
     * 放指示点的布局，每张图片一个点
     */
    public void setLinearLayout(LinearLayout dotLayout) {
        mDotLayout = dotLayout;
        // Clearing first keeps repeated calls from stacking dots; the dot count equals
        // mImageIds.size() at call time.
        dotLayout.removeAllViews();
        int margin = WzhUiUtil.dip2px(getContext(), 3);
        for (int i = 0; i < mImageIds.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(mDotImgId);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            dotLayout.addView(dot, lp);
        }
        // Marks the current page's dot right away, since onPageSelected fires only on later page
        // changes.
        selectDot(getCurrentItem());
    }

    private void selectDot(int position) {
        if (mDotLayout != null) {
            for (int i = 0; i < mDotLayout.getChildCount(); i++) {
                // Exactly one dot is selected when position is in range; an out-of-range position
                // leaves every dot unselected.
                mDotLayout.getChildAt(i).setSelected(i == position);
            }
        }
    }

    public void startAutoScrollPager() {
        // Removing the task first means a repeated start cannot queue a second task that would
        // double the scroll rate.
        mHandler.removeCallbacks(mScrollTask);
        mHandler.postDelayed(mScrollTask, SCROLL_TIME);
    }

    public void stopAutoScrollPager() {
        mHandler.removeCallbacks(mScrollTask);
    }

    public void setOnAutoScrollPagerItemClickListener(OnAutoScrollPagerItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageIds.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            WzhUiUtil.loadImage(container.getContext(), mImageIds.get(position), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are rebuilt on demand by instantiateItem, so a destroyed view only needs to be
            // detached.
            container.removeView((View) object);
        }
    }

    public interface OnAutoScrollPagerItemClickListener {
        void onItemClick(int position);
    }
}
