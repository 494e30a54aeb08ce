/*
 * Footer row for a paged list, with its state kept in mLoadingStatus. State 1 shows the progress
 * bar and loading text, 2 shows the no-more text, and any other value shows the error text. A
 * click acts only in state 3: it switches back to loading and asks the adapter to request the next
 * page.
 */
package com.galdedex.wzh_lib.base;

import android.view.View;
import android.widget.TextView;

import com.galdedex.wzh_lib.R;

/**
 * 列表底部加载更多的item：1加载中，2没有更多，3加载失败(点击重试)
 */
public class WzhMoreHolder extends WzhBaseViewHolder implements View.OnClickListener {
    private WzhBaseAdapter<?> mAdapter;
    private int mLoadingStatus;

    public WzhMoreHolder(WzhBaseAdapter<?> adapter, View itemView) {
        super(itemView);
        mAdapter = adapter;
        itemView.setOnClickListener(this);
        // Every new footer starts in the loading state.
        showLoadMoreStatus(1);
    }

    public void showLoadMoreStatus(int status) {
        mLoadingStatus = status;
        getView(R.id.pb_item_load_more).setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        TextView tvLoadMore = getView(R.id.tv_item_load_more);
        tvLoadMore.setText(status == 1 ? R.string.wzh_loading : status == 2 ? R.string.wzh_load_more_none : R.string.wzh_load_error);
    }

    public int getLoadingStatus() {
        return mLoadingStatus;
    }

    @Override
    public void onClick(View v) {
        if (mLoadingStatus == 3) {
            showLoadMoreStatus(1);
            mAdapter.requestLoadMore();
        }
    }
}
