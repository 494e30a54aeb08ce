/*
 * Binds the second pay-password step. A check text view, an eye icon and an upload button send
 * debounced clicks to the activity's onClick, and a title TextView plus a PayPwdEditText are
 * stored for the activity. unbind clears the five activity fields and then the three listeners,
 * using its own copies of the clicked views.
 */
package com.galdedex.selectcollege.activity.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.view.PayPwdEditText;

public class SetPayPwd2Activity_ViewBinding implements Unbinder {
  private SetPayPwd2Activity target;

  /**
   * These are kept only for unbind, which needs the views after the activity's fields have been
   * nulled.
   */
  private View tvSpp2CheckView;
  private View ivSpp2EyeView;
  private View btnSpp2UploadView;

  @UiThread
  public SetPayPwd2Activity_ViewBinding(SetPayPwd2Activity target) {
    // Searches the window's decor view, which works only once the content view is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPayPwd2Activity_ViewBinding(final SetPayPwd2Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_spp2_check, "field 'tvSpp2Check' and method 'onClick'");
    target.tvSpp2Check = Utils.castView(view, R.id.tv_spp2_check, "field 'tvSpp2Check'", TextView.class);
    tvSpp2CheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_spp2_eye, "field 'ivSpp2Eye' and method 'onClick'");
    target.ivSpp2Eye = Utils.castView(view, R.id.iv_spp2_eye, "field 'ivSpp2Eye'", ImageView.class);
    ivSpp2EyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSpp2Title = Utils.findRequiredViewAsType(source, R.id.tv_spp2_title, "field 'tvSpp2Title'", TextView.class);
    // The view is cast to the app's PayPwdEditText type; if the id resolves to another widget
    // class, the lookup throws instead of returning the wrong type.
    target.petSpp2Pwd = Utils.findRequiredViewAsType(source, R.id.pet_spp2_pwd, "field 'petSpp2Pwd'", PayPwdEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_spp2_upload, "field 'btnSpp2Upload' and method 'onClick'");
    target.btnSpp2Upload = Utils.castView(view, R.id.btn_spp2_upload, "field 'btnSpp2Upload'", Button.class);
    btnSpp2UploadView = view;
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
    SetPayPwd2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields are cleared means a second call reaches the exception above
    // instead of clearing the fields twice.
    this.target = null;

    target.tvSpp2Check = null;
    target.ivSpp2Eye = null;
    target.tvSpp2Title = null;
    target.petSpp2Pwd = null;
    target.btnSpp2Upload = null;

    // Detaching here releases the final target captured by each listener.
    tvSpp2CheckView.setOnClickListener(null);
    tvSpp2CheckView = null;
    ivSpp2EyeView.setOnClickListener(null);
    ivSpp2EyeView = null;
    btnSpp2UploadView.setOnClickListener(null);
    btnSpp2UploadView = null;
  }
}
