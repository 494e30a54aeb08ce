/*
 * Binds a JobTestActivity's start and history buttons to its fields and routes clicks on both to
 * its onViewClicked method, which gets the tapped button as its argument. unbind nulls the two
 * fields, then removes the two listeners, and throws if called again.
 */
package com.galdedex.selectcollege.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class JobTestActivity_ViewBinding implements Unbinder {
  private JobTestActivity target;

  private View btnTestStartView;
  private View btnTestHistoryView;

  @UiThread
  public JobTestActivity_ViewBinding(JobTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobTestActivity_ViewBinding(final JobTestActivity target, View source) {
    this.target = target;

    View view;
    // One lookup both fills btnTestStart and yields the view that gets the listener, so a missing
    // or non-Button view fails before any listener is set.
    view = Utils.findRequiredView(source, R.id.btn_test_start, "field 'btnTestStart' and method 'onViewClicked'");
    target.btnTestStart = Utils.castView(view, R.id.btn_test_start, "field 'btnTestStart'", Button.class);
    btnTestStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_history, "field 'btnTestHistory' and method 'onViewClicked'");
    target.btnTestHistory = Utils.castView(view, R.id.btn_test_history, "field 'btnTestHistory'", Button.class);
    btnTestHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JobTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTestStart = null;
    target.btnTestHistory = null;

    // The stored views let the listeners be removed even though the activity's fields are already
    // null.
    btnTestStartView.setOnClickListener(null);
    btnTestStartView = null;
    btnTestHistoryView.setOnClickListener(null);
    btnTestHistoryView = null;
  }
}
