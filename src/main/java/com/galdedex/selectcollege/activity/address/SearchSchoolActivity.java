package com.galdedex.selectcollege.activity.address;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.user.RegisterActivity;
import com.galdedex.selectcollege.activity.user.WriteUserDataActivity;
import com.galdedex.selectcollege.adapter.AllSelectSchoolAdapter;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.SelectSchoolModel;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Searches schools by name. Tapping a result opens the register or user-data screen, depending on
 * the type passed to start.
 */
public class SearchSchoolActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {

    @BindView(R.id.iv_ss_back)
    ImageView ivSsBack;
    @BindView(R.id.et_ss_search)
    EditText etSsSearch;
    @BindView(R.id.tv_ss_cancel)
    TextView tvSsCancel;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.fl_list)
    FrameLayout flList;

    //跳转类型常量
    public static final int SEARCH_REGISTER_TYPE = 1;
    /**
     * Values for the "type" extra. A missing extra means SEARCH_REGISTER_TYPE. Any other value
     * makes a tap open nothing.
     */
    public static final int SEARCH_WRITE_USER_TYPE = 2;

    private int mJumpType;
    private WzhLoadUi mWzhLoadUi;
    private SelectSchoolAdapter mSelectSchoolAdapter;
    private WzhLoadNetData<SelectSchoolModel> mWzhLoadNetData;
    private SelectSchoolModel mSelectSchoolModel;

    /**
     * 启动页面
     */
    public static void start(Context context, SelectSchoolModel selectSchoolModel, int type) {
        // selectSchoolModel may be null. Only its province, city and district ids are used, to
        // fill a newly added school.
        WzhAppUtil.startActivity(context, SearchSchoolActivity.class,
                new String[]{"type"}, new Object[]{type},
                new String[]{"selectSchoolModel"}, new Serializable[]{selectSchoolModel});
    }

    @Override
    protected void initTitleBar() {
        rlBaseTitle.setVisibility(View.GONE);
    }

    @Override
    protected int viewId() {
        return R.layout.activity_search_school;
    }

    @Override
    protected void initData() {
        mSelectSchoolModel = (SelectSchoolModel) getIntent().getSerializableExtra("selectSchoolModel");
        mJumpType = getIntent().getIntExtra("type", SEARCH_REGISTER_TYPE);
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(this);
        mWzhLoadUi.addLoadView(flList, this);
    }

    /**
     * Nothing is fetched on open. loadResult always reports SUCCESS, so the empty list shows at
     * once and searching starts only from the keyboard or a refresh.
     */
    @Override
    public void loadData() {
        mWzhLoadUi.loadDataFinish();
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        return WzhLoadPagerView.LoadTaskResult.SUCCESS;
    }

    @Override
    public void initSuccess() {
        mSelectSchoolAdapter = new SelectSchoolAdapter(mWzhLoadNetData.getRefreshList());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mSelectSchoolAdapter);
        //搜索事件
        etSsSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean hide = false;
                // Only the search action is consumed. The page is reset to 0 and isLoadMore is
                // false, so the results replace the list.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mWzhLoadNetData.setCurrentNetPage(0);
                    WzhWaitDialog.showDialog(SearchSchoolActivity.this);
                    loadSearchSchoolList(false);
                    hide = true;
                }
                return hide;
            }
        });
        //刷新事件
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh also restarts from page 0 with the current text.
                mWzhLoadNetData.setCurrentNetPage(0);
                loadSearchSchoolList(false);
            }
        });
    }

    /**
     * 加载搜索学校的列表
     */
    private void loadSearchSchoolList(final boolean isLoadMore) {
        // An empty trimmed query sends no request and hides both the wait dialog and the refresh
        // spinner.
        final String searchContent = WzhAppUtil.getTextTrimContent(etSsSearch);
        if (TextUtils.isEmpty(searchContent)) {
            WzhWaitDialog.hideDialog();
            WzhUiUtil.showToast("请输入学校名称");
            srlList.setRefreshing(false);
        } else {
            //访问搜索接口
            Map<String, String> map = new HashMap<>();
            map.put("name", searchContent);
            // Pages start at 0 with 10 schools each. For example, the third page sends page=2,
            // pageSize=10.
            map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
            map.put("pageSize", String.valueOf(10));
            WzhOkHttpManager.getInstance().wzhPost("https://www.campus-pick.example:8080/api/highApiController/getHighList", map, new WzhRequestCallback<List<SelectSchoolModel>>() {
                @Override
                public void onResponse(List<SelectSchoolModel> selectSchoolModels) {
                    boolean hasList = WzhFormatUtil.hasList(selectSchoolModels);
                    // When a new search matches nothing, an entry with the typed name and no id is put
                    // first so the user can add it as a new school. It takes its region ids from the
                    // passed model.
                    if (!hasList && !isLoadMore) {
                        WzhUiUtil.showToast("没有搜索到输入的学校，如果该关键字是学校名称，则可以点击添加");
                        SelectSchoolModel selectSchoolModel = new SelectSchoolModel();
                        selectSchoolModel.setName(searchContent);
                        if (mSelectSchoolModel != null) {
                            selectSchoolModel.setProvinceId(mSelectSchoolModel.getProvinceId());
                            selectSchoolModel.setCityId(mSelectSchoolModel.getCityId());
                            selectSchoolModel.setDistrictId(mSelectSchoolModel.getDistrictId());
                        }
                        selectSchoolModels.add(0, selectSchoolModel);
                    }
                    mWzhLoadNetData.setRefreshList(selectSchoolModels, srlList, mSelectSchoolAdapter, isLoadMore);
                }

                @Override
                public void onError() {
                    mWzhLoadNetData.setRefreshError(srlList, mSelectSchoolAdapter);
                }
            });
        }
    }

    @Override
    @OnClick({R.id.iv_ss_back, R.id.tv_ss_cancel})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_ss_back:
            case R.id.tv_ss_cancel:
                onBackPressed();
                break;
        }
    }

    private class SelectSchoolAdapter extends AllSelectSchoolAdapter {

        public SelectSchoolAdapter(List<SelectSchoolModel> listData) {
            super(listData);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, SelectSchoolModel selectSchoolModel, int position) {
            //地址
            TextView tv_item_ss_school_where = (TextView) holder.getView(R.id.tv_item_ss_school_where);
            String pcdAddress = selectSchoolModel.getPCDAddress();
            tv_item_ss_school_where.setVisibility(TextUtils.isEmpty(pcdAddress) ? View.GONE : View.VISIBLE);
            // The province/city/district text is shown in parentheses, for example "(A B C)", and
            // hidden when empty.
            tv_item_ss_school_where.setText("(" + pcdAddress + ")");
            //名称
            holder.setText(R.id.tv_item_ss_school_name, selectSchoolModel.getName());
        }

        @Override
        protected void onItemClick(View view, SelectSchoolModel selectSchoolModel, int position) {
            //用于点击的列表中添加的学校
            String id = selectSchoolModel.getId();
            // An empty id marks an added school that is not on the server yet. It gets the region
            // ids of the passed model before being forwarded.
            if (TextUtils.isEmpty(id)) {
                if (mSelectSchoolModel != null) {
                    selectSchoolModel.setProvinceId(mSelectSchoolModel.getProvinceId());
                    selectSchoolModel.setCityId(mSelectSchoolModel.getCityId());
                    selectSchoolModel.setDistrictId(mSelectSchoolModel.getDistrictId());
                }
            }
            //跳转页面
            Class clazz = null;
            if (mJumpType == SEARCH_REGISTER_TYPE) {
                clazz = RegisterActivity.class;
            } else if (mJumpType == SEARCH_WRITE_USER_TYPE) {
                clazz = WriteUserDataActivity.class;
            }
            if (clazz != null) {
                // Null key and value arrays mean only the school is passed on.
                WzhAppUtil.startActivity(getAppContext(), clazz,
                        null, null, new String[]{"selectSchoolModel"}, new Serializable[]{selectSchoolModel});
            }
        }

        @Override
        protected void loadMoreData() {
            // The page is advanced before requesting, and isLoadMore=true is passed for load-more.
            mWzhLoadNetData.mCurrentNetPage++;
            loadSearchSchoolList(true);
        }
    }

}
