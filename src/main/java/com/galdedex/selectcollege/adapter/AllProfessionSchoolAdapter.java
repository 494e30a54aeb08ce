/*
 * Lists schools for a profession, one row per ProfessionSchoolModel, with the logo, name, type and
 * province read from its nested school plus a count text, and opens SchoolDetailActivity for that
 * school on tap.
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

public abstract class AllProfessionSchoolAdapter extends WzhBaseAdapter<ProfessionSchoolModel> {
    private Context mContext;

    public AllProfessionSchoolAdapter(Context context, List<ProfessionSchoolModel> listData) {
        super(listData, R.layout.item_all_school, false);
        this.mContext = context;
    }

    @Override
    protected void updateItemView(WzhBaseViewHolder holder, ProfessionSchoolModel professionSchoolModel, int position) {
        holder.setImageResource(mContext, R.id.iv_item_as_icon, professionSchoolModel.getSchool().getLogo(), R.drawable.default_bg);
        holder.setText(R.id.tv_item_as_title, professionSchoolModel.getSchool().getName());
        holder.setText(R.id.tv_item_as_type, professionSchoolModel.getSchool().getSchoolTypeName());
        holder.setText(R.id.tv_item_as_address, professionSchoolModel.getSchool().getProvinceName());

        // The count view is made visible on every bind before it is filled from getProNumText.
        holder.getView(R.id.tv_item_as_num).setVisibility(View.VISIBLE);
        holder.setText(R.id.tv_item_as_num, professionSchoolModel.getProNumText());
    }

    @Override
    protected void onItemClick(View view, ProfessionSchoolModel professionSchoolModel, int position) {
        // The nested school object, not the wrapping model, is handed to the detail screen.
        SchoolDetailActivity.start(mContext, professionSchoolModel.getSchool());
    }
}
