/*
 * Binds a CircleActivity2 by finding the back and edit images, a selection indicator image, two
 * tab texts and a ViewPager by id into its fields. The back image, the edit image and both tab
 * texts all forward clicks to a single onClick on the activity, which gets the tapped view. Those
 * four views are held here so unbind can clear the six fields and then detach each listener; a
 * second unbind throws.
 */
package com.galdedex.selectcollege.activity.home.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class CircleActivity2_ViewBinding implements Unbinder {
  private CircleActivity2 target;

  /**
   * One stored view per clickable element, used only by unbind to remove listeners.
   */
  private View ivCircleBackView;
  private View ivCircleEditView;
  private View tvCircleNormalView;
  private View tvCircleHotView;

  @UiThread
  public CircleActivity2_ViewBinding(CircleActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleActivity2_ViewBinding(final CircleActivity2 target, View source) {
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
    view = Utils.findRequiredView(source, R.id.iv_circle_edit, "field 'ivCircleEdit' and method 'onClick'");
    target.ivCircleEdit = Utils.castView(view, R.id.iv_circle_edit, "field 'ivCircleEdit'", ImageView.class);
    ivCircleEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The indicator image gets no listener, so it is bound by type in one step and not stored
    // here.
    target.ivFdSelected = Utils.findRequiredViewAsType(source, R.id.iv_fd_selected, "field 'ivFdSelected'", ImageView.class);
    // The two tab texts share the same onClick as the back and edit images, so that handler
    // receives each of the four views.
    view = Utils.findRequiredView(source, R.id.tv_circle_normal, "field 'tvCircleNormal' and method 'onClick'");
    target.tvCircleNormal = Utils.castView(view, R.id.tv_circle_normal, "field 'tvCircleNormal'", TextView.class);
    tvCircleNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_circle_hot, "field 'tvCircleHot' and method 'onClick'");
    target.tvCircleHot = Utils.castView(view, R.id.tv_circle_hot, "field 'tvCircleHot'", TextView.class);
    tvCircleHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a support ViewPager; any ViewPager subclass in the layout also passes the type
    // check.
    target.vpCircleContent = Utils.findRequiredViewAsType(source, R.id.vp_circle_content, "field 'vpCircleContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCircleBack = null;
    target.ivCircleEdit = null;
    target.ivFdSelected = null;
    target.tvCircleNormal = null;
    target.tvCircleHot = null;
    target.vpCircleContent = null;

    // Listeners are removed after the fields are cleared; the stored views still reach them.
    ivCircleBackView.setOnClickListener(null);
    ivCircleBackView = null;
    ivCircleEditView.setOnClickListener(null);
    ivCircleEditView = null;
    tvCircleNormalView.setOnClickListener(null);
    tvCircleNormalView = null;
    tvCircleHotView.setOnClickListener(null);
    tvCircleHotView = null;
  }
}
