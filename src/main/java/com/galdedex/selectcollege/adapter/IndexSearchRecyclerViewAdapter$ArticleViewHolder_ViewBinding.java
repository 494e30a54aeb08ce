/*
 * Binds the four views of an article search row onto the holder's fields, then clears them later.
 * The constructor looks up each view by its id inside the given row view and casts it to the
 * field's type. unbind drops every reference, and a second call to unbind throws.
 */
package com.galdedex.selectcollege.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class IndexSearchRecyclerViewAdapter$ArticleViewHolder_ViewBinding implements Unbinder {
  private IndexSearchRecyclerViewAdapter.ArticleViewHolder target;

  @UiThread
  public IndexSearchRecyclerViewAdapter$ArticleViewHolder_ViewBinding(
      IndexSearchRecyclerViewAdapter.ArticleViewHolder target, View source) {
    this.target = target;

    // A required lookup fails here, naming the quoted field, if the row view lacks this id.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_ha_img, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_ha_title, "field 'tvTitle'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.tv_title_type, "field 'type'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_item_ha_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexSearchRecyclerViewAdapter.ArticleViewHolder target = this.target;
    // A null target means unbind has already run, so a repeated call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.type = null;
    target.llRoot = null;
  }
}
