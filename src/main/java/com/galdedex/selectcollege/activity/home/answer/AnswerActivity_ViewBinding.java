/*
 * Assigns the NoScrollViewPager with id vp_answer_content in an AnswerActivity's view tree to
 * vpAnswerContent and clears that field on unbind. The lookup throws if the view is absent or of
 * another class, and a second unbind throws as well.
 */
package com.galdedex.selectcollege.activity.home.answer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.view.NoScrollViewPager;

public class AnswerActivity_ViewBinding implements Unbinder {
  private AnswerActivity target;

  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target, View source) {
    this.target = target;

    target.vpAnswerContent = Utils.findRequiredViewAsType(source, R.id.vp_answer_content, "field 'vpAnswerContent'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpAnswerContent = null;
  }
}
