/*
 * Binds the activity's views for Butter Knife. The constructor looks up each bound view by id
 * under the source view and assigns it to the activity's field. It routes the back and collect
 * buttons to onClick through debouncing listeners. unbind nulls those fields and detaches the
 * listeners, and a second call throws.
 */
package com.galdedex.selectcollege.activity.home.school;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class SchoolDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private SchoolDetailActivity target;

  /**
   * Kept so unbind can remove the click listeners it set on these views.
   */
  private View ivSdBackView;
  private View ivSdCollectView;

  @UiThread
  public SchoolDetailActivity_ViewBinding(SchoolDetailActivity target) {
    // With no source given, the search root is the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolDetailActivity_ViewBinding(final SchoolDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description names the field and method for
    // that error.
    view = Utils.findRequiredView(source, R.id.iv_sd_back, "field 'ivSdBack' and method 'onClick'");
    target.ivSdBack = Utils.castView(view, R.id.iv_sd_back, "field 'ivSdBack'", ImageView.class);
    ivSdBackView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sd_collect, "field 'ivSdCollect' and method 'onClick'");
    target.ivSdCollect = Utils.castView(view, R.id.iv_sd_collect, "field 'ivSdCollect'", ImageView.class);
    ivSdCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step, failing if the view is
    // missing or of another type.
    target.ivSdAvatar = Utils.findRequiredViewAsType(source, R.id.iv_sd_avatar, "field 'ivSdAvatar'", ImageView.class);
    target.tvSdName = Utils.findRequiredViewAsType(source, R.id.tv_sd_name, "field 'tvSdName'", TextView.class);
    target.tvSdLevel = Utils.findRequiredViewAsType(source, R.id.tv_sd_level, "field 'tvSdLevel'", TextView.class);
    target.tlSdTitle = Utils.findRequiredViewAsType(source, R.id.tl_sd_title, "field 'tlSdTitle'", TabLayout.class);
    target.vpSdContent = Utils.findRequiredViewAsType(source, R.id.vp_sd_content, "field 'vpSdContent'", ViewPager.class);
    target.tvSd985 = Utils.findRequiredViewAsType(source, R.id.tv_sd_985, "field 'tvSd985'", TextView.class);
    target.tvSd211 = Utils.findRequiredViewAsType(source, R.id.tv_sd_211, "field 'tvSd211'", TextView.class);
    target.flSdContent = Utils.findRequiredViewAsType(source, R.id.fl_sd_content, "field 'flSdContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolDetailActivity target = this.target;
    // Guards against a second unbind; the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSdBack = null;
    target.ivSdCollect = null;
    target.ivSdAvatar = null;
    target.tvSdName = null;
    target.tvSdLevel = null;
    target.tlSdTitle = null;
    target.vpSdContent = null;
    target.tvSd985 = null;
    target.tvSd211 = null;
    target.flSdContent = null;

    // Detaching the listeners stops the views from keeping the old activity reachable through the
    // anonymous listeners.
    ivSdBackView.setOnClickListener(null);
    ivSdBackView = null;
    ivSdCollectView.setOnClickListener(null);
    ivSdCollectView = null;
  }
}
