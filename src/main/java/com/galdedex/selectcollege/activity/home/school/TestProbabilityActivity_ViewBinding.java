/*
 * Binds TestProbabilityActivity's score input, two picker text views, the school label and the
 * test button. Clicks on the address view, the sub view and the button are routed to the
 * activity's one onClick(View). The clickable views are stored here so unbind() can remove their
 * listeners after nulling the five activity fields. Lookups throw during construction when a
 * required id is absent or has the wrong widget type.
 */
package com.galdedex.selectcollege.activity.home.school;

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

public class TestProbabilityActivity_ViewBinding implements Unbinder {
  private TestProbabilityActivity target;

  private View tvTpAddressView;
  private View tvTpSubView;
  private View btnTpTestView;

  @UiThread
  public TestProbabilityActivity_ViewBinding(TestProbabilityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestProbabilityActivity_ViewBinding(final TestProbabilityActivity target, View source) {
    this.target = target;

    View view;
    // etTpScore and tvTpSchool get no listener; only the three views stored in the fields above
    // are clickable through this binding.
    target.etTpScore = Utils.findRequiredViewAsType(source, R.id.et_tp_score, "field 'etTpScore'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_tp_address, "field 'tvTpAddress' and method 'onClick'");
    target.tvTpAddress = Utils.castView(view, R.id.tv_tp_address, "field 'tvTpAddress'", TextView.class);
    tvTpAddressView = view;
    // The listener passes the tapped view on as p0, so the activity must switch on its id to know
    // which of the three was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tp_sub, "field 'tvTpSub' and method 'onClick'");
    target.tvTpSub = Utils.castView(view, R.id.tv_tp_sub, "field 'tvTpSub'", TextView.class);
    tvTpSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTpSchool = Utils.findRequiredViewAsType(source, R.id.tv_tp_school, "field 'tvTpSchool'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_tp_test, "field 'btnTpTest' and method 'onClick'");
    target.btnTpTest = Utils.castView(view, R.id.btn_tp_test, "field 'btnTpTest'", Button.class);
    btnTpTestView = view;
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
    TestProbabilityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTpScore = null;
    target.tvTpAddress = null;
    target.tvTpSub = null;
    target.tvTpSchool = null;
    target.btnTpTest = null;

    // this.target is already null by the time listeners are removed, so a failure here still
    // leaves the binding marked as cleared.
    tvTpAddressView.setOnClickListener(null);
    tvTpAddressView = null;
    tvTpSubView.setOnClickListener(null);
    tvTpSubView = null;
    btnTpTestView.setOnClickListener(null);
    btnTpTestView = null;
  }
}
