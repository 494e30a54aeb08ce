/*
 * Connects ArticleDescActivity to its layout. The two-argument constructor looks up each required
 * view under the given root and casts it into the matching activity field. For six views it also
 * installs a debouncing click listener that forwards to the activity's single onClick(View). The
 * one-argument constructor uses the window's decor view as the root, so it only works after the
 * activity's content view is set. unbind() reverses the work by nulling the fields and detaching
 * the six listeners; a second call throws IllegalStateException.
 */
package com.galdedex.selectcollege.activity.home.article;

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

public class ArticleDescActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private ArticleDescActivity target;
    /**
     * These six fields keep the views that received click listeners so unbind can detach them,
     * including the one view that has no field in the activity.
     */
    private View view2131296595;
    private View view2131296612;
    private View view2131297444;
    private View view2131297161;
    private View view2131296611;
    private View view2131297390;

    @UiThread
    public ArticleDescActivity_ViewBinding(ArticleDescActivity target) {
        // The decor view is the root of the whole window, so every id below must exist somewhere
        // in the activity's inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArticleDescActivity_ViewBinding(final ArticleDescActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source; the description string only
        // feeds that error message.
        view = Utils.findRequiredView(source, R.id.iv_fd_send, "field 'ivFdSend' and method 'onClick'");
        target.ivFdSend = Utils.castView(view, R.id.iv_fd_send, "field 'ivFdSend'", ImageView.class);
        view2131296595 = view;
        // The debouncing listener drops further clicks until the current one has been handled, so
        // a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlFdBottom = Utils.findRequiredViewAsType(source, R.id.rl_fd_bottom, "field 'rlFdBottom'", RelativeLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeMenuRecyclerView.class);
        target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
        target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
        target.flCdContent = Utils.findRequiredViewAsType(source, R.id.fl_cd_content, "field 'flCdContent'", FrameLayout.class);
        // castView throws if the view found for this id is not an ImageView, whatever the field
        // name suggests.
        view = Utils.findRequiredView(source, R.id.iv_isc_share, "field 'tvIscShare' and method 'onClick'");
        target.tvIscShare = Utils.castView(view, R.id.iv_isc_share, "field 'tvIscShare'", ImageView.class);
        view2131296612 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_isc_praise, "field 'tvIscPraise' and method 'onClick'");
        target.tvIscPraise = Utils.castView(view, R.id.tv_isc_praise, "field 'tvIscPraise'", TextView.class);
        view2131297444 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llIscOp = Utils.findRequiredViewAsType(source, R.id.ll_isc_op, "field 'llIscOp'", LinearLayout.class);
        target.tvIscComment = Utils.findRequiredViewAsType(source, R.id.tv_isc_comment, "field 'tvIscComment'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_isc_comment, "field 'rlIscComment' and method 'onClick'");
        target.rlIscComment = Utils.castView(view, R.id.rl_isc_comment, "field 'rlIscComment'", RelativeLayout.class);
        view2131297161 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_isc_collect, "field 'ivIscCollect' and method 'onClick'");
        target.ivIscCollect = Utils.castView(view, R.id.iv_isc_collect, "field 'ivIscCollect'", ImageView.class);
        view2131296611 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvIscNoPraise = Utils.findRequiredViewAsType(source, R.id.tv_isc_no_praise, "field 'tvIscNoPraise'", TextView.class);
        // This view only gets a click listener and is not stored in the activity; view2131297390
        // is its only reference for unbind.
        view = Utils.findRequiredView(source, R.id.tv_fd_content, "method 'onClick'");
        view2131297390 = view;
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
        ArticleDescActivity target = this.target;
        // Reading target into a local and checking it first makes a second unbind fail loudly
        // instead of dereferencing nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFdSend = null;
        target.rlFdBottom = null;
        target.rvList = null;
        target.srlList = null;
        target.flList = null;
        target.flCdContent = null;
        target.tvIscShare = null;
        target.tvIscPraise = null;
        target.llIscOp = null;
        target.tvIscComment = null;
        target.rlIscComment = null;
        target.ivIscCollect = null;
        target.tvIscNoPraise = null;

        // Each anonymous listener captures target, so clearing the listeners stops these views
        // from keeping the activity reachable after unbind.
        view2131296595.setOnClickListener(null);
        view2131296595 = null;
        view2131296612.setOnClickListener(null);
        view2131296612 = null;
        view2131297444.setOnClickListener(null);
        view2131297444 = null;
        view2131297161.setOnClickListener(null);
        view2131297161 = null;
        view2131296611.setOnClickListener(null);
        view2131296611 = null;
        view2131297390.setOnClickListener(null);
        view2131297390 = null;
    }
}
