/*
 * Binds the success screen's finish button, whose debounced clicks go to the activity's onClick,
 * and its title TextView. unbind nulls both activity fields and removes the button's listener
 * through the private copy.
 */
package com.galdedex.selectcollege.activity.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class SetPayPwdSuccessActivity_ViewBinding implements Unbinder {
  private SetPayPwdSuccessActivity target;

  /**
   * A private copy of the button, so its listener can still be removed after the activity's
   * btnSppsFinish is nulled.
   */
  private View btnSppsFinishView;

  @UiThread
  public SetPayPwdSuccessActivity_ViewBinding(SetPayPwdSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPayPwdSuccessActivity_ViewBinding(final SetPayPwdSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no btn_spps_finish, and the message names both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.btn_spps_finish, "field 'btnSppsFinish' and method 'onClick'");
    target.btnSppsFinish = Utils.castView(view, R.id.btn_spps_finish, "field 'btnSppsFinish'", Button.class);
    btnSppsFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSppsTitle = Utils.findRequiredViewAsType(source, R.id.tv_spps_title, "field 'tvSppsTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPayPwdSuccessActivity target = this.target;
    // Repeated unbind calls fail here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSppsFinish = null;
    target.tvSppsTitle = null;

    btnSppsFinishView.setOnClickListener(null);
    btnSppsFinishView = null;
  }
}
