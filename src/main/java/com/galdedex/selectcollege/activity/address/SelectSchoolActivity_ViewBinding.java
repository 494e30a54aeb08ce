/*
 * Connects a SelectSchoolActivity to its layout by finding ten views by id and writing them to the
 * activity's fields. The cancel text, the search box and the back image get click listeners that
 * all forward to the activity's onClick. The search box also gets a text watcher that feeds the
 * activity's afterTextChanged. The views that carry listeners, and the watcher, are kept here so
 * unbind can detach them after clearing the fields.
 */
package com.galdedex.selectcollege.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhQuickBarView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class SelectSchoolActivity_ViewBinding implements Unbinder {
  private SelectSchoolActivity target;

  /**
   * References to the views that carry listeners, kept only so unbind can detach them; the watcher
   * is kept because removeTextChangedListener needs the same instance.
   */
  private View tvFiCancelView;
  private View etCitySearchView;
  private TextWatcher etCitySearchTextWatcher;
  private View ivFiBackView;

  @UiThread
  public SelectSchoolActivity_ViewBinding(SelectSchoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSchoolActivity_ViewBinding(final SelectSchoolActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fetches the raw view so it can both be cast into the field and receive a
    // listener; the description string appears in the exception if the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_fi_cancel, "field 'tvFiCancel' and method 'onClick'");
    target.tvFiCancel = Utils.castView(view, R.id.tv_fi_cancel, "field 'tvFiCancel'", TextView.class);
    tvFiCancelView = view;
    // Quick repeated taps are filtered by the debouncing listener before they reach the shared
    // onClick, which receives the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_city_search, "field 'etCitySearch', method 'onClick', and method 'afterTextChanged'");
    target.etCitySearch = Utils.castView(view, R.id.et_city_search, "field 'etCitySearch'", EditText.class);
    etCitySearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    etCitySearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // The watcher calls the activity's afterTextChanged from onTextChanged, so the activity
        // sees every edit as it happens; castParam casts the CharSequence to Editable and throws
        // an IllegalStateException if it is not one.
        target.afterTextChanged(Utils.<Editable>castParam(p0, "onTextChanged", 0, "afterTextChanged", 0));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      // Left empty so each edit reaches the activity once, through onTextChanged.
      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etCitySearchTextWatcher);
    target.rvLoadList = Utils.findRequiredViewAsType(source, R.id.rv_load_list, "field 'rvLoadList'", SwipeMenuRecyclerView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeMenuRecyclerView.class);
    target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
    target.tvFiTip = Utils.findRequiredViewAsType(source, R.id.tv_fi_tip, "field 'tvFiTip'", TextView.class);
    target.wqvFiBar = Utils.findRequiredViewAsType(source, R.id.wqv_fi_bar, "field 'wqvFiBar'", WzhQuickBarView.class);
    target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
    target.flFiContent = Utils.findRequiredViewAsType(source, R.id.fl_fi_content, "field 'flFiContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_fi_back, "field 'ivFiBack' and method 'onClick'");
    target.ivFiBack = Utils.castView(view, R.id.iv_fi_back, "field 'ivFiBack'", ImageView.class);
    ivFiBackView = view;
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
    SelectSchoolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail at the check above instead of clearing the
    // views twice.
    this.target = null;

    target.tvFiCancel = null;
    target.etCitySearch = null;
    target.rvLoadList = null;
    target.rvList = null;
    target.srlList = null;
    target.tvFiTip = null;
    target.wqvFiBar = null;
    target.flList = null;
    target.flFiContent = null;
    target.ivFiBack = null;

    tvFiCancelView.setOnClickListener(null);
    tvFiCancelView = null;
    // The watcher must be removed before its reference is nulled, since removal needs that same
    // instance.
    etCitySearchView.setOnClickListener(null);
    ((TextView) etCitySearchView).removeTextChangedListener(etCitySearchTextWatcher);
    etCitySearchTextWatcher = null;
    etCitySearchView = null;
    ivFiBackView.setOnClickListener(null);
    ivFiBackView = null;
  }
}
