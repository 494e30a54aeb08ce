/*
 * Fills the seven view fields of a SchoolViewHolder from the views in its row, including the card
 * used as the click target, and empties them again on unbind. A binding holds its target until
 * unbind; after that it refers to nothing and rejects further unbind calls.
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

public class HomeSearchAdapter$SchoolViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the holder; whether it is null is what marks the binding as
   * already unbound.
   */
  private HomeSearchAdapter.SchoolViewHolder target;

  @UiThread
  public HomeSearchAdapter$SchoolViewHolder_ViewBinding(HomeSearchAdapter.SchoolViewHolder target,
      View source) {
    this.target = target;

    // tv_title_type and tv_load_more have the same ids in the other search rows, so the same
    // lookups appear in each holder's binding.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_as_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_item_as_type, "field 'tvType'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_item_as_address, "field 'tvAddress'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_as_icon, "field 'ivIcon'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cv_item_all_school, "field 'cardView'", CardView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.tv_title_type, "field 'type'", TextView.class);
    target.tv_load_more = Utils.findRequiredViewAsType(source, R.id.tv_load_more, "field 'tv_load_more'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchAdapter.SchoolViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvType = null;
    target.tvAddress = null;
    target.ivIcon = null;
    target.cardView = null;
    target.type = null;
    target.tv_load_more = null;
  }
}
