/*
 * Abstract RecyclerView adapter that lays out an optional header at position 0, then the data
 * rows, then a "load more" row (only when loading more is enabled and the list holds at least 10
 * items), then an optional footer. Normal rows carry their data index as a tag and forward clicks
 * to onItemClick. Binding the more row calls requestLoadMore, which calls the subclass's
 * loadMoreData. Results come back through showLoadStatus, which sets the more row's status (1 more
 * available, 2 no more, 3 failed) and appends the data on the main thread.
 */
package com.galdedex.wzh_lib.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdedex.wzh_lib.R;
import com.galdedex.wzh_lib.util.WzhUiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类实现了加载更多的item
 */
public abstract class WzhBaseAdapter<T> extends RecyclerView.Adapter<WzhBaseViewHolder> implements View.OnClickListener {
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int ITEM_NORMAL_TYPE = 0;//显示item的类型
    private final int ITEM_MORE_TYPE = 1;//标识专门加载更多的类型

    private final int ITEM_HEAD_TYPE = 2;//标识头部View的类型
    private final int ITEM_FOOT_TYPE = 3;//标识底部尾View类型

    private View mHeadView;
    private View mFootView;

    private int mLayoutIds;
    private List<T> mListData;
    private boolean mIsLoadMore;//是否要加载更多
    private boolean mIsLoadingData;//是否正在加载数据
    /**
     * A single shared holder for the more row, created the first time that row is inflated.
     */
    private WzhMoreHolder mCommonMoreHolder;

    public WzhBaseAdapter(List<T> listData, int layoutId, boolean isLoadMore) {
        mListData = listData;
        mLayoutIds = layoutId;
        mIsLoadMore = isLoadMore;
        // A null list becomes an empty list. refreshListData can still set null later, which
        // getAllCount counts as zero.
        if (mListData == null) {
            mListData = new ArrayList<>();
        }
    }

    public WzhBaseAdapter(List<T> listData, int layoutId) {
        this(listData, layoutId, false);
    }

    public void addHeaderView(View headerView) {
        mHeadView = headerView;
        // The header takes position 0, so every data row shifts down by one.
        notifyItemInserted(0);
    }

    public void addFootView(View footView) {
        mFootView = footView;
        // mFootView is already set, so getItemCount includes the footer and its last index is the
        // footer's.
        notifyItemInserted(getItemCount() - 1);
    }

    public void removeHeadView() {
        if (mHeadView != null) {
            notifyItemRemoved(0);
            mHeadView = null;
        }
    }

    public void removeFootView() {
        if (mFootView != null) {
            // The position is computed while the footer is still counted, so it is the footer's
            // index.
            notifyItemRemoved(getItemCount() - 1);
            mFootView = null;
        }
    }

    public View getFootView() {
        return mFootView;
    }

    public View getHeadView() {
        return mHeadView;
    }

    @Override
    public int getItemViewType(int position) {
        //当前位置是否是对于头部
        if (mHeadView != null && position == 0) {
            return ITEM_HEAD_TYPE;
        }
        //当前位置是否是对于底部
        if (mFootView != null && position == getItemCount() - 1) {
            return ITEM_FOOT_TYPE;
        }
        if (isLastLoadView(position)) {//判断是否为更多类型item
            return ITEM_MORE_TYPE;
        } else {
            return ITEM_NORMAL_TYPE;
        }
    }

    @Override
    public WzhBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WzhBaseViewHolder ret;

        if (mHeadView != null && viewType == ITEM_HEAD_TYPE) {
            // Header and footer holders wrap the views given to the adapter, so nothing is
            // inflated for them.
            ret = new WzhBaseViewHolder(mHeadView);
            return ret;
        }
        if (mFootView != null && viewType == ITEM_FOOT_TYPE) {
            ret = new WzhBaseViewHolder(mFootView);
            return ret;
        }

        View view;//显示的View
        if (viewType == ITEM_MORE_TYPE) {//展示加载更多的外观
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_more, parent, false);
        } else {//显示item的外观
            view = LayoutInflater.from(parent.getContext()).inflate(mLayoutIds, parent, false);
            if (viewType == ITEM_NORMAL_TYPE) {
                // Only normal rows get the click listener, which reads their tag in onClick.
                view.setOnClickListener(this);
            }
        }

        if (viewType == ITEM_MORE_TYPE) {
            // Later calls return the first holder created, and the view inflated here is then
            // ignored.
            ret = getCommonMoreHolder(view);
        } else {
            ret = new WzhBaseViewHolder(view);
        }
        return ret;
    }

    @Override
    public void onBindViewHolder(WzhBaseViewHolder holder, int position) {
        if (getItemViewType(position) == ITEM_HEAD_TYPE || getItemViewType(position) == ITEM_FOOT_TYPE) {
            return;
        }
        if (getItemViewType(position) == ITEM_NORMAL_TYPE) {
            //头部View方式占位
            boolean isPlusPosition = mHeadView != null && (position > 0);
            updateItemView(holder, mListData.get(isPlusPosition ? position - 1 : position), isPlusPosition ? position - 1 : position);
            holder.itemView.setTag(isPlusPosition ? position - 1 : position);
        } else if (getItemViewType(position) == ITEM_MORE_TYPE) {
            // The request is made every time the more row is bound, so requestLoadMore's guards
            // prevent repeated loads.
            requestLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        if (mHeadView != null && mFootView != null) {
            return getAllCount() + 2;
        }
        if (mHeadView != null || mFootView != null) {
            return getAllCount() + 1;
        }
        return getAllCount();
    }

    private int getAllCount() {
        // Adds the more row only from 10 items up: 9 items give 9 rows, 10 give 11.
        return mListData == null ? 0 : (mIsLoadMore && mListData.size() >= 10) ? mListData.size() + 1 : mListData.size();//+1是显示更多
    }

    @Override
    public void onViewAttachedToWindow(WzhBaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (isLastLoadView(holder.getLayoutPosition())) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // In a staggered grid, the more row spans all columns.
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {//瀑布流处理
                StaggeredGridLayoutManager.LayoutParams sp = ((StaggeredGridLayoutManager.LayoutParams) lp);
                sp.setFullSpan(true);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) lm);

            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // In a grid, the more row and the header span the full width, while footer and
                    // normal rows take one span.
                    return (isLastLoadView(position) || getItemViewType(position) == ITEM_HEAD_TYPE) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null && v.getTag() != null) {
            // The tag is the header-adjusted data index set in onBindViewHolder.
            int whichPosition = (int) v.getTag();
            onItemClick(v, mListData.get(whichPosition), whichPosition);
        }
    }

    /**
     * 子项被点击的所做的操作
     */
    protected abstract void onItemClick(View v, T data, int whichPosition);

    /**
     * 是否是需要加载更多的View
     */
    private boolean isLastLoadView(int position) {
        // Applies the same 10-item threshold as getAllCount and picks the last position before the
        // footer.
        return mIsLoadMore && position >= getItemCount() - (mFootView != null ? 2 : 1) && mListData != null && mListData.size() >= 10;
    }

    /**
     * 显示item的数据
     */
    protected abstract void updateItemView(WzhBaseViewHolder holder, T data, int whichPosition);

    /**
     * 刷新数据
     */
    public void refreshListData(List<T> listData) {
        // Replaces the list reference. A null list gives zero data rows, while the header and
        // footer still count.
        mListData = listData;
        super.notifyDataSetChanged();
    }

    /**
     * 获取刷新的数据
     */
    public List<T> getListData() {
        return mListData;
    }

    /**
     * 实现加载更多
     */
    private WzhMoreHolder getCommonMoreHolder(View showView) {
        if (mCommonMoreHolder == null) {
            mCommonMoreHolder = new WzhMoreHolder(this, showView);
        }
        return mCommonMoreHolder;
    }

    public void requestLoadMore() {
        // Requires the more holder to exist already (it does once the more row has been bound) and
        // loads only while its status is 1.
        if (!mIsLoadingData && mCommonMoreHolder.getLoadingStatus() == 1) {
            loadMoreData();
        }
    }

    public void setLoadingStatus() {
        if (mCommonMoreHolder != null) {
            // Resets the more row to status 1 so a new load can start.
            mCommonMoreHolder.showLoadMoreStatus(1);
        }
    }

    /**
     * 显示底部加载更多的状态
     */
    public void showLoadStatus(final List<T> loadData) {
        // Posted to the main thread so background callbacks can call this.
        WzhUiUtil.postMainThread(new Runnable() {
            @Override
            public void run() {
                // Runs only when the last non-footer row is the more row; otherwise neither status
                // nor data are updated.
                if (mCommonMoreHolder != null && getItemViewType(getItemCount() - (mFootView != null ? 2 : 1)) == ITEM_MORE_TYPE) {
                    int status;
                    //更新更多状态
                    if (loadData == null) {
                        // For example, null gives 3 and adds nothing, 4 items give 2 and are
                        // appended, and 10 items give 1 and are appended.
                        status = 3;//获取失败
                    } else if (loadData.size() < 10) {
                        status = 2;//没有更多
                    } else {
                        status = 1;//获取更多
                    }
                    mCommonMoreHolder.showLoadMoreStatus(status);

                    //更新更多数据
                    if (loadData != null) {
                        if (mListData == null) {
                            refreshListData(loadData);
                        } else {
                            mListData.addAll(loadData);
                        }
                    }
                    notifyDataSetChanged();
                    // Clears the loading flag after the list is refreshed.
                    mIsLoadingData = false;
                }
            }
        });
    }


    /**
     * 加载更多数据
     */
    protected abstract void loadMoreData();
}
