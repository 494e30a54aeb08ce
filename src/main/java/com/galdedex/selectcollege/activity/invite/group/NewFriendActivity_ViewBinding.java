/*
 * Connects NewFriendActivity's annotated fields to the views in its layout and sends taps on the
 * two tab rows to its onClick. The constructor looks up each view by id and fails with a message
 * naming the field when a view is absent or of the wrong type. unbind reverses this by clearing
 * the fields and listeners, and it may run only once.
 */
package com.galdedex.selectcollege.activity.invite.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class NewFriendActivity_ViewBinding implements Unbinder {
  private NewFriendActivity target;

  private View llNfFriendView;
  private View llNfGroupView;

  @UiThread
  public NewFriendActivity_ViewBinding(NewFriendActivity target) {
    // The window's decor view is used as the search root so every view of the content layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewFriendActivity_ViewBinding(final NewFriendActivity target, View source) {
    this.target = target;

    View view;
    // Each message names the field so a failed lookup points at the field it was meant for.
    target.tvNfFriendApply = Utils.findRequiredViewAsType(source, R.id.tv_nf_friend_apply, "field 'tvNfFriendApply'", TextView.class);
    target.tvNfGroupApply = Utils.findRequiredViewAsType(source, R.id.tv_nf_group_apply, "field 'tvNfGroupApply'", TextView.class);
    target.vpNfContent = Utils.findRequiredViewAsType(source, R.id.vp_nf_content, "field 'vpNfContent'", ViewPager.class);
    target.llNfTitle = Utils.findRequiredViewAsType(source, R.id.ll_nf_title, "field 'llNfTitle'", LinearLayout.class);
    target.flNfContent = Utils.findRequiredViewAsType(source, R.id.fl_nf_content, "field 'flNfContent'", FrameLayout.class);
    target.tvNfFriendCount = Utils.findRequiredViewAsType(source, R.id.tv_nf_friend_count, "field 'tvNfFriendCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_nf_friend, "field 'llNfFriend' and method 'onClick'");
    target.llNfFriend = Utils.castView(view, R.id.ll_nf_friend, "field 'llNfFriend'", LinearLayout.class);
    // Kept in its own field so unbind can later remove the listener it is about to receive.
    llNfFriendView = view;
    // ButterKnife's debouncing listener drops a second tap that arrives before the first has been
    // handled, so one tap switches the page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNfGroupCount = Utils.findRequiredViewAsType(source, R.id.tv_nf_group_count, "field 'tvNfGroupCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_nf_group, "field 'llNfGroup' and method 'onClick'");
    target.llNfGroup = Utils.castView(view, R.id.ll_nf_group, "field 'llNfGroup'", LinearLayout.class);
    llNfGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFriendActivity target = this.target;
    // A second call throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is nulled so the activity no longer refers to its views.
    target.tvNfFriendApply = null;
    target.tvNfGroupApply = null;
    target.vpNfContent = null;
    target.llNfTitle = null;
    target.flNfContent = null;
    target.tvNfFriendCount = null;
    target.llNfFriend = null;
    target.tvNfGroupCount = null;
    target.llNfGroup = null;

    // Removing the listeners drops the views' references back to the activity through
    // target.onClick.
    llNfFriendView.setOnClickListener(null);
    llNfFriendView = null;
    llNfGroupView.setOnClickListener(null);
    llNfGroupView = null;
  }
}
