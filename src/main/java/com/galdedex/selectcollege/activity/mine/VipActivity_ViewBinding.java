/*
 * Connects VipActivity's annotated fields to the views in its layout and sends clicks on the
 * open/renew button to onClick. Every view is required, so a missing id or wrong type throws while
 * binding. Only the button is stored, so unbind can detach its listener after clearing the fields.
 */
package com.galdedex.selectcollege.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.view.VipAvatarView;
import com.galdedex.wzh_lib.view.WzhCircleImageView;

public class VipActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; nulled by unbind so a repeat call is detected.
   */
  private VipActivity target;

  /**
   * Open/renew button, kept for listener removal.
   */
  private View view2131690006;

  @UiThread
  public VipActivity_ViewBinding(VipActivity target) {
    // Uses the decor view so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipActivity_ViewBinding(final VipActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_vip_open, "field 'btnVipOpen' and method 'onClick'");
    target.btnVipOpen = Utils.castView(view, R.id.btn_vip_open, "field 'btnVipOpen'", Button.class);
    view2131690006 = view;
    // Debounced so quick repeat taps do not open the payment screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The circle image is bound here, although setVipDetail draws the avatar through the
    // VipAvatarView's own avatar view.
    target.civVipAvatar = Utils.findRequiredViewAsType(source, R.id.civ_vip_avatar, "field 'civVipAvatar'", WzhCircleImageView.class);
    target.tvVipTip = Utils.findRequiredViewAsType(source, R.id.tv_vip_tip, "field 'tvVipTip'", TextView.class);
    target.tvVipName = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'tvVipName'", TextView.class);
    target.tvVipDate = Utils.findRequiredViewAsType(source, R.id.tv_vip_date, "field 'tvVipDate'", TextView.class);
    target.llVipUser = Utils.findRequiredViewAsType(source, R.id.ll_vip_user, "field 'llVipUser'", LinearLayout.class);
    target.vavAvatar = Utils.findRequiredViewAsType(source, R.id.vav_avatar, "field 'vavAvatar'", VipAvatarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipActivity target = this.target;
    // Clearing twice is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnVipOpen = null;
    target.civVipAvatar = null;
    target.tvVipTip = null;
    target.tvVipName = null;
    target.tvVipDate = null;
    target.llVipUser = null;
    target.vavAvatar = null;

    // Detaching the listener drops the button's reference back to the activity.
    view2131690006.setOnClickListener(null);
    view2131690006 = null;
  }
}
