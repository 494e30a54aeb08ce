/*
 * Sets the single text view field of a TextTitleViewHolder from its row and clears it on unbind; a
 * second unbind throws because the target reference is already null.
 */
package com.galdedex.selectcollege.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class HomeSearchAdapter$TextTitleViewHolder_ViewBinding implements Unbinder {
  private HomeSearchAdapter.TextTitleViewHolder target;

  @UiThread
  public HomeSearchAdapter$TextTitleViewHolder_ViewBinding(
      HomeSearchAdapter.TextTitleViewHolder target, View source) {
    this.target = target;

    // Throws if source has no view with this id or the view is not a TextView.
    target.tvTitleType = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tvTitleType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchAdapter.TextTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleType = null;
  }
}
