/*
 * Wires a MineExpertActivity to its layout: the constructor looks up each required view by id,
 * stores it in the activity's fields, and gives three frame layouts debounced click listeners that
 * all call the activity's single onViewClicked handler. It keeps its own references to those three
 * clickable views so that unbind can detach their listeners later. unbind clears the activity's
 * fields and the listeners, and a second call throws.
 */
package com.galdedex.selectcollege.activity.mine.expert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class MineExpertActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value here means the bindings were already released.
   */
  private MineExpertActivity target;

  /**
   * Held apart from the target's fields so unbind can still reach the view and remove its listener
   * after it has nulled those fields.
   */
  private View rlMeExpertView;
  private View rlMeOrderView;
  private View flMeMineView;

  @UiThread
  public MineExpertActivity_ViewBinding(MineExpertActivity target) {
    // Searches from the window's decor view, so the layout must already be set as the content view
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineExpertActivity_ViewBinding(final MineExpertActivity target, View source) {
    this.target = target;

    View view;
    target.tvMeExpertNum = Utils.findRequiredViewAsType(source, R.id.tv_me_expert_num, "field 'tvMeExpertNum'", TextView.class);
    // The description text goes into the exception that is thrown if no view with this id exists
    // in the source.
    view = Utils.findRequiredView(source, R.id.fl_me_expert, "field 'rlMeExpert' and method 'onViewClicked'");
    target.rlMeExpert = Utils.castView(view, R.id.fl_me_expert, "field 'rlMeExpert'", FrameLayout.class);
    rlMeExpertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The three clickable views share this handler, so onViewClicked has to tell them apart by
        // the id of p0.
        target.onViewClicked(p0);
      }
    });
    target.tvMeOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_me_order_num, "field 'tvMeOrderNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_me_order, "field 'rlMeOrder' and method 'onViewClicked'");
    target.rlMeOrder = Utils.castView(view, R.id.fl_me_order, "field 'rlMeOrder'", FrameLayout.class);
    rlMeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llMeBottom = Utils.findRequiredViewAsType(source, R.id.ll_me_bottom, "field 'llMeBottom'", LinearLayout.class);
    target.flMeContent = Utils.findRequiredViewAsType(source, R.id.fl_me_content, "field 'flMeContent'", FrameLayout.class);
    target.tvMeMineNum = Utils.findRequiredViewAsType(source, R.id.tv_me_mine_num, "field 'tvMeMineNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_me_mine, "field 'flMeMine' and method 'onViewClicked'");
    target.flMeMine = Utils.castView(view, R.id.fl_me_mine, "field 'flMeMine'", FrameLayout.class);
    flMeMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineExpertActivity target = this.target;
    // Makes unbind single-use: the first call nulls target, and any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMeExpertNum = null;
    target.rlMeExpert = null;
    target.tvMeOrderNum = null;
    target.rlMeOrder = null;
    target.llMeBottom = null;
    target.flMeContent = null;
    target.tvMeMineNum = null;
    target.flMeMine = null;

    // Removing the listeners drops the anonymous listeners' references to the activity, so the
    // views no longer keep it reachable.
    rlMeExpertView.setOnClickListener(null);
    rlMeExpertView = null;
    rlMeOrderView.setOnClickListener(null);
    rlMeOrderView = null;
    flMeMineView.setOnClickListener(null);
    flMeMineView = null;
  }
}
