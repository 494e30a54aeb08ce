/*
 * Binds the views of CircleDetailActivity's layout, found under a given root view, onto the
 * activity's fields, and routes clicks on nine of them to the activity's single onClick method.
 * unbind undoes all of this. The constructor must run after the activity's content view is set,
 * because every lookup is required and ButterKnife's Utils throws if a view is missing or has the
 * wrong type. Each clickable view is also kept in a field of its own so that unbind can detach its
 * listener.
 */
package com.galdedex.selectcollege.activity.home.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class CircleDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, which is how unbind
   * detects a repeated call.
   */
  private CircleDetailActivity target;

  /**
   * Clickable views are kept here only so that unbind can remove their listeners. The activity
   * does not hold a field for every one of them, since tv_fd_content is bound for its click alone.
   */
  private View view2131689591;

  private View view2131689592;

  private View view2131689593;

  private View view2131689599;

  private View view2131689601;

  private View view2131689602;

  private View view2131689603;

  private View view2131689606;

  private View view2131689605;

  @UiThread
  public CircleDetailActivity_ViewBinding(CircleDetailActivity target) {
    // Uses the window's decor view as the search root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleDetailActivity_ViewBinding(final CircleDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message raised when the view is absent or
    // of the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_cd_back, "field 'ivCdBack' and method 'onClick'");
    target.ivCdBack = Utils.castView(view, R.id.iv_cd_back, "field 'ivCdBack'", ImageView.class);
    view2131689591 = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // dispatched, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares target.onClick, which must switch on the view's id to tell
        // them apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cd_more, "field 'ivCdMore' and method 'onClick'");
    target.ivCdMore = Utils.castView(view, R.id.iv_cd_more, "field 'ivCdMore'", ImageView.class);
    view2131689592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cd_collect, "field 'ivCdCollect' and method 'onClick'");
    target.ivCdCollect = Utils.castView(view, R.id.iv_cd_collect, "field 'ivCdCollect'", ImageView.class);
    view2131689593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are looked up and cast in one step. No extra reference to them
    // is kept, because unbind only has to null the activity's fields.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeMenuRecyclerView.class);
    target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
    target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
    target.flCdContent = Utils.findRequiredViewAsType(source, R.id.fl_cd_content, "field 'flCdContent'", FrameLayout.class);
    target.rlCdTitle = Utils.findRequiredViewAsType(source, R.id.rl_cd_title, "field 'rlCdTitle'", RelativeLayout.class);
    target.llCdBottom = Utils.findRequiredViewAsType(source, R.id.ll_cd_bottom, "field 'llCdBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_fd_send, "field 'ivFdSend' and method 'onClick'");
    target.ivFdSend = Utils.castView(view, R.id.iv_fd_send, "field 'ivFdSend'", ImageView.class);
    view2131689599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvIscComment = Utils.findRequiredViewAsType(source, R.id.tv_isc_comment, "field 'tvIscComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_isc_comment, "field 'rlIscComment' and method 'onClick'");
    target.rlIscComment = Utils.castView(view, R.id.rl_isc_comment, "field 'rlIscComment'", RelativeLayout.class);
    view2131689601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_isc_praise, "field 'tvIscPraise' and method 'onClick'");
    target.tvIscPraise = Utils.castView(view, R.id.tv_isc_praise, "field 'tvIscPraise'", TextView.class);
    view2131689602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvIscNoPraise = Utils.findRequiredViewAsType(source, R.id.tv_isc_no_praise, "field 'tvIscNoPraise'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_isc_collect, "field 'ivIscCollect' and method 'onClick'");
    target.ivIscCollect = Utils.castView(view, R.id.iv_isc_collect, "field 'ivIscCollect'", ImageView.class);
    view2131689603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_isc_share, "field 'ivIscShare' and method 'onClick'");
    target.ivIscShare = Utils.castView(view, R.id.iv_isc_share, "field 'ivIscShare'", ImageView.class);
    view2131689606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llIscOp = Utils.findRequiredViewAsType(source, R.id.ll_isc_op, "field 'llIscOp'", LinearLayout.class);
    // This view has no field on the activity and is bound only for its click. After this point it
    // is reachable only through the saved field.
    view = Utils.findRequiredView(source, R.id.tv_fd_content, "method 'onClick'");
    view2131689605 = view;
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
    // Reads the target into a local before nulling the field, so the rest of the method can still
    // clear the activity's fields.
    CircleDetailActivity target = this.target;
    // A second call to unbind fails here, before any listener or field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCdBack = null;
    target.ivCdMore = null;
    target.ivCdCollect = null;
    target.rvList = null;
    target.srlList = null;
    target.flList = null;
    target.flCdContent = null;
    target.rlCdTitle = null;
    target.llCdBottom = null;
    target.ivFdSend = null;
    target.tvIscComment = null;
    target.rlIscComment = null;
    target.tvIscPraise = null;
    target.tvIscNoPraise = null;
    target.ivIscCollect = null;
    target.ivIscShare = null;
    target.llIscOp = null;

    // Detaching each listener drops the anonymous listener's reference to the activity. The saved
    // view is then nulled as well.
    view2131689591.setOnClickListener(null);
    view2131689591 = null;
    view2131689592.setOnClickListener(null);
    view2131689592 = null;
    view2131689593.setOnClickListener(null);
    view2131689593 = null;
    view2131689599.setOnClickListener(null);
    view2131689599 = null;
    view2131689601.setOnClickListener(null);
    view2131689601 = null;
    view2131689602.setOnClickListener(null);
    view2131689602 = null;
    view2131689603.setOnClickListener(null);
    view2131689603 = null;
    view2131689606.setOnClickListener(null);
    view2131689606 = null;
    view2131689605.setOnClickListener(null);
    view2131689605 = null;
  }
}
