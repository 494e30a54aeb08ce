/*
 * Shows the chance of admission to one school in a list header, and lists other schools with their
 * chances, which are loaded page by page from a POST request. start passes a SchoolModel under the
 * key "schoolModel". initData reads it back and, only when it is present, creates the page holder
 * and attaches the load UI to flList. loadData, loadResult and initSuccess are this screen's
 * ILoadUiListener callbacks. Each request reads the page number kept in mWzhLoadNetData: a refresh
 * resets it to 0, and the adapter's load-more increments it before asking again.
 */
package com.galdedex.selectcollege.activity.home.school;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.SchoolModel;
import com.galdedex.selectcollege.domain.SchoolModel2;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProbabilityDetailActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {

  public static void start(Context mContext, SchoolModel schoolModel) {
    // The extra's key must match the "schoolModel" key that initData reads.
    WzhAppUtil.startActivity(mContext, ProbabilityDetailActivity.class, null, null, new String[]{"schoolModel"}, new Serializable[]{schoolModel});
  }

  @BindView(R.id.rv_list)
  SwipeMenuRecyclerView rvList;
  @BindView(R.id.srl_list)
  WzhSwipeRefreshLayout srlList;
  @BindView(R.id.fl_list)
  FrameLayout flList;

  private SchoolModel mSchoolModel;
  private WzhLoadUi mWzhLoadUi;
  /**
   * Holds the current page number and the list of loaded rows. Requests, the refresh handler and
   * the adapter all share it.
   */
  private WzhLoadNetData<SchoolModel2> mWzhLoadNetData;
  private SchoolAdapter mSchoolAdapter;

  @Override
  protected void initTitleBar() {
    tvBaseCenterTitle.setText("测录取概率");
  }

  @Override
  protected int viewId() {
    return R.layout.recycler_list;
  }

  @Override
  protected void initData() {
    mSchoolModel = (SchoolModel) getIntent().getSerializableExtra("schoolModel");
    // Without the extra, no loader or load UI is created, and nothing in this screen is set up.
    if (mSchoolModel != null) {
      mWzhLoadNetData = new WzhLoadNetData<>();
      mWzhLoadUi = new WzhLoadUi(this);
      mWzhLoadUi.addLoadView(flList, this);
    }
  }

  @Override
  public void loadData() {
    loadProbabilitySchool(false);
  }

  @Override
  public WzhLoadPagerView.LoadTaskResult loadResult() {
    List<SchoolModel2> schoolModels = mWzhLoadNetData.getRefreshList();
    // Only a null list counts as ERROR. An empty list still gives SUCCESS and shows an empty
    // adapter.
    return schoolModels == null ? WzhLoadPagerView.LoadTaskResult.ERROR : WzhLoadPagerView.LoadTaskResult.SUCCESS;
  }

  @Override
  public void initSuccess() {
    // The adapter is built on the holder's current list. The same adapter is later passed to
    // setRefreshList and setRefreshError.
    mSchoolAdapter = new SchoolAdapter(mWzhLoadNetData.getRefreshList());

    // The header is added before the adapter is set, so the probability summary sits above the
    // first school row.
    rvList.addHeaderView(getProbabilityHeadView());
    rvList.setLayoutManager(new LinearLayoutManager(this));
    rvList.setAdapter(mSchoolAdapter);

    srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // A pull-to-refresh resets the shared page number to 0 and reloads with isLoadMore false,
        // the same flag the first load uses.
        mWzhLoadNetData.setCurrentNetPage(0);
        ProbabilityDetailActivity.this.loadProbabilitySchool(false);
      }
    });
  }

  private View getProbabilityHeadView() {
    // The subject names, indexed by the school model's type.
    String[] subs = getResources().getStringArray(R.array.batch_subject_tab2);
    View view = WzhUiUtil.getContentView(this, R.layout.item_head_probability_detail, flList);
    TextView tv_item_hpd_scale = view.findViewById(R.id.tv_item_hpd_scale);
    TextView tv_item_hpd_detail = view.findViewById(R.id.tv_item_hpd_detail);
    TextView tv_item_hpd_school = view.findViewById(R.id.tv_item_hpd_school);
    tv_item_hpd_school.setText("被" + mSchoolModel.getName() + "录取的概率为");
    tv_item_hpd_scale.setText(mSchoolModel.getScale() + "%");
    String provinceName = mSchoolModel.getProvinceName();
    // Type is read as a 1-based index into subs, and the province prefix appears only when the
    // province name is non-empty. For example, type "2", province "P" and score "600" give "P-" +
    // subs[1] + "-600". A type that is not a number makes Integer.parseInt throw
    // NumberFormatException.
    tv_item_hpd_detail.setText((TextUtils.isEmpty(provinceName) ? "" : provinceName + "-") + subs[Integer.parseInt(mSchoolModel.getType()) - 1] + "-" + mSchoolModel.getScore());
    return view;
  }

  private void loadProbabilitySchool(final boolean isLoadMore) {
    Map<String, String> map = new HashMap<>();
    // Adds the user id and token before the query fields.
    CommonUtil.putUserIdWithToken(map);
    map.put("score", mSchoolModel.getScore());
    map.put("provinceId", mSchoolModel.getProvinceId());
    map.put("type", mSchoolModel.getType());
    // The page comes from the shared counter, so this request follows whatever the refresh or
    // load-more step last set.
    map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));

    WzhOkHttpManager.getInstance().wzhPost("https://api.example:8080/api/userApiController/getScaleB", map, new WzhRequestCallback<List<SchoolModel2>>() {
      @Override
      public void onResponse(List<SchoolModel2> schoolModels) {
        // Both callbacks end with loadDataFinish, whether the request succeeded or failed. Only
        // the list update differs.
        mWzhLoadNetData.setRefreshList(schoolModels, srlList, mSchoolAdapter, isLoadMore);
        mWzhLoadUi.loadDataFinish();
      }

      @Override
      public void onError() {
        mWzhLoadNetData.setRefreshError(srlList, mSchoolAdapter);
        mWzhLoadUi.loadDataFinish();
      }
    });
  }

  /**
   * Binds each SchoolModel2 row to the item layout and handles row clicks and load-more for the
   * list.
   */
  private class SchoolAdapter extends WzhBaseAdapter<SchoolModel2> {

    public SchoolAdapter(List<SchoolModel2> listData) {
      super(listData, R.layout.item_probability_school, true);
    }

    @Override
    protected void updateItemView(WzhBaseViewHolder holder, SchoolModel2 schoolModel2, int position) {
      // Name, logo and province come from the nested school, while the percentage comes from the
      // row itself.
      SchoolModel schoolModel = schoolModel2.getSchool();
      holder.setImageResource(getAppContext(), R.id.iv_item_ps_avatar, schoolModel.getLogo(), R.drawable.default_bg);
      holder.setText(R.id.tv_item_ps_name, schoolModel.getName());
      holder.setText(R.id.tv_item_ps_address, schoolModel.getProvinceName());
      holder.setText(R.id.tv_item_ps_scale, schoolModel2.getScale() + "%");
    }

    @Override
    protected void onItemClick(View view, SchoolModel2 schoolModel2, int position) {
      // The empty check is on the row's own id, but the detail screen is opened with the nested
      // school.
      if (TextUtils.isEmpty(schoolModel2.getId())) {
        WzhUiUtil.showToast("找不到该学校");
      } else {
        SchoolDetailActivity.start(getAppContext(), schoolModel2.getSchool());
      }
    }

    @Override
    protected void loadMoreData() {
      // The page number is advanced before the request, and isLoadMore true is passed so
      // setRefreshList knows this response comes from a load-more.
      mWzhLoadNetData.mCurrentNetPage++;
      loadProbabilitySchool(true);
    }
  }
}
