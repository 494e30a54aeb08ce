/*
 * Connects PublishFriendActivity to its layout by looking up each bound id in a root view and
 * storing the view in the matching activity field. The image card also gets a debounced click
 * listener that forwards to the activity's onClick. unbind reverses this: it nulls the fields and
 * removes the listener, and a second call throws because the target has already been cleared.
 */
package com.galdedex.selectcollege.activity.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class PublishFriendActivity_ViewBinding implements Unbinder {
  private PublishFriendActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View cvPfImgView;

  @UiThread
  public PublishFriendActivity_ViewBinding(PublishFriendActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishFriendActivity_ViewBinding(final PublishFriendActivity target, View source) {
    this.target = target;

    View view;
    // The "required" lookups report the named field if the id is absent from the layout.
    target.etPfContent = Utils.findRequiredViewAsType(source, R.id.et_pf_content, "field 'etPfContent'", EditText.class);
    target.rvPfImg = Utils.findRequiredViewAsType(source, R.id.rv_pf_img, "field 'rvPfImg'", RecyclerView.class);
    target.tvPfImgNum = Utils.findRequiredViewAsType(source, R.id.tv_pf_img_num, "field 'tvPfImgNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_pf_img, "field 'cvPfImg' and method 'onClick'");
    target.cvPfImg = Utils.castView(view, R.id.cv_pf_img, "field 'cvPfImg'", CardView.class);
    cvPfImgView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so the photo flow is not started
    // twice by one double tap.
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
    PublishFriendActivity target = this.target;
    // A null target marks bindings as already cleared, so a repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPfContent = null;
    target.rvPfImg = null;
    target.tvPfImgNum = null;
    target.cvPfImg = null;

    cvPfImgView.setOnClickListener(null);
    cvPfImgView = null;
  }
}
