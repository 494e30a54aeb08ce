/*
 * Connects SchoolCommentActivity's annotated fields to views found by id and sends clicks on the
 * say button to the activity's onClick. unbind clears the fields and the click listener and may
 * run only once.
 */
package com.galdedex.selectcollege.activity.home.school;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class SchoolCommentActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private SchoolCommentActivity target;

  /**
   * Kept so unbind can remove the click listener set below.
   */
  private View tvScSayView;

  @UiThread
  public SchoolCommentActivity_ViewBinding(SchoolCommentActivity target) {
    // Searches from the window's decor view, so every bound id must be in the activity's content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolCommentActivity_ViewBinding(final SchoolCommentActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view has another type, naming the field in
    // the message.
    target.llScTab = Utils.findRequiredViewAsType(source, R.id.ll_sc_tab, "field 'llScTab'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_sc_say, "field 'tvScSay' and method 'onClick'");
    target.tvScSay = Utils.castView(view, R.id.tv_sc_say, "field 'tvScSay'", TextView.class);
    tvScSayView = view;
    // The debouncing listener guards against repeated rapid clicks opening the publish page more
    // than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vpScContent = Utils.findRequiredViewAsType(source, R.id.vp_sc_content, "field 'vpScContent'", ViewPager.class);
    target.flScContent = Utils.findRequiredViewAsType(source, R.id.fl_sc_content, "field 'flScContent'", FrameLayout.class);
    target.rvScTab = Utils.findRequiredViewAsType(source, R.id.rv_sc_tab, "field 'rvScTab'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolCommentActivity target = this.target;
    // A second call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llScTab = null;
    target.tvScSay = null;
    target.vpScContent = null;
    target.flScContent = null;
    target.rvScTab = null;

    // Detaching the listener stops later clicks from reaching the released activity.
    tvScSayView.setOnClickListener(null);
    tvScSayView = null;
  }
}
