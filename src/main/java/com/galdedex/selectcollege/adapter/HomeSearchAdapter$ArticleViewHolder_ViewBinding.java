/*
 * Connects an ArticleViewHolder to the views in its row layout: the constructor looks up each
 * required view by id and assigns it to the matching holder field, and unbind clears those fields
 * again. The constructor must run before unbind, and unbind may run only once per binding.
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

public class HomeSearchAdapter$ArticleViewHolder_ViewBinding implements Unbinder {
  private HomeSearchAdapter.ArticleViewHolder target;

  @UiThread
  public HomeSearchAdapter$ArticleViewHolder_ViewBinding(HomeSearchAdapter.ArticleViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws at once, with the quoted field name in its message, if source has no view
    // with this id or the view has another type.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_ha_img, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_ha_title, "field 'tvTitle'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.tv_title_type, "field 'type'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_item_ha_root, "field 'llRoot'", LinearLayout.class);
    target.tv_load_more = Utils.findRequiredViewAsType(source, R.id.tv_load_more, "field 'tv_load_more'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchAdapter.ArticleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.type = null;
    target.llRoot = null;
    target.tv_load_more = null;
  }
}
