package com.galdedex.selectcollege.activity.mine.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhItemEnterView;

public class MineMsgActivity_ViewBinding implements Unbinder {
  private MineMsgActivity target;

  private View wieMmNameView;
  private View wieMmGenderView;
  private View wieMmAddressView;
  private View wieMmLabelView;
  private View rlMmAvatarView;
  private View rlMyQrCodeView;
  private View rlMmEAvatarView;
  private View wieMmENameView;
  private View wieMmEGenderView;
  private View wieMmELabelView;

  @UiThread
  public MineMsgActivity_ViewBinding(MineMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineMsgActivity_ViewBinding(final MineMsgActivity target, View source) {
    this.target = target;

    View view;
    target.civMmAvatar = Utils.findRequiredViewAsType(source, R.id.civ_mm_avatar, "field 'civMmAvatar'", WzhCircleImageView.class);
    target.civMmEAvatar = Utils.findRequiredViewAsType(source, R.id.civ_mm_e_avatar, "field 'civMmEAvatar'", WzhCircleImageView.class);
    view = Utils.findRequiredView(source, R.id.wie_mm_name, "field 'wieMmName' and method 'onClick'");
    target.wieMmName = Utils.castView(view, R.id.wie_mm_name, "field 'wieMmName'", WzhItemEnterView.class);
    wieMmNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.wieMmPhone = Utils.findRequiredViewAsType(source, R.id.wie_mm_phone, "field 'wieMmPhone'", WzhItemEnterView.class);
    view = Utils.findRequiredView(source, R.id.wie_mm_gender, "field 'wieMmGender' and method 'onClick'");
    target.wieMmGender = Utils.castView(view, R.id.wie_mm_gender, "field 'wieMmGender'", WzhItemEnterView.class);
    wieMmGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wie_mm_address, "field 'wieMmAddress' and method 'onClick'");
    target.wieMmAddress = Utils.castView(view, R.id.wie_mm_address, "field 'wieMmAddress'", WzhItemEnterView.class);
    wieMmAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.wieMmSchool = Utils.findRequiredViewAsType(source, R.id.wie_mm_school, "field 'wieMmSchool'", WzhItemEnterView.class);
    target.wieMmUserType = Utils.findRequiredViewAsType(source, R.id.wie_mm_user_type, "field 'wieMmUserType'", WzhItemEnterView.class);
    view = Utils.findRequiredView(source, R.id.wie_mm_label, "field 'wieMmLabel' and method 'onClick'");
    target.wieMmLabel = Utils.castView(view, R.id.wie_mm_label, "field 'wieMmLabel'", WzhItemEnterView.class);
    wieMmLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivMineRight = Utils.findRequiredViewAsType(source, R.id.iv_mine_right, "field 'ivMineRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_mm_avatar, "field 'rlMmAvatar' and method 'onClick'");
    target.rlMmAvatar = Utils.castView(view, R.id.rl_mm_avatar, "field 'rlMmAvatar'", RelativeLayout.class);
    rlMmAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_qr_code, "field 'rlMyQrCode' and method 'onClick'");
    target.rlMyQrCode = Utils.castView(view, R.id.rl_my_qr_code, "field 'rlMyQrCode'", RelativeLayout.class);
    rlMyQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llMmUser = Utils.findRequiredViewAsType(source, R.id.ll_mm_user, "field 'llMmUser'", LinearLayout.class);
    target.llMmExpert = Utils.findRequiredViewAsType(source, R.id.ll_mm_expert, "field 'llMmExpert'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_mm_e_avatar, "field 'rlMmEAvatar' and method 'onClick'");
    target.rlMmEAvatar = Utils.castView(view, R.id.rl_mm_e_avatar, "field 'rlMmEAvatar'", RelativeLayout.class);
    rlMmEAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wie_mm_e_name, "field 'wieMmEName' and method 'onClick'");
    target.wieMmEName = Utils.castView(view, R.id.wie_mm_e_name, "field 'wieMmEName'", WzhItemEnterView.class);
    wieMmENameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wie_mm_e_gender, "field 'wieMmEGender' and method 'onClick'");
    target.wieMmEGender = Utils.castView(view, R.id.wie_mm_e_gender, "field 'wieMmEGender'", WzhItemEnterView.class);
    wieMmEGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wie_mm_e_label, "field 'wieMmELabel' and method 'onClick'");
    target.wieMmELabel = Utils.castView(view, R.id.wie_mm_e_label, "field 'wieMmELabel'", WzhItemEnterView.class);
    wieMmELabelView = view;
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
    MineMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civMmAvatar = null;
    target.civMmEAvatar = null;
    target.wieMmName = null;
    target.wieMmPhone = null;
    target.wieMmGender = null;
    target.wieMmAddress = null;
    target.wieMmSchool = null;
    target.wieMmUserType = null;
    target.wieMmLabel = null;
    target.ivMineRight = null;
    target.rlMmAvatar = null;
    target.rlMyQrCode = null;
    target.llMmUser = null;
    target.llMmExpert = null;
    target.rlMmEAvatar = null;
    target.wieMmEName = null;
    target.wieMmEGender = null;
    target.wieMmELabel = null;

    wieMmNameView.setOnClickListener(null);
    wieMmNameView = null;
    wieMmGenderView.setOnClickListener(null);
    wieMmGenderView = null;
    wieMmAddressView.setOnClickListener(null);
    wieMmAddressView = null;
    wieMmLabelView.setOnClickListener(null);
    wieMmLabelView = null;
    rlMmAvatarView.setOnClickListener(null);
    rlMmAvatarView = null;
    rlMyQrCodeView.setOnClickListener(null);
    rlMyQrCodeView = null;
    rlMmEAvatarView.setOnClickListener(null);
    rlMmEAvatarView = null;
    wieMmENameView.setOnClickListener(null);
    wieMmENameView = null;
    wieMmEGenderView.setOnClickListener(null);
    wieMmEGenderView = null;
    wieMmELabelView.setOnClickListener(null);
    wieMmELabelView = null;
  }
}
