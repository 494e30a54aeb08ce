/*
 * Fills JobDescActivity's six view fields from the layout. The one-argument constructor searches
 * the activity's window decor view, and the two-argument one searches any given root.
 * findRequiredViewAsType stops binding with an exception when an id is absent or its view has a
 * different type. unbind must be called exactly once after binding.
 */
package com.galdedex.selectcollege.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.view.ChartView;
import com.galdedex.wzh_lib.view.WzhMoreTextView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class JobDescActivity_ViewBinding implements Unbinder {
  private JobDescActivity target;

  @UiThread
  public JobDescActivity_ViewBinding(JobDescActivity target) {
    // Searching the decor view covers everything the activity set as its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobDescActivity_ViewBinding(JobDescActivity target, View source) {
    this.target = target;

    target.wmtJobDescContent = Utils.findRequiredViewAsType(source, R.id.wmt_job_desc_content, "field 'wmtJobDescContent'", WzhMoreTextView.class);
    target.rvJobDescSalaryAvg = Utils.findRequiredViewAsType(source, R.id.rv_job_desc_salaryAvg, "field 'rvJobDescSalaryAvg'", TextView.class);
    target.cvJobDescSalary = Utils.findRequiredViewAsType(source, R.id.cv_job_desc_salary, "field 'cvJobDescSalary'", ChartView.class);
    target.rvJobDescProlist = Utils.findRequiredViewAsType(source, R.id.rv_job_desc_prolist, "field 'rvJobDescProlist'", SwipeMenuRecyclerView.class);
    target.srlSdContent = Utils.findRequiredViewAsType(source, R.id.srl_sd_content, "field 'srlSdContent'", WzhSwipeRefreshLayout.class);
    target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobDescActivity target = this.target;
    // target is nulled right after this check, so a repeated unbind fails loudly instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity's view fields are null, so code that runs later must not use them.
    target.wmtJobDescContent = null;
    target.rvJobDescSalaryAvg = null;
    target.cvJobDescSalary = null;
    target.rvJobDescProlist = null;
    target.srlSdContent = null;
    target.flList = null;
  }
}
