/*
 * Binds SearchFriendActivity's annotated fields and handlers to its layout. The constructor looks
 * up each required view, casts it, and stores it on the activity. Clicks on the cancel, contacts
 * and clear-history views go through a debouncing listener to target.onClick, and text changes in
 * the search field go through a TextWatcher to target.afterTextChanged. unbind nulls the fields
 * and detaches those listeners, and a second call throws.
 */
package com.galdedex.selectcollege.activity.invite.search;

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

public class SearchFriendActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private SearchFriendActivity target;

  /**
   * These views are kept so that unbind can detach the listeners attached here.
   */
  private View tvSfCancelView;
  private View tvSfContactView;
  private TextWatcher etSfContentTextWatcher;
  private View etSfContentView;
  private View tvHsClearHistView;

  @UiThread
  public SearchFriendActivity_ViewBinding(SearchFriendActivity target) {
    // The activity's decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchFriendActivity_ViewBinding(final SearchFriendActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_sf_cancel, "field 'tvSfCancel' and method 'onClick'");
    target.tvSfCancel = Utils.castView(view, R.id.tv_sf_cancel, "field 'tvSfCancel'", TextView.class);
    tvSfCancelView = view;
    // Repeated rapid clicks are debounced before onClick is forwarded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sf_contact, "field 'tvSfContact' and method 'onClick'");
    target.tvSfContact = Utils.castView(view, R.id.tv_sf_contact, "field 'tvSfContact'", TextView.class);
    tvSfContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_sf_content, "field 'etSfContent' and method 'afterTextChanged'");
    target.etSfContent = Utils.castView(view, R.id.et_sf_content, "field 'etSfContent'", EditText.class);
    etSfContentView = view;
    // Only onTextChanged forwards, so the activity's afterTextChanged runs on every text change.
    // castParam casts the CharSequence to the Editable parameter it expects.
    etSfContentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterTextChanged(Utils.castParam(p0, "onTextChanged", 0, "afterTextChanged", 0));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etSfContentTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_hs_clear_hist, "field 'tvHsClearHist' and method 'onClick'");
    target.tvHsClearHist = Utils.castView(view, R.id.tv_hs_clear_hist, "field 'tvHsClearHist'", TextView.class);
    tvHsClearHistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views have no handlers, so they are only looked up and cast to the field type.
    target.lavHsLabel = Utils.findRequiredViewAsType(source, R.id.lav_hs_label, "field 'lavHsLabel'", LabelsView.class);
    target.llHsList = Utils.findRequiredViewAsType(source, R.id.ll_hs_list, "field 'llHsList'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
    target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFriendActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSfCancel = null;
    target.tvSfContact = null;
    target.etSfContent = null;
    target.tvHsClearHist = null;
    target.lavHsLabel = null;
    target.llHsList = null;
    target.rvList = null;
    target.srlList = null;
    target.flList = null;

    // Listeners are removed so that the views no longer refer to the activity after unbind.
    tvSfCancelView.setOnClickListener(null);
    tvSfCancelView = null;
    tvSfContactView.setOnClickListener(null);
    tvSfContactView = null;
    ((TextView) etSfContentView).removeTextChangedListener(etSfContentTextWatcher);
    etSfContentTextWatcher = null;
    etSfContentView = null;
    tvHsClearHistView.setOnClickListener(null);
    tvHsClearHistView = null;
  }
}
