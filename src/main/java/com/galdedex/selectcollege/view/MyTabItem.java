/*
 * Builds a custom tab view in code: a FrameLayout with a centered row holding the title and a red
 * rounded message badge, plus a 2dp underline pinned to the bottom. Every style setter stores its
 * value and calls refresh. refresh recomputes title color, tab background, underline color and
 * underline visibility from the current state, so the order of setter calls does not matter.
 * setViewWidth needs the tab view to already have layout params, which it gets once it is set as a
 * tab's custom view.
 */
package com.galdedex.selectcollege.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.util.WzhUiUtil;

/**
 * TabLayout 的自定义 tab:标题、消息数、选中时的下划线
 */
public class MyTabItem {
    /**
     * Only the value 1 lets the underline appear; 0 and 2 both keep it hidden.
     */
    private int mShowType;
    private FrameLayout mTabView;
    private TextView mTvTitle;
    private TextView mTvCount;
    private View mLine;
    private boolean mSelect;
    private boolean mShowLine = true;
    private int mSelectTextColor;
    private int mUnSelectTextColor;
    /**
     * Both background colors default to transparent, so a tab that never calls
     * setSelectBackgroundColor shows its parent's background whether selected or not.
     */
    private int mSelectBackgroundColor = Color.TRANSPARENT;
    private int mUnSelectBackgroundColor = Color.TRANSPARENT;

    /**
     * @param showType 1：有下划线，0：无下划线，2：无下划线，用别的item显示选中样式
     */
    public MyTabItem(Context context, String title, int showType) {
        mShowType = showType;
        mSelectTextColor = ContextCompat.getColor(context, R.color.blue_text);
        mUnSelectTextColor = ContextCompat.getColor(context, R.color.gray_text);

        mTvTitle = new TextView(context);
        mTvTitle.setText(title);
        mTvTitle.setTextSize(15);
        mTvCount = new TextView(context);
        mTvCount.setTextColor(Color.WHITE);
        mTvCount.setTextSize(10);
        mTvCount.setGravity(Gravity.CENTER);
        // With a 16dp minimum width and an 8dp corner radius, a one-digit count sits in a
        // round-ended badge that widens as digits are added.
        mTvCount.setMinWidth(WzhUiUtil.dip2px(context, 16));
        GradientDrawable countBg = new GradientDrawable();
        countBg.setColor(Color.RED);
        countBg.setCornerRadius(WzhUiUtil.dip2px(context, 8));
        mTvCount.setBackground(countBg);
        // The badge stays hidden until setMessageCount receives a positive count.
        mTvCount.setVisibility(View.GONE);

        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.addView(mTvTitle);
        LinearLayout.LayoutParams countLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        countLp.leftMargin = WzhUiUtil.dip2px(context, 4);
        content.addView(mTvCount, countLp);

        mLine = new View(context);
        mTabView = new FrameLayout(context);
        mTabView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mTabView.addView(mLine, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                WzhUiUtil.dip2px(context, 2), Gravity.BOTTOM));
        // Applies the initial unselected colors, so the tab looks right before any setter is
        // called.
        refresh();
    }

    public View getTabView() {
        return mTabView;
    }

    /**
     * 在 tab.setCustomView 之后调用
     */
    public void setViewWidth(int width, int height) {
        // getLayoutParams is null until the view has a parent, which is why this must run after
        // setCustomView.
        ViewGroup.LayoutParams lp = mTabView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        mTabView.setLayoutParams(lp);
    }

    public void setSelectStatic(boolean select) {
        mSelect = select;
        refresh();
    }

    public void setSelectTextColor(int selectTextColor, int unSelectTextColor) {
        mSelectTextColor = selectTextColor;
        mUnSelectTextColor = unSelectTextColor;
        refresh();
    }

    public void setSelectBackgroundColor(int selectBackgroundColor, int unSelectBackgroundColor) {
        mSelectBackgroundColor = selectBackgroundColor;
        mUnSelectBackgroundColor = unSelectBackgroundColor;
        refresh();
    }

    public void setShowLine(boolean showLine) {
        mShowLine = showLine;
        refresh();
    }

    /**
     * 0 时不显示
     */
    public void setMessageCount(int count) {
        mTvCount.setText(String.valueOf(count));
        // A count of zero or less hides the badge; any positive count, for example 120, is shown
        // in full.
        mTvCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private void refresh() {
        mTvTitle.setTextColor(mSelect ? mSelectTextColor : mUnSelectTextColor);
        mTabView.setBackgroundColor(mSelect ? mSelectBackgroundColor : mUnSelectBackgroundColor);
        // The underline takes the selected text color, so setSelectTextColor also recolors the
        // line.
        mLine.setBackgroundColor(mSelectTextColor);
        // The line needs all three conditions; for example, a selected tab with showType 2 still
        // hides it and leaves the selected look to other items.
        mLine.setVisibility(mSelect && mShowLine && mShowType == 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
