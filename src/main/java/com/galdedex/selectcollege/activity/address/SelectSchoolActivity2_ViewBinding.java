/*
 * Finds the RecyclerView with id rv_ss_list in a SelectSchoolActivity2's view tree and assigns it
 * to rvSsList. The lookup throws an IllegalStateException if the view is missing or of another
 * class. unbind nulls the field and throws if called a second time, and the one-argument form
 * searches the window's decor view.
 */
package com.galdedex.selectcollege.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class SelectSchoolActivity2_ViewBinding implements Unbinder {
  private SelectSchoolActivity2 target;

  @UiThread
  public SelectSchoolActivity2_ViewBinding(SelectSchoolActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSchoolActivity2_ViewBinding(SelectSchoolActivity2 target, View source) {
    this.target = target;

    target.rvSsList = Utils.findRequiredViewAsType(source, R.id.rv_ss_list, "field 'rvSsList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSchoolActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSsList = null;
  }
}
