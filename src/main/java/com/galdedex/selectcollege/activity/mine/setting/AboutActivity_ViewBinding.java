/*
 * Binds the about screen's button and two text views into the activity and routes the button's
 * clicks to the activity's onClick, and unbind reverses both steps. The button is also kept in a
 * private field, so its listener can still be removed after the activity's field has been nulled.
 */
package com.galdedex.selectcollege.activity.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View btnAaProtocolView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if no view has this id, and the description names both the field and the
    // method, so the message points at what needs the view.
    view = Utils.findRequiredView(source, R.id.btn_aa_protocol, "field 'btnAaProtocol' and method 'onClick'");
    target.btnAaProtocol = Utils.castView(view, R.id.btn_aa_protocol, "field 'btnAaProtocol'", Button.class);
    btnAaProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAaVersion = Utils.findRequiredViewAsType(source, R.id.tv_aa_version, "field 'tvAaVersion'", TextView.class);
    target.tvAaBottom = Utils.findRequiredViewAsType(source, R.id.tv_aa_bottom, "field 'tvAaBottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAaProtocol = null;
    target.tvAaVersion = null;
    target.tvAaBottom = null;

    btnAaProtocolView.setOnClickListener(null);
    btnAaProtocolView = null;
  }
}
