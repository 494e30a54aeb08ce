/*
 * Binds a CircleActivity by finding the back and edit images, a title image and text, a list
 * frame, a swipe-menu list and a refresh layout by id into its fields. Only the back and edit
 * images get click listeners, both forwarding to the activity's onClick. Their views are kept so
 * unbind can remove the listeners after nulling the seven fields.
 */
package com.galdedex.selectcollege.activity.home.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class CircleActivity_ViewBinding implements Unbinder {
  private CircleActivity target;

  /**
   * Only the two clickable views are stored; the other five are reached solely through the
   * activity's fields.
   */
  private View ivCircleBackView;
  private View ivCircleEditView;

  @UiThread
  public CircleActivity_ViewBinding(CircleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleActivity_ViewBinding(final CircleActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_circle_back, "field 'ivCircleBack' and method 'onClick'");
    target.ivCircleBack = Utils.castView(view, R.id.iv_circle_back, "field 'ivCircleBack'", ImageView.class);
    ivCircleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title views carry no listener and are bound by type in one step.
    target.ivCircleTitle = Utils.findRequiredViewAsType(source, R.id.iv_circle_title, "field 'ivCircleTitle'", ImageView.class);
    target.tvCircleTitle = Utils.findRequiredViewAsType(source, R.id.tv_circle_title, "field 'tvCircleTitle'", TextView.class);
    // Shares the onClick used by the back image; the handler receives the tapped view.
    view = Utils.findRequiredView(source, R.id.iv_circle_edit, "field 'ivCircleEdit' and method 'onClick'");
    target.ivCircleEdit = Utils.castView(view, R.id.iv_circle_edit, "field 'ivCircleEdit'", ImageView.class);
    ivCircleEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeMenuRecyclerView.class);
    target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind stops at the check above.
    this.target = null;

    target.ivCircleBack = null;
    target.ivCircleTitle = null;
    target.tvCircleTitle = null;
    target.ivCircleEdit = null;
    target.flList = null;
    target.rvList = null;
    target.srlList = null;

    // Detaching the listeners stops the views from referring to the activity through the anonymous
    // classes.
    ivCircleBackView.setOnClickListener(null);
    ivCircleBackView = null;
    ivCircleEditView.setOnClickListener(null);
    ivCircleEditView = null;
  }
}
