/*
 * Wires the expert profile screen's views into ExpertMineFragment. The constructor looks up each
 * view by id in the given source view, casts it to the field's type and stores it on the fragment.
 * It also attaches a click listener to seven of those views, and every listener calls the same
 * target.onClick(View), so that method must tell the clicks apart by the view it receives. The
 * numbered View fields keep those seven views so that unbind can detach their listeners. The
 * binding must be built after the layout is inflated, and unbind may run only once per binding.
 */
package com.galdedex.selectcollege.fragment.mine.expert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhItemEnterView;

public class ExpertMineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private ExpertMineFragment target;

  private View view2131297375;

  private View view2131297854;

  private View view2131297852;

  private View view2131297853;

  private View view2131296381;

  private View view2131296599;

  private View view2131296598;

  /**
   * Runs on the UI thread, and source must be the inflated root holding every id used below. Each
   * required lookup or cast throws an IllegalStateException quoting its description string when
   * the id is absent or the view has another type.
   */
  @UiThread
  public ExpertMineFragment_ViewBinding(final ExpertMineFragment target, View source) {
    this.target = target;

    target.ivExpertBg = Utils.findRequiredViewAsType(source, R.id.iv_expert_bg, "field 'ivExpertBg'", ImageView.class);
    // Reused for each clickable view: the view is found, cast for the field, then kept in its own
    // field before the listener is attached.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_em_mine, "field 'tvEmMine' and method 'onClick'");
    target.tvEmMine = Utils.castView(view, R.id.tv_em_mine, "field 'tvEmMine'", TextView.class);
    view2131297375 = view;
    // The debouncing listener ignores a click that arrives before the main thread has handled the
    // previous one, across all such listeners. It passes the clicked view on so onClick can branch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEmMoney = Utils.findRequiredViewAsType(source, R.id.tv_em_money, "field 'tvEmMoney'", TextView.class);
    target.tvEmOrder = Utils.findRequiredViewAsType(source, R.id.tv_em_order, "field 'tvEmOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wie_em_wallet, "field 'wieEmWallet' and method 'onClick'");
    target.wieEmWallet = Utils.castView(view, R.id.wie_em_wallet, "field 'wieEmWallet'", WzhItemEnterView.class);
    view2131297854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wie_em_com, "field 'wieEmCom' and method 'onClick'");
    target.wieEmCom = Utils.castView(view, R.id.wie_em_com, "field 'wieEmCom'", WzhItemEnterView.class);
    view2131297852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEdPay = Utils.findRequiredViewAsType(source, R.id.tv_ed_pay, "field 'tvEdPay'", TextView.class);
    target.tvEmCost = Utils.findRequiredViewAsType(source, R.id.tv_em_cost, "field 'tvEmCost'", TextView.class);
    target.tvEdTime = Utils.findRequiredViewAsType(source, R.id.tv_ed_time, "field 'tvEdTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wie_em_protocol, "field 'wieEmProtocol' and method 'onClick'");
    target.wieEmProtocol = Utils.castView(view, R.id.wie_em_protocol, "field 'wieEmProtocol'", WzhItemEnterView.class);
    view2131297853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_em_avatar, "field 'civEmAvatar' and method 'onClick'");
    target.civEmAvatar = Utils.castView(view, R.id.civ_em_avatar, "field 'civEmAvatar'", WzhCircleImageView.class);
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEmName = Utils.findRequiredViewAsType(source, R.id.tv_em_name, "field 'tvEmName'", TextView.class);
    target.nsvEmContent = Utils.findRequiredViewAsType(source, R.id.nsv_em_content, "field 'nsvEmContent'", NestedScrollView.class);
    target.ivFmTitle = Utils.findRequiredViewAsType(source, R.id.iv_fm_title, "field 'ivFmTitle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_fm_setting, "field 'ivFmSetting' and method 'onClick'");
    target.ivFmSetting = Utils.castView(view, R.id.iv_fm_setting, "field 'ivFmSetting'", ImageView.class);
    view2131296599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fm_msg, "field 'ivFmMsg' and method 'onClick'");
    target.ivFmMsg = Utils.castView(view, R.id.iv_fm_msg, "field 'ivFmMsg'", ImageView.class);
    view2131296598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMainMineCount = Utils.findRequiredViewAsType(source, R.id.tv_main_mine_count, "field 'tvMainMineCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local and nulls the field before clearing anything, so a repeated
    // call hits the IllegalStateException instead of touching cleared views.
    ExpertMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the fragment no longer holds views after its layout is gone;
    // code in the fragment that reads these fields afterwards sees null.
    target.ivExpertBg = null;
    target.tvEmMine = null;
    target.tvEmMoney = null;
    target.tvEmOrder = null;
    target.wieEmWallet = null;
    target.wieEmCom = null;
    target.tvEdPay = null;
    target.tvEmCost = null;
    target.tvEdTime = null;
    target.wieEmProtocol = null;
    target.civEmAvatar = null;
    target.tvEmName = null;
    target.nsvEmContent = null;
    target.ivFmTitle = null;
    target.ivFmSetting = null;
    target.ivFmMsg = null;
    target.tvMainMineCount = null;

    // Detaches the seven click listeners, each of which captured the fragment, then drops the
    // stored views.
    view2131297375.setOnClickListener(null);
    view2131297375 = null;
    view2131297854.setOnClickListener(null);
    view2131297854 = null;
    view2131297852.setOnClickListener(null);
    view2131297852 = null;
    view2131297853.setOnClickListener(null);
    view2131297853 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
    view2131296599.setOnClickListener(null);
    view2131296599 = null;
    view2131296598.setOnClickListener(null);
    view2131296598 = null;
  }
}
