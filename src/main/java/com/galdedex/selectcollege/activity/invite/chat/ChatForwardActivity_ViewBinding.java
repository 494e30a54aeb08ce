/*
 * Connects ChatForwardActivity to its layout. It looks up the friend row, the group row and the
 * content frame in the given root view, stores them in the activity's fields, and sends clicks on
 * both rows to the activity's onClick. unbind undoes this by clearing the fields and the two
 * listeners.
 */
package com.galdedex.selectcollege.activity.invite.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhItemEnterView;

public class ChatForwardActivity_ViewBinding implements Unbinder {
  private ChatForwardActivity target;

  /**
   * The two clickable rows are kept here as well as in the activity, so unbind can still detach
   * their listeners after the activity fields are nulled.
   */
  private View wieCfFriendView;

  private View wieCfGroupView;

  @UiThread
  public ChatForwardActivity_ViewBinding(ChatForwardActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatForwardActivity_ViewBinding(final ChatForwardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given field and method names if the layout lacks the id. The
    // result is then cast separately so the untyped view can also be kept and given a listener.
    view = Utils.findRequiredView(source, R.id.wie_cf_friend, "field 'wieCfFriend' and method 'onClick'");
    target.wieCfFriend = Utils.castView(view, R.id.wie_cf_friend, "field 'wieCfFriend'", WzhItemEnterView.class);
    wieCfFriendView = view;
    // The debouncing wrapper drops a repeat tap that arrives before the first one is handled, so a
    // quick double tap forwards a single click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wie_cf_group, "field 'wieCfGroup' and method 'onClick'");
    target.wieCfGroup = Utils.castView(view, R.id.wie_cf_group, "field 'wieCfGroup'", WzhItemEnterView.class);
    wieCfGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flCfContent = Utils.findRequiredViewAsType(source, R.id.fl_cf_content, "field 'flCfContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatForwardActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wieCfFriend = null;
    target.wieCfGroup = null;
    target.flCfContent = null;

    wieCfFriendView.setOnClickListener(null);
    wieCfFriendView = null;
    wieCfGroupView.setOnClickListener(null);
    wieCfGroupView = null;
  }
}
