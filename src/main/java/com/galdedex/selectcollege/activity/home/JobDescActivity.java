/*
 * Shows the details of one job: its name as the title, its introduction, its average salary, a
 * salary chart by year and a list of related majors. The caller supplies an InduJobModel through
 * start, and initData reads it back. load posts that model's id to fetch the full record. Through
 * WzhLoadUi's listener methods, loadData runs load, loadResult judges the current model, and
 * initSuccess installs pull-to-refresh, which runs load again. Each non-null response replaces
 * model and redraws the page via fillData.
 */
package com.galdedex.selectcollege.activity.home;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.InduJobModel;
import com.galdedex.selectcollege.domain.ProModel;
import com.galdedex.selectcollege.domain.SalaryModel;
import com.galdedex.selectcollege.view.ChartView;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhMoreTextView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobDescActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {

  @BindView(R.id.wmt_job_desc_content)
  WzhMoreTextView wmtJobDescContent;
  @BindView(R.id.rv_job_desc_salaryAvg)
  TextView rvJobDescSalaryAvg;
  @BindView(R.id.cv_job_desc_salary)
  ChartView cvJobDescSalary;
  @BindView(R.id.rv_job_desc_prolist)
  SwipeMenuRecyclerView rvJobDescProlist;
  @BindView(R.id.srl_sd_content)
  WzhSwipeRefreshLayout srlSdContent;
  @BindView(R.id.fl_list)
  FrameLayout flList;
  private ProListAdapter adapter;
  private InduJobModel model;
  private WzhLoadUi mWzhLoadUi;

  /**
   * The model travels as a Serializable extra under the key induJobModel, the same key initData
   * reads.
   */
  public static void start(Activity activity, InduJobModel induJobModel) {
    WzhAppUtil.startActivity(activity, JobDescActivity.class, null, null,
            new String[]{"induJobModel"}, new Serializable[]{induJobModel});
  }

  @Override
  protected void initData() {
    // Until the first response arrives, model is the object passed to start, and load needs its
    // id.
    model = (InduJobModel) getIntent().getSerializableExtra("induJobModel");
    mWzhLoadUi = new WzhLoadUi(getAppContext());
    mWzhLoadUi.addLoadView(flList, this);
  }

  @Override
  protected void initTitleBar() {
    ivBaseBack.setImageResource(R.mipmap.icon_back_black);
    ivBaseRight.setVisibility(View.GONE);
  }

  @Override
  protected int viewId() {
    return R.layout.activity_job_desc;
  }

  @Override
  public void loadData() {
    load();
  }

  @Override
  public WzhLoadPagerView.LoadTaskResult loadResult() {
    return mWzhLoadUi.checkLoadData(model);
  }

  @Override
  public void initSuccess() {
    srlSdContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        load();
      }
    });
  }

  /**
   * Requires a non-null model and writes it into every view on the page.
   */
  private void fillData() {
    tvBaseCenterTitle.setText(model.getName());
    wmtJobDescContent.setText(model.getIntro());
    rvJobDescSalaryAvg.setText("¥" + model.getSalaryAvg());
    List<SalaryModel> salaryModels = model.getSalaryModels();
    // With no salary data the chart is hidden rather than drawn empty.
    if (salaryModels == null) {
      cvJobDescSalary.setVisibility(View.GONE);
    } else {
      cvJobDescSalary.setVisibility(View.VISIBLE);
      int size = salaryModels.size();
      String[] xdata = new String[size];
      float[] ydata = new float[size];
      for (int i = 0; i < size; i++) {
        xdata[i] = salaryModels.get(i).getYear();
        String salary = salaryModels.get(i).getSalary();
        // A trailing "k" means the value is given in thousands
        if (!salary.contains("k")) {
          ydata[i] = Float.parseFloat(salary);
        } else {
          // For example, "12k" drops its last character to "12" and becomes 12000, while "6000" is
          // parsed directly as 6000.
          ydata[i] = Float.parseFloat(salary.substring(0, salary.length() - 1)) * 1000;
        }
      }
      cvJobDescSalary.setData(xdata, ydata, true);
    }
    if (adapter == null) {
      adapter = new ProListAdapter(model.getProModels());
      // Vertical scrolling is turned off for this list, so the list does not scroll by itself.
      rvJobDescProlist.setLayoutManager(new LinearLayoutManager(this) {
        @Override
        public boolean canScrollVertically() {
          return false;
        }
      });
      rvJobDescProlist.setAdapter(adapter);
    } else {
      // A fresh adapter is built for the new model's list, while the layout manager set on the
      // first fill is kept.
      adapter = new ProListAdapter(model.getProModels());
      rvJobDescProlist.setAdapter(adapter);
    }
  }

  private void load() {
    Map<String, String> map = new HashMap<>();
    CommonUtil.putUserIdWithToken(map);
    map.put("jobId", model.getId());
    WzhOkHttpManager.getInstance().wzhPost("https://www.api-server.example:8080/api/jobApiController/getJobDesc", map, new WzhRequestCallback<InduJobModel>() {
      @Override
      public void onResponse(InduJobModel response) {
        // A null response keeps the previous model and redraws it, shows a toast, and does not
        // call loadDataFinish.
        if (response != null) {
          model = response;
          fillData();
          mWzhLoadUi.loadDataFinish();
        } else {
          fillData();
          WzhUiUtil.showToast("暂无更多数据");
        }
        // The refresh spinner is stopped on both response paths.
        srlSdContent.setRefreshing(false);
      }

      @Override
      public void onError() {
        // On failure model is left unchanged, so loadResult still judges the last good or initial
        // data.
        WzhUiUtil.showToast("网络异常");
        mWzhLoadUi.loadDataFinish();
        srlSdContent.setRefreshing(false);
      }
    });
  }

  /**
   * Binds each ProModel row to its name and scale text; taps and load-more requests do nothing.
   */
  private class ProListAdapter extends WzhBaseAdapter<ProModel> {

    public ProListAdapter(List<ProModel> listData) {
      super(listData, R.layout.item_job_desc_prolist, false);
    }

    @Override
    protected void updateItemView(WzhBaseViewHolder holder, ProModel model, int position) {
      holder.setText(R.id.tv_item_job_desc_pro_name, model.getProName());
      holder.setText(R.id.tv_item_job_desc_pro_scrle, model.getScaleText());
    }

    @Override
    protected void onItemClick(View view, ProModel model, int position) {

    }

    @Override
    protected void loadMoreData() {

    }
  }
}
