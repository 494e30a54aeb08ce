/*
 * Fills the two text views of a profession search row, the name and the section header, from the
 * row view by id. unbind nulls them again, and it can run only once for each binding.
 */
package com.galdedex.selectcollege.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class IndexSearchRecyclerViewAdapter$ProfessionViewHolder_ViewBinding implements Unbinder {
  private IndexSearchRecyclerViewAdapter.ProfessionViewHolder target;

  @UiThread
  public IndexSearchRecyclerViewAdapter$ProfessionViewHolder_ViewBinding(
      IndexSearchRecyclerViewAdapter.ProfessionViewHolder target, View source) {
    this.target = target;

    target.tvPro = Utils.findRequiredViewAsType(source, R.id.tv_item_index_search_pro, "field 'tvPro'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.tv_title_type, "field 'type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexSearchRecyclerViewAdapter.ProfessionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is cleared before the fields, so a second unbind reaches the null check above
    // and throws.
    this.target = null;

    target.tvPro = null;
    target.type = null;
  }
}
