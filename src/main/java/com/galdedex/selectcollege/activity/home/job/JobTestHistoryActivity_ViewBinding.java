/*
 * Binds the five annotated view fields of JobTestHistoryActivity by resource id and clears them
 * again on unbind.
 */
package com.galdedex.selectcollege.activity.home.job;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhCircleImageView;

public class JobTestHistoryActivity_ViewBinding implements Unbinder {
  private JobTestHistoryActivity target;

  @UiThread
  public JobTestHistoryActivity_ViewBinding(JobTestHistoryActivity target) {
    // Looks the views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobTestHistoryActivity_ViewBinding(JobTestHistoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or of another type, and names the field
    // in its message.
    target.civFmAvatar = Utils.findRequiredViewAsType(source, R.id.civ_fm_avatar, "field 'civFmAvatar'", WzhCircleImageView.class);
    target.tvTestResultName = Utils.findRequiredViewAsType(source, R.id.tv_test_result_name, "field 'tvTestResultName'", TextView.class);
    target.tvTestResultType = Utils.findRequiredViewAsType(source, R.id.tv_test_result_type, "field 'tvTestResultType'", TextView.class);
    target.tvTestResultAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_test_result_analysis, "field 'tvTestResultAnalysis'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobTestHistoryActivity target = this.target;
    // A second unbind is rejected. The target reference is dropped before the fields are cleared,
    // so the binding no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civFmAvatar = null;
    target.tvTestResultName = null;
    target.tvTestResultType = null;
    target.tvTestResultAnalysis = null;
    target.rlRoot = null;
  }
}
