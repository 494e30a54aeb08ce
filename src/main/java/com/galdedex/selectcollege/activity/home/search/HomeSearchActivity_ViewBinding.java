/*
 * Connects HomeSearchActivity to its layout. Each annotated field is looked up by id under a root
 * view and cast to its declared type. The text and click handlers are attached as listeners that
 * call back into the activity. Views that carry listeners are kept in fields, so unbind can detach
 * exactly those listeners. The binding holds the activity until unbind clears it along with the
 * activity's view fields.
 */
package com.galdedex.selectcollege.activity.home.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;

public class HomeSearchActivity_ViewBinding implements Unbinder {
  private HomeSearchActivity target;

  private View etHsSearchView;
  private TextWatcher etHsSearchTextWatcher;
  private View tvHsCancelView;
  private View tvHsClearHistView;

  @UiThread
  public HomeSearchActivity_ViewBinding(HomeSearchActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSearchActivity_ViewBinding(final HomeSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.et_hs_search, "field 'etHsSearch' and method 'afterTextChanged'");
    target.etHsSearch = Utils.castView(view, R.id.et_hs_search, "field 'etHsSearch'", EditText.class);
    etHsSearchView = view;
    // Only onTextChanged forwards to the activity, casting the CharSequence to Editable. The other
    // two callbacks are empty, so the activity's afterTextChanged actually runs on each text
    // change.
    etHsSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterTextChanged(Utils.<Editable>castParam(p0, "onTextChanged", 0, "afterTextChanged", 0));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etHsSearchTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_hs_cancel, "field 'tvHsCancel' and method 'onClick'");
    target.tvHsCancel = Utils.castView(view, R.id.tv_hs_cancel, "field 'tvHsCancel'", TextView.class);
    tvHsCancelView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the activity's
    // shared onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without handlers are only found and cast into the activity, not kept here.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
    target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
    target.llHsList = Utils.findRequiredViewAsType(source, R.id.ll_hs_list, "field 'llHsList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_hs_clear_hist, "field 'tvHsClearHist' and method 'onClick'");
    target.tvHsClearHist = Utils.castView(view, R.id.tv_hs_clear_hist, "field 'tvHsClearHist'", TextView.class);
    tvHsClearHistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lavHsLabel = Utils.findRequiredViewAsType(source, R.id.lav_hs_label, "field 'lavHsLabel'", LabelsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields, then removes listeners from the saved views so they no
    // longer call into the activity.
    target.etHsSearch = null;
    target.tvHsCancel = null;
    target.rvList = null;
    target.srlList = null;
    target.flList = null;
    target.llHsList = null;
    target.tvHsClearHist = null;
    target.lavHsLabel = null;

    ((TextView) etHsSearchView).removeTextChangedListener(etHsSearchTextWatcher);
    etHsSearchTextWatcher = null;
    etHsSearchView = null;
    tvHsCancelView.setOnClickListener(null);
    tvHsCancelView = null;
    tvHsClearHistView.setOnClickListener(null);
    tvHsClearHistView = null;
  }
}
