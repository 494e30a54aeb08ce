/*
 * Binds each image path to a cell holding a placeholder view and an image view, showing the
 * placeholder when the path is null or empty and the loaded image otherwise. Subclasses extend it
 * without paging.
 */
package com.galdedex.selectcollege.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.util.WzhUiUtil;

import java.util.List;

public abstract class SelectImgAdapter extends WzhBaseAdapter<String> {

    private Context mContext;

    public SelectImgAdapter(Context context, List<String> listData) {
        super(listData, R.layout.item_publish_friend_img);
        mContext = context;
    }

    /**
     * Intentionally empty: this adapter does no paging.
     */
    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void updateItemView(WzhBaseViewHolder holder, String imgPath, int position) {
        ImageView iv_pfi_default_img = (ImageView) holder.getView(R.id.iv_pfi_default_img);
        ImageView iv_pfi_img = (ImageView) holder.getView(R.id.iv_pfi_img);
        boolean hasImg = !TextUtils.isEmpty(imgPath);
        iv_pfi_default_img.setVisibility(hasImg ? View.GONE : View.VISIBLE);
        iv_pfi_img.setVisibility(hasImg ? View.VISIBLE : View.GONE);
        // Loading still runs for an empty path with default_bg as the fallback, but the image view
        // is hidden in that case, so only the placeholder shows.
        WzhUiUtil.loadImage(mContext, imgPath, iv_pfi_img, R.drawable.default_bg);
    }
}
