/*
 * Wires a PhoneContactActivity's view fields to views found in a source view tree, attaches its
 * click and text-change handlers, and detaches them all again in unbind. The constructor looks up
 * each required view by id and assigns it to the matching activity field. For the back icon,
 * cancel text, search icon and search box, it also keeps its own reference so unbind can later
 * remove the listener it added. Clicks go through DebouncingOnClickListener to the activity's
 * shared onClick, and edits in the search box go to the activity's afterTextChanged. Each binding
 * can be unbound once; a second unbind throws IllegalStateException.
 */
package com.galdedex.selectcollege.activity.mine.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.galdedex.wzh_lib.view.WzhQuickBarView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class PhoneContactActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as already cleared.
   */
  private PhoneContactActivity target;

  /**
   * Views that were given listeners, kept here so unbind can remove those listeners after the
   * activity's own fields have been nulled.
   */
  private View ivPcBackView;
  private View etPcSearchView;
  /**
   * Kept so that this exact watcher instance can be removed from the search box later.
   */
  private TextWatcher etPcSearchTextWatcher;
  private View tvPcCancelView;
  private View ivPcSearchView;

  @UiThread
  public PhoneContactActivity_ViewBinding(PhoneContactActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneContactActivity_ViewBinding(final PhoneContactActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has the
    // wrong type, so a layout change fails here at bind time.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeMenuRecyclerView.class);
    target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
    target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
    target.flFiContent = Utils.findRequiredViewAsType(source, R.id.fl_fi_content, "field 'flFiContent'", FrameLayout.class);
    target.tvFiTip = Utils.findRequiredViewAsType(source, R.id.tv_fi_tip, "field 'tvFiTip'", TextView.class);
    target.wqvFiBar = Utils.findRequiredViewAsType(source, R.id.wqv_fi_bar, "field 'wqvFiBar'", WzhQuickBarView.class);
    // The description names both the field and the method, so a failed lookup reports everything
    // that depended on this view.
    view = Utils.findRequiredView(source, R.id.iv_pc_back, "field 'ivPcBack' and method 'onClick'");
    target.ivPcBack = Utils.castView(view, R.id.iv_pc_back, "field 'ivPcBack'", ImageView.class);
    ivPcBackView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The back icon, cancel text and search icon all share target.onClick, which has to tell
        // them apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_pc_search, "field 'etPcSearch' and method 'afterTextChanged'");
    target.etPcSearch = Utils.castView(view, R.id.et_pc_search, "field 'etPcSearch'", EditText.class);
    etPcSearchView = view;
    // Only onTextChanged forwards anything; the other two callbacks are empty, so the activity
    // hears each edit as it happens.
    etPcSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // The changed text is cast to Editable to fit afterTextChanged's parameter; if the cast
        // fails, castParam reports both the listener method and the target method with their
        // argument positions.
        target.afterTextChanged(Utils.<Editable>castParam(p0, "onTextChanged", 0, "afterTextChanged", 0));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etPcSearchTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_pc_cancel, "field 'tvPcCancel' and method 'onClick'");
    target.tvPcCancel = Utils.castView(view, R.id.tv_pc_cancel, "field 'tvPcCancel'", TextView.class);
    tvPcCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llPcSearch = Utils.findRequiredViewAsType(source, R.id.ll_pc_search, "field 'llPcSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_pc_search, "field 'ivPcSearch' and method 'onClick'");
    target.ivPcSearch = Utils.castView(view, R.id.iv_pc_search, "field 'ivPcSearch'", ImageView.class);
    ivPcSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPcTitle = Utils.findRequiredViewAsType(source, R.id.tv_pc_title, "field 'tvPcTitle'", TextView.class);
    target.rvPcSearch = Utils.findRequiredViewAsType(source, R.id.rv_pc_search, "field 'rvPcSearch'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneContactActivity target = this.target;
    // Prevents a double unbind; target is cleared right after this check, so any later call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the views be released even if the activity object outlives its
    // layout.
    target.rvList = null;
    target.srlList = null;
    target.flList = null;
    target.flFiContent = null;
    target.tvFiTip = null;
    target.wqvFiBar = null;
    target.ivPcBack = null;
    target.etPcSearch = null;
    target.tvPcCancel = null;
    target.llPcSearch = null;
    target.ivPcSearch = null;
    target.tvPcTitle = null;
    target.rvPcSearch = null;

    // Listeners are removed through the kept references because the target's fields were just
    // cleared.
    ivPcBackView.setOnClickListener(null);
    ivPcBackView = null;
    ((TextView) etPcSearchView).removeTextChangedListener(etPcSearchTextWatcher);
    // The watcher is dropped only after it has been removed from the search box.
    etPcSearchTextWatcher = null;
    etPcSearchView = null;
    tvPcCancelView.setOnClickListener(null);
    tvPcCancelView = null;
    ivPcSearchView.setOnClickListener(null);
    ivPcSearchView = null;
  }
}
