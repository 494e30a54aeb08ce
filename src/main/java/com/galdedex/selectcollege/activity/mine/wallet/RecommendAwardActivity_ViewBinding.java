/*
 * Binds the recommend-award screen. Five share and recommend views, a back arrow and a mail button
 * forward debounced clicks to the activity's onClick, while a phone EditText, title and tip
 * images, a tip TextView and a NestedScrollView are stored for the activity to use. The mail
 * button is bound only for its click and has no activity field. unbind nulls the eleven activity
 * fields, then detaches the seven listeners through the private view fields and clears those
 * fields too.
 */
package com.galdedex.selectcollege.activity.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class RecommendAwardActivity_ViewBinding implements Unbinder {
  private RecommendAwardActivity target;

  /**
   * There are seven fields, one per clicked view. They are needed because bt_recommend_mail has no
   * activity field at all, and the other views' activity fields are nulled before their listeners
   * are removed.
   */
  private View tvRaRecommendView;
  private View ivRaWechatView;
  private View ivRaFriendView;
  private View ivRaQqView;
  private View ivRaBlogView;
  private View ivBaseBackView;
  private View btRecommendMailView;

  @UiThread
  public RecommendAwardActivity_ViewBinding(RecommendAwardActivity target) {
    // Uses the decor view as the root, so setContentView must have run already, or the first
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendAwardActivity_ViewBinding(final RecommendAwardActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message if the view is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.tv_ra_recommend, "field 'tvRaRecommend' and method 'onClick'");
    target.tvRaRecommend = Utils.castView(view, R.id.tv_ra_recommend, "field 'tvRaRecommend'", TextView.class);
    tvRaRecommendView = view;
    // Every listener forwards the clicked view to the same onClick, so the activity can tell the
    // seven sources apart only by that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ra_wechat, "field 'ivRaWechat' and method 'onClick'");
    target.ivRaWechat = Utils.castView(view, R.id.iv_ra_wechat, "field 'ivRaWechat'", ImageView.class);
    ivRaWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ra_friend, "field 'ivRaFriend' and method 'onClick'");
    target.ivRaFriend = Utils.castView(view, R.id.iv_ra_friend, "field 'ivRaFriend'", ImageView.class);
    ivRaFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ra_qq, "field 'ivRaQq' and method 'onClick'");
    target.ivRaQq = Utils.castView(view, R.id.iv_ra_qq, "field 'ivRaQq'", ImageView.class);
    ivRaQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ra_blog, "field 'ivRaBlog' and method 'onClick'");
    target.ivRaBlog = Utils.castView(view, R.id.iv_ra_blog, "field 'ivRaBlog'", ImageView.class);
    ivRaBlogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etRaPhone = Utils.findRequiredViewAsType(source, R.id.et_ra_phone, "field 'etRaPhone'", EditText.class);
    // iv_base_back is searched under the same root as the screen-specific ids, so this activity's
    // layout must contain it as well.
    view = Utils.findRequiredView(source, R.id.iv_base_back, "field 'ivBaseBack' and method 'onClick'");
    target.ivBaseBack = Utils.castView(view, R.id.iv_base_back, "field 'ivBaseBack'", ImageView.class);
    ivBaseBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivRaTitle = Utils.findRequiredViewAsType(source, R.id.iv_ra_title, "field 'ivRaTitle'", ImageView.class);
    target.mIvRaTipImg = Utils.findRequiredViewAsType(source, R.id.iv_ra_tip_img, "field 'mIvRaTipImg'", ImageView.class);
    target.mTvRaTip = Utils.findRequiredViewAsType(source, R.id.tv_ra_tip, "field 'mTvRaTip'", TextView.class);
    target.nsvRaContent = Utils.findRequiredViewAsType(source, R.id.nsv_ra_content, "field 'nsvRaContent'", NestedScrollView.class);
    // The description names only the method, since this view is never stored in the activity.
    view = Utils.findRequiredView(source, R.id.bt_recommend_mail, "method 'onClick'");
    btRecommendMailView = view;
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
    // target is read into a local first, so the fields below can still be nulled after this.target
    // has been cleared.
    RecommendAwardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRaRecommend = null;
    target.ivRaWechat = null;
    target.ivRaFriend = null;
    target.ivRaQq = null;
    target.ivRaBlog = null;
    target.etRaPhone = null;
    target.ivBaseBack = null;
    target.ivRaTitle = null;
    target.mIvRaTipImg = null;
    target.mTvRaTip = null;
    target.nsvRaContent = null;

    // Listener removal runs after the activity fields are nulled and does not depend on them; each
    // call releases the anonymous listener that captured the activity.
    tvRaRecommendView.setOnClickListener(null);
    tvRaRecommendView = null;
    ivRaWechatView.setOnClickListener(null);
    ivRaWechatView = null;
    ivRaFriendView.setOnClickListener(null);
    ivRaFriendView = null;
    ivRaQqView.setOnClickListener(null);
    ivRaQqView = null;
    ivRaBlogView.setOnClickListener(null);
    ivRaBlogView = null;
    ivBaseBackView.setOnClickListener(null);
    ivBaseBackView = null;
    btRecommendMailView.setOnClickListener(null);
    btRecommendMailView = null;
  }
}
