/*
 * Binds each view field of GroupDetailsActivity to its view in the layout, and releases them
 * again. The one-argument constructor uses the window's decor view as the search root and
 * delegates to the two-argument one, which looks up every field by id. unbind nulls the same
 * fields and may run only once.
 */
package com.galdedex.selectcollege.activity.agree;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhCircleImageView;

public class GroupDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private GroupDetailsActivity target;

  @UiThread
  public GroupDetailsActivity_ViewBinding(GroupDetailsActivity target) {
    // The decor view is the root of the whole window, so the lookups search every view in it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailsActivity_ViewBinding(GroupDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the string
    // names the field in that error.
    target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
    target.ll_group_head = Utils.findRequiredViewAsType(source, R.id.ll_group_head, "field 'll_group_head'", LinearLayout.class);
    target.img_group_head = Utils.findRequiredViewAsType(source, R.id.img_group_head, "field 'img_group_head'", WzhCircleImageView.class);
    target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    target.ll_group_members = Utils.findRequiredViewAsType(source, R.id.ll_group_members, "field 'll_group_members'", LinearLayout.class);
    target.tv_group_members = Utils.findRequiredViewAsType(source, R.id.tv_group_members, "field 'tv_group_members'", TextView.class);
    target.tv_apple_group = Utils.findRequiredViewAsType(source, R.id.tv_apple_group, "field 'tv_apple_group'", TextView.class);
    target.ll_group_main = Utils.findRequiredViewAsType(source, R.id.ll_group_main, "field 'll_group_main'", LinearLayout.class);
    target.img_apple_group_main_head = Utils.findRequiredViewAsType(source, R.id.img_apple_group_main_head, "field 'img_apple_group_main_head'", ImageView.class);
    target.tv_apple_group_main_name = Utils.findRequiredViewAsType(source, R.id.tv_apple_group_main_name, "field 'tv_apple_group_main_name'", TextView.class);
    target.ll_group_notes = Utils.findRequiredViewAsType(source, R.id.ll_group_notes, "field 'll_group_notes'", LinearLayout.class);
    target.tv_group_notes = Utils.findRequiredViewAsType(source, R.id.tv_group_notes, "field 'tv_group_notes'", TextView.class);
    target.ll_group_qp_code = Utils.findRequiredViewAsType(source, R.id.ll_group_qp_code, "field 'll_group_qp_code'", LinearLayout.class);
    target.ll_group_message_set = Utils.findRequiredViewAsType(source, R.id.ll_group_message_set, "field 'll_group_message_set'", LinearLayout.class);
    target.img_group_message_set = Utils.findRequiredViewAsType(source, R.id.img_group_message_set, "field 'img_group_message_set'", ImageView.class);
    target.ll_group_complaint = Utils.findRequiredViewAsType(source, R.id.ll_group_complaint, "field 'll_group_complaint'", LinearLayout.class);
    target.bt_group_out = Utils.findRequiredViewAsType(source, R.id.bt_group_out, "field 'bt_group_out'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailsActivity target = this.target;
    // A second call throws instead of silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above catches any later call.
    this.target = null;

    // After this the activity no longer holds its views, and any use of these fields finds null.
    target.flList = null;
    target.ll_group_head = null;
    target.img_group_head = null;
    target.tv_group_name = null;
    target.ll_group_members = null;
    target.tv_group_members = null;
    target.tv_apple_group = null;
    target.ll_group_main = null;
    target.img_apple_group_main_head = null;
    target.tv_apple_group_main_name = null;
    target.ll_group_notes = null;
    target.tv_group_notes = null;
    target.ll_group_qp_code = null;
    target.ll_group_message_set = null;
    target.img_group_message_set = null;
    target.ll_group_complaint = null;
    target.bt_group_out = null;
  }
}
