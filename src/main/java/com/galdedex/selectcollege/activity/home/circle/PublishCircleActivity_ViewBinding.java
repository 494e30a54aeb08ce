/*
 * Binds PublishCircleActivity's title and content inputs, its placeholder and preview images, its
 * image counter and its image-picking row onto the activity's fields. Clicks on that row are
 * routed to the activity's onClick. unbind clears those fields and the row's listener, and throws
 * if it is called twice.
 */
package com.galdedex.selectcollege.activity.home.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class PublishCircleActivity_ViewBinding implements Unbinder {
  private PublishCircleActivity target;

  /**
   * The image row, kept so that unbind can remove its listener.
   */
  private View view2131689867;

  @UiThread
  public PublishCircleActivity_ViewBinding(PublishCircleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishCircleActivity_ViewBinding(final PublishCircleActivity target, View source) {
    this.target = target;

    View view;
    target.etPcTitle = Utils.findRequiredViewAsType(source, R.id.et_pc_title, "field 'etPcTitle'", EditText.class);
    target.etPcContent = Utils.findRequiredViewAsType(source, R.id.et_pc_content, "field 'etPcContent'", EditText.class);
    target.ivPcDefaultImg = Utils.findRequiredViewAsType(source, R.id.iv_pc_default_img, "field 'ivPcDefaultImg'", ImageView.class);
    target.ivPcImg = Utils.findRequiredViewAsType(source, R.id.iv_pc_img, "field 'ivPcImg'", ImageView.class);
    // Only the image row gets a click listener here. The submit text in the title bar is not bound
    // by this class.
    view = Utils.findRequiredView(source, R.id.ll_pc_img, "field 'llPcImg' and method 'onClick'");
    target.llPcImg = Utils.castView(view, R.id.ll_pc_img, "field 'llPcImg'", LinearLayout.class);
    view2131689867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPcImgNum = Utils.findRequiredViewAsType(source, R.id.tv_pc_img_num, "field 'tvPcImgNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishCircleActivity target = this.target;
    // The target is nulled before the fields are cleared, so any later call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPcTitle = null;
    target.etPcContent = null;
    target.ivPcDefaultImg = null;
    target.ivPcImg = null;
    target.llPcImg = null;
    target.tvPcImgNum = null;

    view2131689867.setOnClickListener(null);
    view2131689867 = null;
  }
}
