/*
 * Keeps the paging state of a list: a page counter and one list object that lives as long as this
 * holder. setRefreshList fills that list on a refresh, or routes a new page on load-more, then
 * passes the result to the adapter and stops the refresh spinner. setRefreshError steps the page
 * back and shows the failure footer.
 */
package com.galdedex.wzh_lib.http;

import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表的数据：当前页码和一直使用的同一个列表对象(可交给适配器)
 */
public class WzhLoadNetData<T> {

    /**
     * The page is a public field, so callers can read or change it directly as well as through the
     * getter and setter.
     */
    public int mCurrentNetPage;
    private final List<T> mRefreshList = new ArrayList<>();

    public List<T> getRefreshList() {
        return mRefreshList;
    }

    public int getCurrentNetPage() {
        return mCurrentNetPage;
    }

    public void setCurrentNetPage(int currentNetPage) {
        mCurrentNetPage = currentNetPage;
    }

    /**
     * 刷新时替换列表，加载更多时追加到列表
     */
    public void setRefreshList(List<T> list, WzhSwipeRefreshLayout swipeRefreshLayout,
                               WzhBaseAdapter<T> adapter, boolean isLoadMore) {
        // On load-more with an adapter, the new page goes to showLoadStatus and is not added to
        // mRefreshList here; without an adapter it is appended directly.
        if (isLoadMore) {
            if (adapter != null) {
                adapter.showLoadStatus(list);
            } else if (list != null) {
                mRefreshList.addAll(list);
            }
        } else {
            // Skipped when the caller passes mRefreshList itself, because clearing first would
            // empty the source before addAll copies it.
            if (list != mRefreshList) {
                mRefreshList.clear();
                if (list != null) {
                    mRefreshList.addAll(list);
                }
            }
            // On a refresh, the adapter's footer state is reset before it receives the replaced
            // list.
            if (adapter != null) {
                adapter.setLoadingStatus();
                adapter.refreshListData(mRefreshList);
            }
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 请求失败：退回加载更多前的页码，底部显示加载失败
     */
    public void setRefreshError(WzhSwipeRefreshLayout swipeRefreshLayout, WzhBaseAdapter<T> adapter) {
        // Example: a failure while loading page 3 steps back to 2, so the next load-more asks for
        // 3 again; page 0 stays at 0.
        if (mCurrentNetPage > 0) {
            mCurrentNetPage--;
        }
        if (adapter != null) {
            adapter.showLoadStatus(null);
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
