package com.galdedex.selectcollege.activity.address;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.dao.AreaDao;
import com.galdedex.selectcollege.domain.SelectSchoolModel;
import com.galdedex.selectcollege.domain.area.AreaCityModel;
import com.galdedex.selectcollege.domain.area.AreaDistanceModel;
import com.galdedex.selectcollege.domain.area.AreaModel;
import com.galdedex.selectcollege.domain.area.AreaTownModel;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择所在高中：省 → 市 → 区县 → 高中，数据来自本地地区库
 */
public class SelectSchoolActivity2 extends BaseActivity {
    @BindView(R.id.rv_ss_list)
    RecyclerView rvSsList;

    private static final int PROVINCE_LEVEL = 0, CITY_LEVEL = 1, DISTRICT_LEVEL = 2, SCHOOL_LEVEL = 3;
    private static final String[] LEVEL_TITLES = {"选择省份", "选择城市", "选择区县", "选择高中"};
    private int mLevel;
    //每一级列表的上级id
    private String[] mParentIds = new String[4];
    private SelectSchoolModel mSelectSchoolModel = new SelectSchoolModel();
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
        showLevel(PROVINCE_LEVEL);
    }

    private void showLevel(int level) {
        mLevel = level;
        tvBaseCenterTitle.setText(LEVEL_TITLES[level]);
        String parentId = mParentIds[level];
        List<SelectSchoolModel> list = new ArrayList<>();
        switch (level) {
            case PROVINCE_LEVEL:
                for (AreaModel m : AreaDao.getAllAreaList()) list.add(newItem(m.getId(), m.getName()));
                break;
            case CITY_LEVEL:
                for (AreaCityModel m : AreaDao.getAreaCityList(parentId)) list.add(newItem(m.getId(), m.getName()));
                break;
            case DISTRICT_LEVEL:
                for (AreaDistanceModel m : AreaDao.getAreaDistanceList(parentId)) list.add(newItem(m.getId(), m.getName()));
                break;
            case SCHOOL_LEVEL:
                for (AreaTownModel m : AreaDao.getAreaTownList(parentId)) list.add(newItem(m.getId(), m.getName()));
                break;
        }
        mAreaAdapter.refreshListData(list);
        rvSsList.scrollToPosition(0);
    }

    private SelectSchoolModel newItem(String id, String name) {
        SelectSchoolModel model = new SelectSchoolModel();
        model.setId(id);
        model.setName(name);
        return model;
    }

    @Override
    public void onBackPressed() {
        //返回上一级，第一级时关闭
        if (mLevel > PROVINCE_LEVEL) {
            showLevel(mLevel - 1);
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
            switch (mLevel) {
                case PROVINCE_LEVEL:
                    mSelectSchoolModel.setProvinceId(model.getId());
                    break;
                case CITY_LEVEL:
                    mSelectSchoolModel.setCityId(model.getId());
                    break;
                case DISTRICT_LEVEL:
                    mSelectSchoolModel.setDistrictId(model.getId());
                    break;
                case SCHOOL_LEVEL:
                    mSelectSchoolModel.setId(model.getId());
                    mSelectSchoolModel.setName(model.getName());
                    setResult(RESULT_OK, new Intent().putExtra("selectSchoolModel", mSelectSchoolModel));
                    finish();
                    return;
            }
            mParentIds[mLevel + 1] = model.getId();
            showLevel(mLevel + 1);
        }

        @Override
        protected void loadMoreData() {
        }
    }
}
