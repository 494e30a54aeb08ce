/*
 * Lets the user pick the region of a high school in three steps on one list: provinces, then the
 * cities of the chosen province, then that city's districts, all read from AreaDao. initData
 * builds the adapter and shows the province level, and showLevel refills the list for a level from
 * the parent id stored for it. A click records the chosen id in mSelectSchoolModel and moves one
 * level down, while a district click hands the model and mType to SearchSchoolActivity. Back steps
 * up one level until the province level, where it closes the screen.
 */
package com.galdedex.selectcollege.activity.address;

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
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.util.WzhAppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择所在高中的地区：省 → 市 → 区县（本地地区库），再按名称搜索该地区的高中（SearchSchoolActivity）
 */
public class SelectSchoolActivity2 extends BaseActivity {
    @BindView(R.id.rv_ss_list)
    RecyclerView rvSsList;

    /**
     * The levels double as indexes into LEVEL_TITLES and mParentIds, so they must stay 0, 1 and 2
     * in this order.
     */
    private static final int PROVINCE_LEVEL = 0, CITY_LEVEL = 1, DISTRICT_LEVEL = 2;
    private static final String[] LEVEL_TITLES = {"选择省份", "选择城市", "选择区县"};
    /**
     * Current level; onItemClick reads it to decide which id to store, and onBackPressed reads it
     * to decide where to go.
     */
    private int mLevel;
    //每一级列表的上级id
    private String[] mParentIds = new String[3];
    //搜索学校的跳转类型 SearchSchoolActivity.SEARCH_REGISTER_TYPE / SEARCH_WRITE_USER_TYPE
    private int mType;
    /**
     * Collects the province, city and district ids across clicks and is the one object passed on
     * to the school search.
     */
    private SelectSchoolModel mSelectSchoolModel = new SelectSchoolModel();
    private AreaAdapter mAreaAdapter;

    /**
     * 选好的高中由 SearchSchoolActivity 以 "selectSchoolModel" 带回注册或完善资料页
     *
     * @param type 1：注册，2：完善资料
     */
    public static void start(BaseActivity activity, int type) {
        WzhAppUtil.startActivity(activity, SelectSchoolActivity2.class, new String[]{"type"}, new Object[]{type}, null, null);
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
        // Without a type extra the register flow is assumed.
        mType = getIntent().getIntExtra("type", SearchSchoolActivity.SEARCH_REGISTER_TYPE);
        mAreaAdapter = new AreaAdapter();
        rvSsList.setLayoutManager(new LinearLayoutManager(this));
        rvSsList.setAdapter(mAreaAdapter);
        showLevel(PROVINCE_LEVEL);
    }

    private void showLevel(int level) {
        mLevel = level;
        tvBaseCenterTitle.setText(LEVEL_TITLES[level]);
        // Slot 0 is never written, so the province level ignores it; slots 1 and 2 keep their
        // values when going back, which lets showLevel rebuild an upper list without a new click.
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
        }
        mAreaAdapter.refreshListData(list);
        // Jumps to the top so a new level does not open at the previous level's scroll offset.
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
            super(null, R.layout.item_select_area);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, SelectSchoolModel model, int position) {
            holder.setText(R.id.tv_item_sa_name, model.getName());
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
                    // The district level is the last one, so instead of moving down, the filled
                    // model and mType go to SearchSchoolActivity and the list is left as it is.
                    SearchSchoolActivity.start(getAppContext(), mSelectSchoolModel, mType);
                    return;
            }
            // Example: a click on a province with id P at level 0 stores P in mParentIds[1] and
            // then lists AreaDao.getAreaCityList(P).
            mParentIds[mLevel + 1] = model.getId();
            showLevel(mLevel + 1);
        }

        @Override
        protected void loadMoreData() {
        }
    }
}
