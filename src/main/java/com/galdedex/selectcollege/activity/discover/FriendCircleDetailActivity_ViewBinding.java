/*
 * Binds the views of the friend-circle detail screen from a root view into the activity's fields
 * and sends clicks on three of them to the activity's single onClick handler. The constructor
 * looks up every required id under the source view and casts each view to its field type. It keeps
 * the three clickable views in private fields so that unbind can later detach their listeners.
 * unbind may run only once: it clears the target reference first, nulls every bound field, then
 * removes the listeners.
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

/**
 * Holds the target and the three views that carry listeners; the other bound views need no private
 * copy because unbind reaches them through the target's fields.
 */
public class FriendCircleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private FriendCircleDetailActivity target;

  private View rlIscCommentView;

  private View tvIscPraiseView;

  private View tvFdContentView;

  @UiThread
  public FriendCircleDetailActivity_ViewBinding(FriendCircleDetailActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's window
    // are found; the content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendCircleDetailActivity_ViewBinding(final FriendCircleDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call finds the id and casts the view to the given class; the
    // quoted text names the field in the error raised when the id is missing or the type does not
    // match.
    target.ivFdSend = Utils.findRequiredViewAsType(source, R.id.iv_fd_send, "field 'ivFdSend'", ImageView.class);
    target.rlFdBottom = Utils.findRequiredViewAsType(source, R.id.rl_fd_bottom, "field 'rlFdBottom'", RelativeLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeMenuRecyclerView.class);
    target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
    target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
    target.flCdContent = Utils.findRequiredViewAsType(source, R.id.fl_cd_content, "field 'flCdContent'", FrameLayout.class);
    target.tvIscComment = Utils.findRequiredViewAsType(source, R.id.tv_isc_comment, "field 'tvIscComment'", TextView.class);
    // iv_base_right is in activity_base, outside the content view searched here: BaseActivity
    // already sets the activity as its click listener, so that click reaches onClick too.
    // findRequiredView throws if the id is absent. The message names the field and the method so
    // the failure points at the binding.
    view = Utils.findRequiredView(source, R.id.rl_isc_comment, "field 'rlIscComment' and method 'onClick'");
    // The find and the cast are separate here because the same View object is also stored in
    // rlIscCommentView and given a listener.
    target.rlIscComment = Utils.castView(view, R.id.rl_isc_comment, "field 'rlIscComment'", RelativeLayout.class);
    rlIscCommentView = view;
    // The debouncing listener drops rapid repeated taps instead of passing each one to onClick.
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
    target.tvIscNoPraise = Utils.findRequiredViewAsType(source, R.id.tv_isc_no_praise, "field 'tvIscNoPraise'", TextView.class);
    target.ivIscCollect = Utils.findRequiredViewAsType(source, R.id.iv_isc_collect, "field 'ivIscCollect'", ImageView.class);
    target.ivIscShare = Utils.findRequiredViewAsType(source, R.id.iv_isc_share, "field 'ivIscShare'", ImageView.class);
    target.llIscOp = Utils.findRequiredViewAsType(source, R.id.ll_isc_op, "field 'llIscOp'", LinearLayout.class);
    // tv_fd_content is bound only for its click, so no field of the target is set; the view is
    // kept solely so that unbind can detach the listener.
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
    FriendCircleDetailActivity target = this.target;
    // A second unbind call fails here instead of dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFdSend = null;
    target.rlFdBottom = null;
    target.rvList = null;
    target.srlList = null;
    target.flList = null;
    target.flCdContent = null;
    target.tvIscComment = null;
    target.rlIscComment = null;
    target.tvIscPraise = null;
    target.tvIscNoPraise = null;
    target.ivIscCollect = null;
    target.ivIscShare = null;
    target.llIscOp = null;

    // Removing the listeners stops the views from holding the anonymous listeners, each of which
    // references the activity.
    rlIscCommentView.setOnClickListener(null);
    rlIscCommentView = null;
    tvIscPraiseView.setOnClickListener(null);
    tvIscPraiseView = null;
    tvFdContentView.setOnClickListener(null);
    tvFdContentView = null;
  }
}
