/*
 * Shows only each school's name in a row. Paging and item clicks both stay abstract, so each
 * subclass decides how further schools are loaded and what picking one does.
 */
package com.galdedex.selectcollege.adapter;

import android.view.View;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.domain.SelectSchoolModel;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;

import java.util.List;

public abstract class AllSelectSchoolAdapter extends WzhBaseAdapter<SelectSchoolModel> {

    public AllSelectSchoolAdapter(List<SelectSchoolModel> listData) {
        super(listData, R.layout.item_select_school2, true);
    }

    @Override
    protected void updateItemView(WzhBaseViewHolder holder, SelectSchoolModel selectSchoolModel, int position) {
        holder.setText(R.id.tv_item_ss_school_name, selectSchoolModel.getName());
    }

    @Override
    protected abstract void loadMoreData();

    @Override
    protected abstract void onItemClick(View view, SelectSchoolModel selectSchoolModel, int position);
}
