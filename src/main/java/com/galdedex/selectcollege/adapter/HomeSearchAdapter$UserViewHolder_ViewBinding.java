/*
 * Assigns the eight view fields of a UserViewHolder, among them a circular avatar image and a
 * swipe container, from its row layout, and clears them on unbind. The constructor must run before
 * the adapter touches any of these fields, and after unbind the binding cannot be used again.
 */
package com.galdedex.selectcollege.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.view.WzhSwipeView;
import com.galdedex.wzh_lib.view.WzhCircleImageView;

public class HomeSearchAdapter$UserViewHolder_ViewBinding implements Unbinder {
  private HomeSearchAdapter.UserViewHolder target;

  @UiThread
  public HomeSearchAdapter$UserViewHolder_ViewBinding(HomeSearchAdapter.UserViewHolder target,
      View source) {
    this.target = target;

    // The avatar is looked up as WzhCircleImageView, so a plain ImageView at this id would fail
    // the type check and throw.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.img_search_friend_head, "field 'ivHead'", WzhCircleImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_search_friend_name, "field 'tvPhone'", TextView.class);
    target.ivIsVip = Utils.findRequiredViewAsType(source, R.id.img_friend_vip, "field 'ivIsVip'", ImageView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.tv_title_type, "field 'type'", TextView.class);
    target.wsv = Utils.findRequiredViewAsType(source, R.id.wsv, "field 'wsv'", WzhSwipeView.class);
    target.tvAutograph = Utils.findRequiredViewAsType(source, R.id.tv_search_friend_autograph, "field 'tvAutograph'", TextView.class);
    target.tvAddFriend = Utils.findRequiredViewAsType(source, R.id.tv_add_friend, "field 'tvAddFriend'", TextView.class);
    target.tv_load_more = Utils.findRequiredViewAsType(source, R.id.tv_load_more, "field 'tv_load_more'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and then nulling the target makes a repeated unbind throw rather than clear the
    // fields twice.
    HomeSearchAdapter.UserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the holder outlive its views without keeping them
    // reachable.
    target.ivHead = null;
    target.tvPhone = null;
    target.ivIsVip = null;
    target.type = null;
    target.wsv = null;
    target.tvAutograph = null;
    target.tvAddFriend = null;
    target.tv_load_more = null;
  }
}
