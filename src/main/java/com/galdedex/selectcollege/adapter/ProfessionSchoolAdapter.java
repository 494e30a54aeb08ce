/*
 * Binds each ProfessionSchoolModel to an item_all_school row, filling the icon, name, type,
 * address and count label from the model's nested school, and opens that school's detail screen
 * when a row is tapped. The class is abstract, so callers must use a subclass.
 */
package com.galdedex.selectcollege.adapter;

import android.content.Context;
import android.view.View;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.home.school.SchoolDetailActivity;
import com.galdedex.selectcollege.domain.ProfessionSchoolModel;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;

import java.util.List;

/**
 * 类描述：专业详情中的查看学校列表适配器
 */
public abstract class ProfessionSchoolAdapter extends WzhBaseAdapter<ProfessionSchoolModel> {
    private Context mContext;

    public ProfessionSchoolAdapter(Context context, List<ProfessionSchoolModel> listData) {
        super(listData, R.layout.item_all_school, false);
        this.mContext = context;
    }

    @Override
    protected void updateItemView(WzhBaseViewHolder holder, ProfessionSchoolModel model, int position) {
        // Each line here calls model.getSchool() without a check, so every item must carry a
        // non-null school.
        holder.setImageResource(mContext, R.id.iv_item_as_icon, model.getSchool().getFace(), R.drawable.default_bg);
        holder.setText(R.id.tv_item_as_title, model.getSchool().getName());
        holder.setText(R.id.tv_item_as_type, model.getSchool().getSchoolTypeName());
        holder.setText(R.id.tv_item_as_address, model.getSchool().getAddress());
        // The count view is made visible on every bind instead of relying on the layout default,
        // so the label shows on each row.
        holder.getView(R.id.tv_item_as_num).setVisibility(View.VISIBLE);
        holder.setText(R.id.tv_item_as_num, model.getProNumText());
    }

    @Override
    protected void onItemClick(View view, ProfessionSchoolModel professionSchoolModel, int position) {
        // The detail screen receives the same nested school object that filled the row.
        SchoolDetailActivity.start(mContext, professionSchoolModel.getSchool());
    }
}
