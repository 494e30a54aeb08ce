/*
 * Fills six view fields of a StartJobTestActivity by id lookup: two counter texts, a progress bar,
 * a content text, a selection list and the root frame. It sets them back to null on unbind. No
 * listeners are attached, so unbind has only fields to clear.
 */
package com.galdedex.selectcollege.activity.home;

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
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartJobTestActivity_ViewBinding(StartJobTestActivity target, View source) {
    this.target = target;

    // Every lookup is required, so an absent id or a view of another class ends binding with an
    // IllegalStateException that names the field.
    target.tvPos = Utils.findRequiredViewAsType(source, R.id.tv_pos, "field 'tvPos'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.progressItemTest = Utils.findRequiredViewAsType(source, R.id.progress_item_test, "field 'progressItemTest'", ProgressBar.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rvSelect = Utils.findRequiredViewAsType(source, R.id.rv_select, "field 'rvSelect'", RecyclerView.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartJobTestActivity target = this.target;
    // A second unbind finds target null and throws, since the fields were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPos = null;
    target.tvCount = null;
    target.progressItemTest = null;
    target.tvContent = null;
    target.rvSelect = null;
    target.flRoot = null;
  }
}
