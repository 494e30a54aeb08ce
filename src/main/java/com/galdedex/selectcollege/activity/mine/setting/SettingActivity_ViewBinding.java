/*
 * Wires four clickable rows and buttons of the settings screen to the activity's single onClick
 * through debounced listeners, and stores three of them in activity fields. The update-password
 * entry is bound only for its click and has no activity field, so its view lives only in
 * wieSettingUpdatePwdView. unbind first nulls the activity's fields, then uses the four private
 * view fields to detach each listener, which would otherwise still reference the activity.
 */
package com.galdedex.selectcollege.activity.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhItemEnterView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each clicked view has one private reference here rather than being read back from the
   * activity, because unbind nulls the activity's fields before it detaches the listeners.
   */
  private View wieSettingUpdatePwdView;
  private View wieSettingAdviceView;
  private View wieSettingAboutView;
  private View btnSettingLogoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.wie_setting_about, "field 'wieSettingAbout' and method 'onClick'");
    target.wieSettingAbout = Utils.castView(view, R.id.wie_setting_about, "field 'wieSettingAbout'", WzhItemEnterView.class);
    wieSettingAboutView = view;
    // DebouncingOnClickListener passes on to doClick only the clicks it does not suppress as
    // repeats. All four listeners call the same onClick, which receives the clicked view as its
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wie_setting_advice, "field 'wieSettingAdvice' and method 'onClick'");
    target.wieSettingAdvice = Utils.castView(view, R.id.wie_setting_advice, "field 'wieSettingAdvice'", WzhItemEnterView.class);
    wieSettingAdviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting_logout, "field 'btnSettingLogout' and method 'onClick'");
    target.btnSettingLogout = Utils.castView(view, R.id.btn_setting_logout, "field 'btnSettingLogout'", Button.class);
    btnSettingLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description names only the method, because this view is never cast or stored in the
    // activity.
    view = Utils.findRequiredView(source, R.id.wie_setting_update_pwd, "method 'onClick'");
    wieSettingUpdatePwdView = view;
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
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wieSettingAbout = null;
    target.wieSettingAdvice = null;
    target.btnSettingLogout = null;

    // Removing the listener drops the anonymous class's hold on the final target, so the view no
    // longer keeps the activity reachable.
    wieSettingUpdatePwdView.setOnClickListener(null);
    wieSettingUpdatePwdView = null;
    wieSettingAdviceView.setOnClickListener(null);
    wieSettingAdviceView = null;
    wieSettingAboutView.setOnClickListener(null);
    wieSettingAboutView = null;
    btnSettingLogoutView.setOnClickListener(null);
    btnSettingLogoutView = null;
  }
}
