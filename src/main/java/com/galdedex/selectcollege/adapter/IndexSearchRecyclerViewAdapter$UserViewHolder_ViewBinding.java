/*
 * Binds seven views of a user search row to the holder by id and releases them on unbind; they
 * include the circular avatar, the swipe container and the add-friend text. The constructor has to
 * finish before the adapter reads any of these fields. unbind succeeds only once because it nulls
 * its target first.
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

public class IndexSearchRecyclerViewAdapter$UserViewHolder_ViewBinding implements Unbinder {
  private IndexSearchRecyclerViewAdapter.UserViewHolder target;

  @UiThread
  public IndexSearchRecyclerViewAdapter$UserViewHolder_ViewBinding(
      IndexSearchRecyclerViewAdapter.UserViewHolder target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.img_search_friend_head, "field 'ivHead'", WzhCircleImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_search_friend_name, "field 'tvPhone'", TextView.class);
    target.ivIsVip = Utils.findRequiredViewAsType(source, R.id.img_friend_vip, "field 'ivIsVip'", ImageView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.tv_title_type, "field 'type'", TextView.class);
    // The swipe container is looked up as the project's own view class, so the layout entry for
    // this id must be that class or a subclass.
    target.wsv = Utils.findRequiredViewAsType(source, R.id.wsv, "field 'wsv'", WzhSwipeView.class);
    target.tvAutograph = Utils.findRequiredViewAsType(source, R.id.tv_search_friend_autograph, "field 'tvAutograph'", TextView.class);
    target.tvAddFriend = Utils.findRequiredViewAsType(source, R.id.tv_add_friend, "field 'tvAddFriend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexSearchRecyclerViewAdapter.UserViewHolder target = this.target;
    // The target is copied into a local before the field is cleared, so the assignments below
    // still reach the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvPhone = null;
    target.ivIsVip = null;
    target.type = null;
    target.wsv = null;
    target.tvAutograph = null;
    target.tvAddFriend = null;
  }
}
