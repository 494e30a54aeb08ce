/*
 * Binds the tab strip and pager views of MinePublishActivity by id, and unbind() clears those
 * references again. The single-argument constructor looks the views up in the activity's window
 * decor view.
 */
package com.galdedex.selectcollege.activity.mine.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class MinePublishActivity_ViewBinding implements Unbinder {
  private MinePublishActivity target;

  @UiThread
  public MinePublishActivity_ViewBinding(MinePublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MinePublishActivity_ViewBinding(MinePublishActivity target, View source) {
    this.target = target;

    target.tlMpTitle = Utils.findRequiredViewAsType(source, R.id.tl_mp_title, "field 'tlMpTitle'", TabLayout.class);
    target.vpMpContent = Utils.findRequiredViewAsType(source, R.id.vp_mp_content, "field 'vpMpContent'", ViewPager.class);
  }

  /**
   * The target is cleared before its fields are nulled, so a second unbind() throws instead of
   * running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    MinePublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlMpTitle = null;
    target.vpMpContent = null;
  }
}
