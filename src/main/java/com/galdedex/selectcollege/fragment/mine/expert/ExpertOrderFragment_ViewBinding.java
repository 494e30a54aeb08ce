/*
 * Binds the tab strip, the pager and the title text of ExpertOrderFragment from the inflated
 * layout, each by id and checked type, and clears them again on unbind. No click listeners are
 * wired here. A missing id makes construction throw. A second unbind call throws, because the
 * first call nulls the target reference.
 */
package com.galdedex.selectcollege.fragment.mine.expert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class ExpertOrderFragment_ViewBinding implements Unbinder {
  private ExpertOrderFragment target;

  @UiThread
  public ExpertOrderFragment_ViewBinding(ExpertOrderFragment target, View source) {
    this.target = target;

    target.tlEoTitle = Utils.findRequiredViewAsType(source, R.id.tl_eo_title, "field 'tlEoTitle'", TabLayout.class);
    target.vpEoContent = Utils.findRequiredViewAsType(source, R.id.vp_eo_content, "field 'vpEoContent'", ViewPager.class);
    target.tvEoTitle = Utils.findRequiredViewAsType(source, R.id.tv_eo_title, "field 'tvEoTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertOrderFragment target = this.target;
    // A null target means unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlEoTitle = null;
    target.vpEoContent = null;
    target.tvEoTitle = null;
  }
}
