/*
 * Binds MainActivity's bottom bar, its five tab holders, the invite counter, the friend red dot,
 * and the friend title row with its two tabs. Clicks on eight views are routed to the activity's
 * onViewClicked(View). Every clickable view is also kept in a field of this object, so unbind()
 * can remove its listener after the eleven activity fields are nulled. A missing id or a wrong
 * widget type throws during construction, naming the field or method in the message.
 */
package com.galdedex.selectcollege.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * These five hold the bottom tab holders as plain View and are used only to detach listeners in
   * unbind().
   */
  private View flMainHomeView;
  private View flMainVolunteerView;
  private View flMainInviteView;
  private View flMainFriendView;
  private View flMainMineView;

  private View tvMainFriendCircleView;

  private View tvMainFriendTravelView;

  /**
   * The publish view has no field on the activity, so this is the only reference the binding keeps
   * to it.
   */
  private View tvMainFriendPublishView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Decor-view root: every id below must be in the activity's inflated layout, so this cannot
    // run before setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.llMainBottom = Utils.findRequiredViewAsType(source, R.id.ll_main_bottom, "field 'llMainBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_main_home, "field 'flMainHome' and method 'onViewClicked'");
    target.flMainHome = Utils.castView(view, R.id.fl_main_home, "field 'flMainHome'", FrameLayout.class);
    flMainHomeView = view;
    // All eight listeners call onViewClicked, which branches on p0.getId(); a new clickable id
    // needs a case there too, or it falls through to the home tab.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_main_volunteer, "field 'flMainVolunteer' and method 'onViewClicked'");
    target.flMainVolunteer = Utils.castView(view, R.id.fl_main_volunteer, "field 'flMainVolunteer'", FrameLayout.class);
    flMainVolunteerView = view;
    // DebouncingOnClickListener shares its enabled flag across all instances, so a tap on any
    // bound view is dropped if it arrives before the previous tap's posted reset has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_main_invite, "field 'flMainInvite' and method 'onViewClicked'");
    target.flMainInvite = Utils.castView(view, R.id.fl_main_invite, "field 'flMainInvite'", FrameLayout.class);
    flMainInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_main_friend, "field 'flMainFriend' and method 'onViewClicked'");
    target.flMainFriend = Utils.castView(view, R.id.fl_main_friend, "field 'flMainFriend'", FrameLayout.class);
    flMainFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_main_mine, "field 'flMainMine' and method 'onViewClicked'");
    target.flMainMine = Utils.castView(view, R.id.fl_main_mine, "field 'flMainMine'", FrameLayout.class);
    flMainMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMainInviteCount = Utils.findRequiredViewAsType(source, R.id.tv_main_invite_count, "field 'tvMainInviteCount'", TextView.class);
    // vMainFriendDot is bound as a plain View, so no castView type check is made for it.
    target.vMainFriendDot = Utils.findRequiredView(source, R.id.v_main_friend_dot, "field 'vMainFriendDot'");
    target.llMainFriendTitle = Utils.findRequiredViewAsType(source, R.id.ll_main_friend_title, "field 'llMainFriendTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_main_friend_circle, "field 'tvMainFriendCircle' and method 'onViewClicked'");
    target.tvMainFriendCircle = Utils.castView(view, R.id.tv_main_friend_circle, "field 'tvMainFriendCircle'", TextView.class);
    tvMainFriendCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_friend_travel, "field 'tvMainFriendTravel' and method 'onViewClicked'");
    target.tvMainFriendTravel = Utils.castView(view, R.id.tv_main_friend_travel, "field 'tvMainFriendTravel'", TextView.class);
    tvMainFriendTravelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description names only the method because no field receives this view; the lookup still
    // throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_main_friend_publish, "method 'onViewClicked'");
    tvMainFriendPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target first makes a second unbind() throw instead of touching views that are
    // already cleared.
    this.target = null;

    target.llMainBottom = null;
    target.flMainHome = null;
    target.flMainVolunteer = null;
    target.flMainInvite = null;
    target.flMainFriend = null;
    target.flMainMine = null;
    target.tvMainInviteCount = null;
    target.vMainFriendDot = null;
    target.llMainFriendTitle = null;
    target.tvMainFriendCircle = null;
    target.tvMainFriendTravel = null;

    // Removing the listeners drops the reference to the activity that each anonymous class holds
    // through the captured final target.
    flMainHomeView.setOnClickListener(null);
    flMainHomeView = null;
    flMainVolunteerView.setOnClickListener(null);
    flMainVolunteerView = null;
    flMainInviteView.setOnClickListener(null);
    flMainInviteView = null;
    flMainFriendView.setOnClickListener(null);
    flMainFriendView = null;
    flMainMineView.setOnClickListener(null);
    flMainMineView = null;
    tvMainFriendCircleView.setOnClickListener(null);
    tvMainFriendCircleView = null;
    tvMainFriendTravelView.setOnClickListener(null);
    tvMainFriendTravelView = null;
    // The publish view is detached here too, even though it never had an activity field.
    tvMainFriendPublishView.setOnClickListener(null);
    tvMainFriendPublishView = null;
  }
}
