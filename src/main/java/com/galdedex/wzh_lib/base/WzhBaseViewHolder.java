/*
 * RecyclerView view holder that caches child views by id in a SparseArray. Each id is looked up
 * with findViewById on first use and reused after that by getView and the setText and image
 * helpers built on it.
 */
package com.galdedex.wzh_lib.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdedex.wzh_lib.util.WzhUiUtil;

public class WzhBaseViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews = new SparseArray<>();

    public WzhBaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 获取item中的View，找过的会缓存起来
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public void setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    /**
     * 加载网络图片，defaultId为占位图
     */
    public void setImageResource(Context context, int viewId, String url, int defaultId) {
        ImageView imageView = getView(viewId);
        WzhUiUtil.loadImage(context, url, imageView, defaultId);
    }
}
