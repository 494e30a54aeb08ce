/*
 * Binds the travel detail screen's views to TravelDetailActivity fields and sends clicks from ten
 * of them to the activity's single onClick method. Views that only need a reference are found and
 * type-checked in one call. Clickable ones are found, cast and stored on the activity, and are
 * also kept in private fields here. unbind undoes this in two passes, first nulling the eighteen
 * activity fields and then clearing and dropping the ten listeners, and it may run only once.
 */
package com.galdedex.selectcollege.activity.discover;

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

public class TravelDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value marks the bindings as already cleared.
   */
  private TravelDetailActivity target;

  /**
   * One field per view with a click listener, used only by unbind to remove that listener.
   */
  private View ivCdBackView;
  private View ivCdMoreView;
  private View ivCdCollectView;
  private View llTdPublishView;
  private View ivFdSendView;
  private View rlIscCommentView;
  private View tvIscPraiseView;
  private View ivIscCollectView;
  private View ivIscShareView;
  private View tvFdContentView;

  /**
   * Shorter form that searches from the window's decor view, covering the whole activity layout.
   */
  @UiThread
  public TravelDetailActivity_ViewBinding(TravelDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below throws if its id is missing or its view has another type, so a layout
   * lacking any of these views fails during binding rather than later.
   */
  @UiThread
  public TravelDetailActivity_ViewBinding(final TravelDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_cd_back, "field 'ivCdBack' and method 'onClick'");
    target.ivCdBack = Utils.castView(view, R.id.iv_cd_back, "field 'ivCdBack'", ImageView.class);
    ivCdBackView = view;
    // Each listener passes the clicked view to target.onClick, so the activity tells the ten
    // sources apart by view id. The debouncing base class ignores a click that arrives before the
    // previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cd_more, "field 'ivCdMore' and method 'onClick'");
    target.ivCdMore = Utils.castView(view, R.id.iv_cd_more, "field 'ivCdMore'", ImageView.class);
    ivCdMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cd_collect, "field 'ivCdCollect' and method 'onClick'");
    target.ivCdCollect = Utils.castView(view, R.id.iv_cd_collect, "field 'ivCdCollect'", ImageView.class);
    ivCdCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title bar, list, refresh layout and content containers take no clicks, so they are not
    // tracked for unbind.
    target.rlCdTitle = Utils.findRequiredViewAsType(source, R.id.rl_cd_title, "field 'rlCdTitle'", RelativeLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeMenuRecyclerView.class);
    target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
    target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
    target.flCdContent = Utils.findRequiredViewAsType(source, R.id.fl_cd_content, "field 'flCdContent'", FrameLayout.class);
    // The publish row and the send icon follow the same pattern as the title icons: find, cast,
    // keep and listen.
    view = Utils.findRequiredView(source, R.id.ll_td_publish, "field 'llTdPublish' and method 'onClick'");
    target.llTdPublish = Utils.castView(view, R.id.ll_td_publish, "field 'llTdPublish'", LinearLayout.class);
    llTdPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fd_send, "field 'ivFdSend' and method 'onClick'");
    target.ivFdSend = Utils.castView(view, R.id.iv_fd_send, "field 'ivFdSend'", ImageView.class);
    ivFdSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlFdBottom = Utils.findRequiredViewAsType(source, R.id.rl_fd_bottom, "field 'rlFdBottom'", RelativeLayout.class);
    target.tvIscComment = Utils.findRequiredViewAsType(source, R.id.tv_isc_comment, "field 'tvIscComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_isc_comment, "field 'rlIscComment' and method 'onClick'");
    target.rlIscComment = Utils.castView(view, R.id.rl_isc_comment, "field 'rlIscComment'", RelativeLayout.class);
    rlIscCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_isc_praise, "field 'tvIscPraise' and method 'onClick'");
    target.tvIscPraise = Utils.castView(view, R.id.tv_isc_praise, "field 'tvIscPraise'", TextView.class);
    tvIscPraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvIscNoPraise has no listener, so taps on it never reach onClick.
    target.tvIscNoPraise = Utils.findRequiredViewAsType(source, R.id.tv_isc_no_praise, "field 'tvIscNoPraise'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_isc_collect, "field 'ivIscCollect' and method 'onClick'");
    target.ivIscCollect = Utils.castView(view, R.id.iv_isc_collect, "field 'ivIscCollect'", ImageView.class);
    ivIscCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_isc_share, "field 'ivIscShare' and method 'onClick'");
    target.ivIscShare = Utils.castView(view, R.id.iv_isc_share, "field 'ivIscShare'", ImageView.class);
    ivIscShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llIscOp = Utils.findRequiredViewAsType(source, R.id.ll_isc_op, "field 'llIscOp'", LinearLayout.class);
    // This view has a listener but no activity field. It is looked up only to forward clicks, so
    // unbind clears its listener but has no field to null.
    view = Utils.findRequiredView(source, R.id.tv_fd_content, "method 'onClick'");
    tvFdContentView = view;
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
    TravelDetailActivity target = this.target;
    // Checking and clearing target first makes a repeated unbind throw before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the bound views.
    target.ivCdBack = null;
    target.ivCdMore = null;
    target.ivCdCollect = null;
    target.rlCdTitle = null;
    target.rvList = null;
    target.srlList = null;
    target.flList = null;
    target.flCdContent = null;
    target.llTdPublish = null;
    target.ivFdSend = null;
    target.rlFdBottom = null;
    target.tvIscComment = null;
    target.rlIscComment = null;
    target.tvIscPraise = null;
    target.tvIscNoPraise = null;
    target.ivIscCollect = null;
    target.ivIscShare = null;
    target.llIscOp = null;

    // The anonymous listeners capture the activity. Removing them stops the views from holding a
    // reference back to it after unbinding.
    ivCdBackView.setOnClickListener(null);
    ivCdBackView = null;
    ivCdMoreView.setOnClickListener(null);
    ivCdMoreView = null;
    ivCdCollectView.setOnClickListener(null);
    ivCdCollectView = null;
    llTdPublishView.setOnClickListener(null);
    llTdPublishView = null;
    ivFdSendView.setOnClickListener(null);
    ivFdSendView = null;
    rlIscCommentView.setOnClickListener(null);
    rlIscCommentView = null;
    tvIscPraiseView.setOnClickListener(null);
    tvIscPraiseView = null;
    ivIscCollectView.setOnClickListener(null);
    ivIscCollectView = null;
    ivIscShareView.setOnClickListener(null);
    ivIscShareView = null;
    tvFdContentView.setOnClickListener(null);
    tvFdContentView = null;
  }
}
