/*
 * Binds ProfessionDetailFragment's button, list, refresh layout and containers from the inflated
 * layout by id and checked type. The button's view is also kept in a field so that unbind can
 * remove its click listener, which calls onViewClicked without passing the view. unbind clears all
 * six fields and then the listener. It throws on a second call because the first call nulls the
 * target.
 */
package com.galdedex.selectcollege.fragment.profession;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;

public class ProfessionDetailFragment_ViewBinding implements Unbinder {
  private ProfessionDetailFragment target;

  private View view2131296329;

  @UiThread
  public ProfessionDetailFragment_ViewBinding(final ProfessionDetailFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, and it appears in the exception thrown
    // when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.btn_pd_other, "field 'btnPdOther' and method 'onViewClicked'");
    target.btnPdOther = Utils.castView(view, R.id.btn_pd_other, "field 'btnPdOther'", Button.class);
    view2131296329 = view;
    // The debouncing listener ignores a tap that lands before the main thread has handled the
    // previous click, so a quick double tap opens the circle screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
    target.rlPdContent = Utils.findRequiredViewAsType(source, R.id.rl_pd_content, "field 'rlPdContent'", RelativeLayout.class);
    target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
    target.flPdContent = Utils.findRequiredViewAsType(source, R.id.fl_pd_content, "field 'flPdContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfessionDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPdOther = null;
    target.rvList = null;
    target.srlList = null;
    target.rlPdContent = null;
    target.flList = null;
    target.flPdContent = null;

    // Removing the listener releases its captured reference to the fragment.
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
  }
}
