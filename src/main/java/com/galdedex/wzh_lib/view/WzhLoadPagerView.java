/*
 * Full-cover page that shows exactly one of three child views from wzh_load_pager_view: loading,
 * empty or error. showView makes the chosen view VISIBLE and the other two GONE. showResult picks
 * the empty view for EMPTY and the error view for ERROR.
 */
package com.galdedex.wzh_lib.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.galdedex.wzh_lib.R;

/**
 * 加载中、空数据、加载失败 三种状态的页面
 */
public class WzhLoadPagerView extends FrameLayout {

    public enum LoadTaskResult {
        SUCCESS, EMPTY, ERROR
    }

    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;

    public WzhLoadPagerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.wzh_load_pager_view, this);
        // The opaque background hides the content underneath while any state is shown.
        setBackgroundResource(R.color.wzh_white);
        //拦截点击，不让下面的内容被点到
        setClickable(true);
        mLoadingView = findViewById(R.id.ll_wlp_loading);
        mEmptyView = findViewById(R.id.tv_wlp_empty);
        mErrorView = findViewById(R.id.tv_wlp_error);
    }

    public void showLoading() {
        showView(mLoadingView);
    }

    public void showResult(LoadTaskResult result) {
        showView(result == LoadTaskResult.EMPTY ? mEmptyView : mErrorView);
    }

    /**
     * 点击失败页面重新加载
     */
    public void setOnRetryListener(OnClickListener onClickListener) {
        // Only the error view gets this listener; the loading and empty views do not respond to
        // taps.
        mErrorView.setOnClickListener(onClickListener);
    }

    /**
     * Views are compared by reference, so passing any view other than the three hides them all.
     */
    private void showView(View view) {
        mLoadingView.setVisibility(view == mLoadingView ? VISIBLE : GONE);
        mEmptyView.setVisibility(view == mEmptyView ? VISIBLE : GONE);
        mErrorView.setVisibility(view == mErrorView ? VISIBLE : GONE);
    }
}
