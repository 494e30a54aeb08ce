/*
 * Assigns a ProfessionViewHolder's three view fields from its row layout when constructed and sets
 * them back to null on unbind, which may be called only once.
 */
package com.galdedex.selectcollege.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class HomeSearchAdapter$ProfessionViewHolder_ViewBinding implements Unbinder {
  private HomeSearchAdapter.ProfessionViewHolder target;

  @UiThread
  public HomeSearchAdapter$ProfessionViewHolder_ViewBinding(
      HomeSearchAdapter.ProfessionViewHolder target, View source) {
    this.target = target;

    // A missing or wrongly typed view fails here with an exception that names the field.
    target.tvPro = Utils.findRequiredViewAsType(source, R.id.tv_item_index_search_pro, "field 'tvPro'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.tv_title_type, "field 'type'", TextView.class);
    target.tv_load_more = Utils.findRequiredViewAsType(source, R.id.tv_load_more, "field 'tv_load_more'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchAdapter.ProfessionViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPro = null;
    target.type = null;
    target.tv_load_more = null;
  }
}
