/*
 * Wires SelectProfessionActivity's views from a given root. Ten required views are looked up by id
 * into the activity's fields. Three of them (back, search and cancel) also get click listeners
 * that forward to the activity's single onClick(View). A lookup throws at once, naming the field,
 * when an id is missing or the view has another type. The three clickable views are kept in this
 * object so unbind() can detach their listeners; unbind() may run only once and clears both the
 * activity fields and those references.
 */
package com.galdedex.selectcollege.activity.home.profession;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;

public class SelectProfessionActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind(); a null here is how a second unbind() call is detected and
   * rejected.
   */
  private SelectProfessionActivity target;

  /**
   * Kept only so unbind() can remove the listener, since the activity's own field for the same
   * view is nulled separately.
   */
  private View ivSpBackView;
  private View ivSpSearchView;
  private View tvFiCancelView;

  @UiThread
  public SelectProfessionActivity_ViewBinding(SelectProfessionActivity target) {
    // Uses the window's decor view as the root, so every id must be somewhere in the activity's
    // inflated layout; this can only work after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectProfessionActivity_ViewBinding(final SelectProfessionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_sp_back, "field 'ivSpBack' and method 'onClick'");
    target.ivSpBack = Utils.castView(view, R.id.iv_sp_back, "field 'ivSpBack'", ImageView.class);
    ivSpBackView = view;
    // All three listeners call the same onClick, so the activity must branch on p0.getId() to tell
    // back, search and cancel apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSpTitle = Utils.findRequiredViewAsType(source, R.id.tv_sp_title, "field 'tvSpTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_sp_search, "field 'ivSpSearch' and method 'onClick'");
    target.ivSpSearch = Utils.castView(view, R.id.iv_sp_search, "field 'ivSpSearch'", ImageView.class);
    ivSpSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
    target.llSpSearch = Utils.findRequiredViewAsType(source, R.id.ll_sp_search, "field 'llSpSearch'", LinearLayout.class);
    // etCitySearch and the other views without a listener are plain field bindings; input handling
    // for them is not set up here.
    target.etCitySearch = Utils.findRequiredViewAsType(source, R.id.et_city_search, "field 'etCitySearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_fi_cancel, "field 'tvFiCancel' and method 'onClick'");
    target.tvFiCancel = Utils.castView(view, R.id.tv_fi_cancel, "field 'tvFiCancel'", TextView.class);
    tvFiCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvSpSearch = Utils.findRequiredViewAsType(source, R.id.rv_sp_search, "field 'rvSpSearch'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectProfessionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSpBack = null;
    target.tvSpTitle = null;
    target.ivSpSearch = null;
    target.srlList = null;
    target.rvList = null;
    target.flList = null;
    target.llSpSearch = null;
    target.etCitySearch = null;
    target.tvFiCancel = null;
    target.rvSpSearch = null;

    // Detaching the listeners drops each anonymous class's hold on the captured target, so the
    // views no longer reach the activity after unbind().
    ivSpBackView.setOnClickListener(null);
    ivSpBackView = null;
    ivSpSearchView.setOnClickListener(null);
    ivSpSearchView = null;
    tvFiCancelView.setOnClickListener(null);
    tvFiCancelView = null;
  }
}
