/*
 * Binds the six views of StartJobTestActivity into its fields by id and clears those fields again
 * in unbind.
 */
package com.galdedex.selectcollege.activity.home.job;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class StartJobTestActivity_ViewBinding implements Unbinder {
  private StartJobTestActivity target;

  @UiThread
  public StartJobTestActivity_ViewBinding(StartJobTestActivity target) {
    // When only the activity is given, views are looked up under the decor view of its window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartJobTestActivity_ViewBinding(StartJobTestActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view is
    // of another type.
    target.tvSjtNum = Utils.findRequiredViewAsType(source, R.id.tv_sjt_num, "field 'tvSjtNum'", TextView.class);
    target.tvSjtCount = Utils.findRequiredViewAsType(source, R.id.tv_sjt_count, "field 'tvSjtCount'", TextView.class);
    target.pbSjtProgress = Utils.findRequiredViewAsType(source, R.id.pb_sjt_progress, "field 'pbSjtProgress'", ProgressBar.class);
    target.tvSjtContent = Utils.findRequiredViewAsType(source, R.id.tv_sjt_content, "field 'tvSjtContent'", TextView.class);
    target.rvSjtSelect = Utils.findRequiredViewAsType(source, R.id.rv_sjt_select, "field 'rvSjtSelect'", RecyclerView.class);
    target.flSjtContent = Utils.findRequiredViewAsType(source, R.id.fl_sjt_content, "field 'flSjtContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartJobTestActivity target = this.target;
    // Unbinding works once; target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds these views after unbind.
    target.tvSjtNum = null;
    target.tvSjtCount = null;
    target.pbSjtProgress = null;
    target.tvSjtContent = null;
    target.rvSjtSelect = null;
    target.flSjtContent = null;
  }
}
