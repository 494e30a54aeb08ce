/*
 * Connects the six views of a school search row to the holder's fields, looking each one up by id
 * in the row view; these include the clickable card and the section header text. Every lookup is
 * required, so a layout missing any of these ids fails at construction. unbind reverses the
 * assignments once and throws if called again.
 */
package com.galdedex.selectcollege.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class IndexSearchRecyclerViewAdapter$SchoolViewHolder_ViewBinding implements Unbinder {
  private IndexSearchRecyclerViewAdapter.SchoolViewHolder target;

  @UiThread
  public IndexSearchRecyclerViewAdapter$SchoolViewHolder_ViewBinding(
      IndexSearchRecyclerViewAdapter.SchoolViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_as_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_item_as_type, "field 'tvType'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_item_as_address, "field 'tvAddress'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_as_icon, "field 'ivIcon'", ImageView.class);
    // The adapter later sets a click listener on this card, so the layout entry for this id has to
    // be a CardView.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cv_item_all_school, "field 'cardView'", CardView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.tv_title_type, "field 'type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexSearchRecyclerViewAdapter.SchoolViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvType = null;
    target.tvAddress = null;
    target.ivIcon = null;
    target.cardView = null;
    target.type = null;
  }
}
