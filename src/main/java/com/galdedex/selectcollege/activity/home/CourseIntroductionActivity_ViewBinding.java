/*
 * Connects CourseIntroductionActivity's root FrameLayout and WebView fields to the views with ids
 * fl_ci_root and wv_ci. The views are looked up in the window's decor view unless another source
 * view is given, and each lookup fails if the view is missing or of another type. unbind nulls
 * both fields, and because it also clears target, a second call throws.
 */
package com.galdedex.selectcollege.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class CourseIntroductionActivity_ViewBinding implements Unbinder {
  private CourseIntroductionActivity target;

  @UiThread
  public CourseIntroductionActivity_ViewBinding(CourseIntroductionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseIntroductionActivity_ViewBinding(CourseIntroductionActivity target, View source) {
    this.target = target;

    target.flCiRoot = Utils.findRequiredViewAsType(source, R.id.fl_ci_root, "field 'flCiRoot'", FrameLayout.class);
    target.wvCi = Utils.findRequiredViewAsType(source, R.id.wv_ci, "field 'wvCi'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseIntroductionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flCiRoot = null;
    target.wvCi = null;
  }
}
