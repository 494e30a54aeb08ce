/*
 * Binds the single title text view of a header row by id and clears it on unbind, which throws if
 * called a second time.
 */
package com.galdedex.selectcollege.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class IndexSearchRecyclerViewAdapter$TextTitleViewHolder_ViewBinding implements Unbinder {
  private IndexSearchRecyclerViewAdapter.TextTitleViewHolder target;

  @UiThread
  public IndexSearchRecyclerViewAdapter$TextTitleViewHolder_ViewBinding(
      IndexSearchRecyclerViewAdapter.TextTitleViewHolder target, View source) {
    this.target = target;

    // The row view must hold this id as a TextView, otherwise the required lookup fails here.
    target.tvTitleType = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tvTitleType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexSearchRecyclerViewAdapter.TextTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleType = null;
  }
}
