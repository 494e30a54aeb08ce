/*
 * Shows each SearchModel as a single-line, centered label with a rounded background. The item view
 * is built in code rather than inflated, and convert only writes the item's content into it.
 */
package com.galdedex.selectcollege.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.domain.SearchModel;
import com.galdedex.wzh_lib.util.WzhUiUtil;

/**
 * 搜索历史,每条一个圆角标签
 */
public class SearchRecyclerAdapter extends BaseQuickAdapter<SearchModel, BaseViewHolder> {

    public SearchRecyclerAdapter() {
        // Starts with no items.
        super(null);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // One 6dp value, converted to pixels for the screen density, is used for both the inner
        // padding and the outer margin.
        int padding = WzhUiUtil.dip2px(parent.getContext(), 6);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        // Long entries are cut to one line that ends in an ellipsis.
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(13);
        textView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.black));
        textView.setBackgroundResource(R.drawable.gray_round_25dp);
        // Labels take the full width and fit their height to the text; the margins set below space
        // them apart.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(padding, padding, padding, padding);
        textView.setLayoutParams(lp);
        return createBaseViewHolder(textView);
    }

    /**
     * The cast holds because onCreateDefViewHolder makes the TextView itself the item view.
     */
    @Override
    protected void convert(BaseViewHolder helper, SearchModel item) {
        ((TextView) helper.itemView).setText(item.getContent());
    }
}
