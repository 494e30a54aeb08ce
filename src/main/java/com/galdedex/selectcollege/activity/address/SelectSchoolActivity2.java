package com.galdedex.selectcollege.activity.address;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.SelectSchoolModel;
import com.galdedex.selectcollege.domain.citySchool.SelectProvinceModel;
import com.galdedex.selectcollege.other.LoadList2Db;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择所在高中：先选省份，再选该省的高中（列表来自服务器，缓存在本地库）
 */
public class SelectSchoolActivity2 extends BaseActivity implements LoadList2Db.ILoadProvinceListener,
        LoadList2Db.ILoadSchoolListener {
    @BindView(R.id.rv_ss_list)
    RecyclerView rvSsList;

    private LoadList2Db mLoadList2Db = new LoadList2Db();
    //是否在选高中, false: 在选省份
    private boolean mIsSchoolLevel;
    private AreaAdapter mAreaAdapter;

    /**
     * 选中的高中以 "selectSchoolModel" 返回 onActivityResult(requestCode 100)
     *
     * @param type 1：注册，2：完善资料
     */
    public static void start(BaseActivity activity, int type) {
        activity.startActivityForResult(new Intent(activity, SelectSchoolActivity2.class), 100);
    }

    @Override
    protected void initTitleBar() {
    }

    @Override
    protected int viewId() {
        return R.layout.activity_select_school2;
    }

    @Override
    protected void initData() {
        mAreaAdapter = new AreaAdapter();
        rvSsList.setLayoutManager(new LinearLayoutManager(this));
        rvSsList.setAdapter(mAreaAdapter);
        showProvinces();
    }

    private void showProvinces() {
        mIsSchoolLevel = false;
        tvBaseCenterTitle.setText("选择省份");
        mLoadList2Db.loadProvinceList(false, this);
    }

    @Override
    public void onLoadProvince(List<SelectProvinceModel> models) {
        List<SelectSchoolModel> list = new ArrayList<>();
        for (SelectProvinceModel m : models) {
            SelectSchoolModel item = new SelectSchoolModel();
            item.setId(m.getId());
            item.setName(m.getName());
            list.add(item);
        }
        mAreaAdapter.refreshListData(list);
    }

    @Override
    public void onLoadProvinceFail() {
    }

    @Override
    public void onLoadSchool(List<SelectSchoolModel> models) {
        mAreaAdapter.refreshListData(models);
        rvSsList.scrollToPosition(0);
    }

    @Override
    public void onLoadSchoolFail() {
    }

    @Override
    public void onBackPressed() {
        //选高中时返回省份列表
        if (mIsSchoolLevel) {
            showProvinces();
        } else {
            super.onBackPressed();
        }
    }

    private class AreaAdapter extends WzhBaseAdapter<SelectSchoolModel> {

        public AreaAdapter() {
            super(null, R.layout.item_select_school2);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, SelectSchoolModel model, int position) {
            holder.setText(R.id.tv_item_ss_name, model.getName());
        }

        @Override
        protected void onItemClick(View view, SelectSchoolModel model, int position) {
            if (mIsSchoolLevel) {
                setResult(RESULT_OK, new Intent().putExtra("selectSchoolModel", model));
                finish();
            } else {
                mIsSchoolLevel = true;
                tvBaseCenterTitle.setText("选择高中");
                mLoadList2Db.loadSchoolList(false, model.getId(), SelectSchoolActivity2.this);
            }
        }

        @Override
        protected void loadMoreData() {
        }
    }
}
