package com.galdedex.selectcollege.fragment.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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

/**
 * Connects FriendCircleFragment to its layout: the list views, the bottom comment bar and two
 * clickable views. The constructor stores each required view on the fragment. For the travel label
 * and the send icon it also keeps the view locally and installs a debounced listener that forwards
 * to the fragment's onClick. unbind nulls the fragment fields and then removes both listeners, so
 * it must follow the constructor and run only once.
 */
public class FriendCircleFragment_ViewBinding implements Unbinder {
  private FriendCircleFragment target;

  /**
   * Kept here rather than read from the fragment, because unbind nulls the fragment fields before
   * it detaches the listeners.
   */
  private View tvFcTravelView;
  private View ivFdSendView;

  @UiThread
  public FriendCircleFragment_ViewBinding(final FriendCircleFragment target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
    // findRequiredView returns a plain View. castView then checks it is a TextView, and both fail
    // with the quoted description if the id is missing or the type is wrong.
    view = Utils.findRequiredView(source, R.id.tv_fc_travel, "field 'tvFcTravel' and method 'onClick'");
    target.tvFcTravel = Utils.castView(view, R.id.tv_fc_travel, "field 'tvFcTravel'", TextView.class);
    tvFcTravelView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before doClick runs. Both clickable
    // views forward to the same target.onClick, so it must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
    target.llFdBottom = Utils.findRequiredViewAsType(source, R.id.ll_fd_bottom, "field 'llFdBottom'", LinearLayout.class);
    target.etFdContent = Utils.findRequiredViewAsType(source, R.id.et_fd_content, "field 'etFdContent'", EditText.class);
    // Same pattern as the travel label: bound as an ImageView, remembered for unbind, and routed
    // to onClick.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendCircleFragment target = this.target;
    // Throws if unbind runs again. Clearing target first makes every later call fail here instead
    // of touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.srlList = null;
    target.tvFcTravel = null;
    target.flList = null;
    target.llFdBottom = null;
    target.etFdContent = null;
    target.ivFdSend = null;
    target.rlFdBottom = null;

    // Detaching the listeners drops the anonymous classes' hold on the fragment, since they
    // capture target.
    tvFcTravelView.setOnClickListener(null);
    tvFcTravelView = null;
    ivFdSendView.setOnClickListener(null);
    ivFdSendView = null;
  }
}
