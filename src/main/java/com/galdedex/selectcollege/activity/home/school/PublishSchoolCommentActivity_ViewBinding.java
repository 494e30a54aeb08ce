/*
 * Connects PublishSchoolCommentActivity's annotated fields to views found by id and forwards text
 * changes in the content EditText to the activity's onTextChanged. It must be built after the
 * activity's layout is in place, since each lookup requires its view to exist. unbind reverses
 * every step and may run only once.
 */
package com.galdedex.selectcollege.activity.home.school;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class PublishSchoolCommentActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private PublishSchoolCommentActivity target;

  /**
   * Kept, with the watcher below, so unbind can remove exactly the listener added here.
   */
  private View etPsContentView;

  private TextWatcher etPsContentTextWatcher;

  @UiThread
  public PublishSchoolCommentActivity_ViewBinding(PublishSchoolCommentActivity target) {
    // Searches from the window's decor view, so all four ids must be in the activity's content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishSchoolCommentActivity_ViewBinding(final PublishSchoolCommentActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // description string names the field in that error.
    target.rvPsTab = Utils.findRequiredViewAsType(source, R.id.rv_ps_tab, "field 'rvPsTab'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_ps_content, "field 'etPsContent' and method 'onTextChanged'");
    target.etPsContent = Utils.castView(view, R.id.et_ps_content, "field 'etPsContent'", EditText.class);
    etPsContentView = view;
    // Only onTextChanged is forwarded; the before and after callbacks do nothing.
    etPsContentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etPsContentTextWatcher);
    target.tvPsNum = Utils.findRequiredViewAsType(source, R.id.tv_ps_num, "field 'tvPsNum'", TextView.class);
    target.flPsContent = Utils.findRequiredViewAsType(source, R.id.fl_ps_content, "field 'flPsContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishSchoolCommentActivity target = this.target;
    // A second call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared first, then the watcher is detached so the EditText
    // stops calling into the activity.
    target.rvPsTab = null;
    target.etPsContent = null;
    target.tvPsNum = null;
    target.flPsContent = null;

    ((TextView) etPsContentView).removeTextChangedListener(etPsContentTextWatcher);
    etPsContentTextWatcher = null;
    etPsContentView = null;
  }
}
