/*
 * Butter Knife binding for ProfessionSchoolFragment. The constructor looks up each view in source
 * and assigns it to the matching fragment field, and throws if a view is missing or has the wrong
 * type. The two filter header layouts also get debounced click listeners that forward to
 * onViewClicked. unbind clears every field and both listeners, and throws if it is called a second
 * time.
 */
package com.galdedex.selectcollege.fragment.profession;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;

public class ProfessionSchoolFragment_ViewBinding implements Unbinder {
  private ProfessionSchoolFragment target;

  /**
   * These two views are kept because they carry click listeners that unbind must detach.
   */
  private View rlAsAddressView;
  private View rlAsLevelView;

  @UiThread
  public ProfessionSchoolFragment_ViewBinding(final ProfessionSchoolFragment target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
    target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
    target.ivBq1 = Utils.findRequiredViewAsType(source, R.id.iv_bq_1, "field 'ivBq1'", ImageView.class);
    target.tvBqAddress = Utils.findRequiredViewAsType(source, R.id.tv_bq_address, "field 'tvBqAddress'", TextView.class);
    // findRequiredView and castView are used as separate steps here because this view is needed
    // both as a typed field and as a click source.
    view = Utils.findRequiredView(source, R.id.rl_as_address, "field 'rlAsAddress' and method 'onViewClicked'");
    target.rlAsAddress = Utils.castView(view, R.id.rl_as_address, "field 'rlAsAddress'", RelativeLayout.class);
    rlAsAddressView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding the click to the
    // fragment's onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBq2 = Utils.findRequiredViewAsType(source, R.id.iv_bq_2, "field 'ivBq2'", ImageView.class);
    target.tvBqSubject = Utils.findRequiredViewAsType(source, R.id.tv_bq_subject, "field 'tvBqSubject'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_as_level, "field 'rlAsLevel' and method 'onViewClicked'");
    target.rlAsLevel = Utils.castView(view, R.id.rl_as_level, "field 'rlAsLevel'", RelativeLayout.class);
    rlAsLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAsSelect = Utils.findRequiredViewAsType(source, R.id.ll_as_select, "field 'llAsSelect'", LinearLayout.class);
    target.flPsContent = Utils.findRequiredViewAsType(source, R.id.fl_ps_content, "field 'flPsContent'", FrameLayout.class);
    target.llPsContent = Utils.findRequiredViewAsType(source, R.id.ll_ps_content, "field 'llPsContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfessionSchoolFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call fails at this check
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.srlList = null;
    target.flList = null;
    target.ivBq1 = null;
    target.tvBqAddress = null;
    target.rlAsAddress = null;
    target.ivBq2 = null;
    target.tvBqSubject = null;
    target.rlAsLevel = null;
    target.llAsSelect = null;
    target.flPsContent = null;
    target.llPsContent = null;

    // Detaching the listeners stops them from calling the fragment after it has been unbound.
    rlAsAddressView.setOnClickListener(null);
    rlAsAddressView = null;
    rlAsLevelView.setOnClickListener(null);
    rlAsLevelView = null;
  }
}
