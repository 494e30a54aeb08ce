/*
 * Binds WithdrawRuleActivity's four protocol-layout views and clears them in unbind.
 */
package com.galdedex.selectcollege.activity.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class WithdrawRuleActivity_ViewBinding implements Unbinder {
  private WithdrawRuleActivity target;

  @UiThread
  public WithdrawRuleActivity_ViewBinding(WithdrawRuleActivity target) {
    // The root is the window's decor view, so binding must happen after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawRuleActivity_ViewBinding(WithdrawRuleActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class. A layout used by this
    // screen must therefore contain all four views, including the WebView and FrameLayout, even
    // when they stay hidden.
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    target.wvProtocol = Utils.findRequiredViewAsType(source, R.id.wv_protocol, "field 'wvProtocol'", WebView.class);
    target.nsvProtocol = Utils.findRequiredViewAsType(source, R.id.nsv_protocol, "field 'nsvProtocol'", NestedScrollView.class);
    target.flProtocol = Utils.findRequiredViewAsType(source, R.id.fl_protocol, "field 'flProtocol'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawRuleActivity target = this.target;
    // Calling unbind twice throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All four view references are nulled so the binding no longer holds the activity's views.
    target.tvProtocol = null;
    target.wvProtocol = null;
    target.nsvProtocol = null;
    target.flProtocol = null;
  }
}
