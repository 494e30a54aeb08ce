/*
 * Binds an InviteFragment's list container, swipe-refresh layout, RecyclerView and two clickable
 * views, all routed to the fragment's onClick(View). One clickable view is also a fragment field.
 * The scan icon only gets a listener. unbind nulls the four fragment fields, then removes both
 * listeners through the private copies.
 */
package com.galdedex.selectcollege.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;

public class InviteFragment_ViewBinding implements Unbinder {
  private InviteFragment target;

  private View llAgreeSearchView;
  private View ivFaScanView;

  @UiThread
  public InviteFragment_ViewBinding(final InviteFragment target, View source) {
    this.target = target;

    View view;
    // ll_agree_search is both stored on the fragment and given a click listener, so it is found
    // first and then cast with castView.
    view = Utils.findRequiredView(source, R.id.ll_agree_search, "field 'll_agree_search' and method 'onClick'");
    target.ll_agree_search = Utils.castView(view, R.id.ll_agree_search, "field 'll_agree_search'", LinearLayout.class);
    llAgreeSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
    target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // iv_fa_scan binds only the click method and no field. That is why unbind nulls four fragment
    // fields but clears two listeners.
    view = Utils.findRequiredView(source, R.id.iv_fa_scan, "method 'onClick'");
    ivFaScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFragment target = this.target;
    // Guard against a second unbind; target is nulled on the next line, so any repeat call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_agree_search = null;
    target.flList = null;
    target.srlList = null;
    target.rvList = null;

    llAgreeSearchView.setOnClickListener(null);
    llAgreeSearchView = null;
    ivFaScanView.setOnClickListener(null);
    ivFaScanView = null;
  }
}
