/*
 * Drives a single-choice list of condition options in a popup, where each row shows an option's
 * name and its selected state. A row click clears the flag on every option, marks the clicked one
 * and redraws the whole list. No paging is done.
 */
package com.galdedex.selectcollege.adapter;

import android.view.View;
import android.widget.TextView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.domain.SelectConditionModel;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;

import java.util.List;

public class AllSelectConditionAdapter extends WzhBaseAdapter<SelectConditionModel> {

    public AllSelectConditionAdapter(List<SelectConditionModel> listData) {
        super(listData, R.layout.item_pop_text);
    }

    @Override
    protected void updateItemView(WzhBaseViewHolder holder, SelectConditionModel selectConditionModel, int position) {
        TextView tv_item_pop_select = holder.getView(R.id.tv_item_pop_select);
        tv_item_pop_select.setText(selectConditionModel.getName());
        tv_item_pop_select.setSelected(selectConditionModel.isSelected());
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void onItemClick(View view, SelectConditionModel selectConditionModel, int position) {
        // Clearing every flag first leaves exactly the clicked option selected.
        List<SelectConditionModel> conditionModels = getListData();
        for (SelectConditionModel model : conditionModels) {
            model.setSelected(false);
        }
        selectConditionModel.setSelected(true);
        // A full redraw is needed because any row may have been the one previously selected.
        notifyDataSetChanged();
    }
}
