/*
 * Binds a HomeFragment's list views, two clickable text views and a title view. Clicks on both
 * text views go to the fragment's single onClick(View). The two clickable views are also kept in
 * private fields, so unbind can remove their listeners after it nulls the fragment's own fields.
 * The constructor must run before unbind, and unbind may run only once.
 */
package com.galdedex.selectcollege.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Private copies kept so unbind can still reach these views and remove their listeners after
   * target.tvFhSchool and target.tvFhSearch are nulled.
   */
  private View tvFhSchoolView;
  private View tvFhSearchView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeMenuRecyclerView.class);
    target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
    target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
    // The view is looked up once and then cast separately, because the same instance is stored
    // both as the fragment field and as tvFhSchoolView. The description text is what the thrown
    // exception shows if the lookup or cast fails.
    view = Utils.findRequiredView(source, R.id.tv_fh_school, "field 'tvFhSchool' and method 'onClick'");
    target.tvFhSchool = Utils.castView(view, R.id.tv_fh_school, "field 'tvFhSchool'", TextView.class);
    tvFhSchoolView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on a posted
    // main-thread callback, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fh_search, "field 'tvFhSearch' and method 'onClick'");
    target.tvFhSearch = Utils.castView(view, R.id.tv_fh_search, "field 'tvFhSearch'", TextView.class);
    tvFhSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // vFhTitle is bound as a plain View with no cast, so any view type with this id is accepted.
    target.vFhTitle = Utils.findRequiredView(source, R.id.v_fh_title, "field 'vFhTitle'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.srlList = null;
    target.flList = null;
    target.tvFhSchool = null;
    target.tvFhSearch = null;
    target.vFhTitle = null;

    // Clearing the listener drops the anonymous class, and with it the last reference to the
    // fragment that this view holds.
    tvFhSchoolView.setOnClickListener(null);
    tvFhSchoolView = null;
    tvFhSearchView.setOnClickListener(null);
    tvFhSearchView = null;
  }
}
