/*
 * SwipeRefreshLayout whose progress spinner uses the single color wzh_blue, set in the constructor
 * so instances from XML and from code look the same.
 */
package com.galdedex.wzh_lib.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.galdedex.wzh_lib.R;

/**
 * 统一颜色的下拉刷新
 */
public class WzhSwipeRefreshLayout extends SwipeRefreshLayout {

    public WzhSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public WzhSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.wzh_blue);
    }
}
