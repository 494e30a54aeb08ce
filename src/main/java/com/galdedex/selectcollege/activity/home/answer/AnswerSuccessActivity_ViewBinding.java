/*
 * Binds the three views of AnswerSuccessActivity into its fields and sends taps on the open image
 * to onViewClicked. The constructor finds each id under a source root, and unbind clears the
 * fields and the click listener once.
 */
package com.galdedex.selectcollege.activity.home.answer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

/**
 * Keeps the target and the open image view so that unbind can undo both the field binding and the
 * listener.
 */
public class AnswerSuccessActivity_ViewBinding implements Unbinder {
  private AnswerSuccessActivity target;

  /**
   * Kept separately because unbind nulls target.ivAsOpen before it removes the listener.
   */
  private View ivAsOpenView;

  @UiThread
  public AnswerSuccessActivity_ViewBinding(AnswerSuccessActivity target) {
    // Looks the views up from the window's decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerSuccessActivity_ViewBinding(final AnswerSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain View so the same reference can be cast into the field and also receive
    // the listener.
    view = Utils.findRequiredView(source, R.id.iv_as_open, "field 'ivAsOpen' and method 'onViewClicked'");
    target.ivAsOpen = Utils.castView(view, R.id.iv_as_open, "field 'ivAsOpen'", ImageView.class);
    ivAsOpenView = view;
    // The debouncing listener drops rapid repeat taps, which limits duplicate open-red taps from
    // one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAsMoney = Utils.findRequiredViewAsType(source, R.id.tv_as_money, "field 'tvAsMoney'", TextView.class);
    target.tvAsTip = Utils.findRequiredViewAsType(source, R.id.tv_as_tip, "field 'tvAsTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerSuccessActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAsOpen = null;
    target.tvAsMoney = null;
    target.tvAsTip = null;

    // The listener captures the activity, so it is removed to release that reference.
    ivAsOpenView.setOnClickListener(null);
    ivAsOpenView = null;
  }
}
