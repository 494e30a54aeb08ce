/*
 * Binds BigImgActivity's ViewPager and its page-counter text from a root view and nulls them in
 * unbind(). No listeners are set by this binding.
 */
package com.galdedex.selectcollege.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class BigImgActivity_ViewBinding implements Unbinder {
  private BigImgActivity target;

  @UiThread
  public BigImgActivity_ViewBinding(BigImgActivity target) {
    // Roots the lookup at the decor view, so both ids must be in the layout already set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigImgActivity_ViewBinding(BigImgActivity target, View source) {
    this.target = target;

    target.vpBigImg = Utils.findRequiredViewAsType(source, R.id.vp_big_img, "field 'vpBigImg'", ViewPager.class);
    target.tvBigImgNum = Utils.findRequiredViewAsType(source, R.id.tv_big_img_num, "field 'tvBigImgNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigImgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpBigImg = null;
    target.tvBigImgNum = null;
  }
}
