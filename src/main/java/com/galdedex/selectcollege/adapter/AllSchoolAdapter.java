/*
 * Binds each school record into a list row showing logo, name, school type and province, plus a
 * collect icon that can be hidden. Tapping the icon posts an add or delete collect request chosen
 * by the school's current flag, and the model is flipped and its row redrawn only when the request
 * succeeds. Tapping the row opens the school's detail screen. The class is abstract and does not
 * override loadMoreData.
 */
package com.galdedex.selectcollege.adapter;

import android.view.View;
import android.widget.ImageView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.home.school.SchoolDetailActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.SchoolModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AllSchoolAdapter extends WzhBaseAdapter<SchoolModel> {

    /**
     * Hosting activity, used for image loading, the wait dialog and starting the detail screen.
     */
    private BaseActivity mContext;
    /**
     * Set once in the constructor; when false the collect icon is set to GONE, so the row takes no
     * space for it.
     */
    private boolean mIsShowCollect;

    public AllSchoolAdapter(BaseActivity context, List<SchoolModel> listData, boolean isShowCollect) {
        super(listData, R.layout.item_all_school, true);
        mContext = context;
        mIsShowCollect = isShowCollect;
    }

    @Override
    protected void updateItemView(WzhBaseViewHolder holder, final SchoolModel schoolModel, final int position) {

        holder.setImageResource(mContext, R.id.iv_item_as_icon, schoolModel.getLogo(),
                R.drawable.default_bg);

        holder.setText(R.id.tv_item_as_title, schoolModel.getName());

        holder.setText(R.id.tv_item_as_type, schoolModel.getSchoolTypeName());

        holder.setText(R.id.tv_item_as_address, schoolModel.getProvinceName());

        final ImageView iv_item_as_collect = holder.getView(R.id.iv_item_as_collect);
        iv_item_as_collect.setVisibility(mIsShowCollect ? View.VISIBLE : View.GONE);
        // The icon's selected state mirrors the model flag, so after a successful toggle and
        // notifyItemChanged the redrawn row shows the new state.
        iv_item_as_collect.setSelected(schoolModel.isCollect());
        iv_item_as_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addCollect(schoolModel, position);
            }
        });
    }

    /**
     * The flag is read before the request, so one value both picks the endpoint and tells the
     * callback which way to flip; e.g. a collected school goes to delCollect and then has its flag
     * set to "0".
     */
    private void addCollect(final SchoolModel schoolModel, final int position) {
        final boolean isCollect = schoolModel.isCollect();
        Map<String, String> params = new HashMap<>();
        // Adds the user id and token entries to the request parameters.
        CommonUtil.putUserIdWithToken(params);
        params.put("type", "4");
        params.put("objectId", schoolModel.getId());
        WzhWaitDialog.showDialog(mContext);
        WzhOkHttpManager.getInstance().wzhPost(isCollect
                        ? "https://api.app.example:8080/api/collectApiController/delCollect"
                        : "https://api.app.example:8080/api/collectApiController/addCollect",
                params, new WzhRequestCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        WzhUiUtil.showToast(isCollect ? "已取消收藏" : "已收藏");
                        // The model changes only in the success callback, so a failed request
                        // leaves the row as it was; the flag is stored as the string "0" or "1".
                        schoolModel.setIsCollect(isCollect ? "0" : "1");
                        // Passing the model as payload redraws only this row instead of the whole
                        // list.
                        notifyItemChanged(position, schoolModel);
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    @Override
    protected void onItemClick(View view, SchoolModel schoolModel, int position) {
        SchoolDetailActivity.start(mContext, schoolModel);
    }
}
