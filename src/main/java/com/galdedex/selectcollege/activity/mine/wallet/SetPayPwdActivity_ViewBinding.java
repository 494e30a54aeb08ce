/*
 * Binds the views and click handlers of SetPayPwdActivity and later releases them. The constructor
 * looks up four views under a root view and stores them on the activity's fields. It routes clicks
 * on the code text and the next button to the activity's onClick. unbind clears those fields and
 * removes the listeners.
 */
package com.galdedex.selectcollege.activity.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class SetPayPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  private SetPayPwdActivity target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View view2131297762;

  private View view2131296337;

  @UiThread
  public SetPayPwdActivity_ViewBinding(SetPayPwdActivity target) {
    // Without an explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPayPwdActivity_ViewBinding(final SetPayPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, so a layout mismatch fails at
    // bind time rather than later.
    view = Utils.findRequiredView(source, R.id.tv_spp_code, "field 'tvSppCode' and method 'onClick'");
    target.tvSppCode = Utils.castView(view, R.id.tv_spp_code, "field 'tvSppCode'", TextView.class);
    view2131297762 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSppCode = Utils.findRequiredViewAsType(source, R.id.et_spp_code, "field 'etSppCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_spp_next, "field 'btnSppNext' and method 'onClick'");
    target.btnSppNext = Utils.castView(view, R.id.btn_spp_next, "field 'btnSppNext'", Button.class);
    view2131296337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSppPhone = Utils.findRequiredViewAsType(source, R.id.tv_spp_phone, "field 'tvSppPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPayPwdActivity target = this.target;
    // Guards against a second call after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSppCode = null;
    target.etSppCode = null;
    target.btnSppNext = null;
    target.tvSppPhone = null;

    // Listeners are detached so the views no longer hold references to the activity.
    view2131297762.setOnClickListener(null);
    view2131297762 = null;
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
  }
}
