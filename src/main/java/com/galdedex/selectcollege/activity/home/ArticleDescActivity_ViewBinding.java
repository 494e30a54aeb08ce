/*
 * Looks up each of the activity's bound views by id under a root view, assigns them to its fields,
 * and puts click listeners on five of them that all call the activity's `onClick`. The five
 * clickable views are also kept in this object so `unbind` can remove their listeners afterwards.
 * `unbind` clears every field it set and may run only once.
 */
package com.galdedex.selectcollege.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ArticleDescActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by `unbind`; a null value is how a second `unbind` call is
     * detected.
     */
    private ArticleDescActivity target;

    private View ivCdBackView;
    private View ivCdCollectView;
    private View ivCdSendView;
    private View tvItemHcdShareView;
    private View tvItemHcdPraiseNumView;

    /**
     * Searches from the window's decor view, so every id in the activity's layout can be found.
     */
    @UiThread
    public ArticleDescActivity_ViewBinding(ArticleDescActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArticleDescActivity_ViewBinding(final ArticleDescActivity target, View source) {
        this.target = target;

        View view;
        // `findRequiredView` fails if the id is not in the layout, so a missing view shows up at
        // bind time rather than as a later null field.
        view = Utils.findRequiredView(source, R.id.iv_cd_back, "field 'ivCdBack' and method 'onClick'");
        target.ivCdBack = Utils.castView(view, R.id.iv_cd_back, "field 'ivCdBack'", ImageView.class);
        ivCdBackView = view;
        // ButterKnife's `DebouncingOnClickListener` suppresses rapid repeat clicks, so a double
        // tap on send or praise does not start two requests through `onClick`.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Views with no click handler are looked up and cast in one step and are not kept here.
        target.ivCdMore = Utils.findRequiredViewAsType(source, R.id.iv_cd_more, "field 'ivCdMore'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_cd_collect, "field 'ivCdCollect' and method 'onClick'");
        target.ivCdCollect = Utils.castView(view, R.id.iv_cd_collect, "field 'ivCdCollect'", ImageView.class);
        ivCdCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cd_send, "field 'ivCdSend' and method 'onClick'");
        target.ivCdSend = Utils.castView(view, R.id.iv_cd_send, "field 'ivCdSend'", ImageView.class);
        ivCdSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.etCdContent = Utils.findRequiredViewAsType(source, R.id.et_cd_content, "field 'etCdContent'", EditText.class);
        target.tvSnTitle = Utils.findRequiredViewAsType(source, R.id.tv_sn_title, "field 'tvSnTitle'", TextView.class);
        target.tvSnSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_sn_school_name, "field 'tvSnSchoolName'", TextView.class);
        target.tvSnTime = Utils.findRequiredViewAsType(source, R.id.tv_sn_time, "field 'tvSnTime'", TextView.class);
        target.wbCdContent = Utils.findRequiredViewAsType(source, R.id.wb_cd_content, "field 'wbCdContent'", WebView.class);
        view = Utils.findRequiredView(source, R.id.tv_item_hcd_share, "field 'tvItemHcdShare' and method 'onClick'");
        target.tvItemHcdShare = Utils.castView(view, R.id.tv_item_hcd_share, "field 'tvItemHcdShare'", TextView.class);
        tvItemHcdShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_item_hcd_praise_num, "field 'tvItemHcdPraiseNum' and method 'onClick'");
        target.tvItemHcdPraiseNum = Utils.castView(view, R.id.tv_item_hcd_praise_num, "field 'tvItemHcdPraiseNum'", TextView.class);
        tvItemHcdPraiseNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeMenuRecyclerView.class);
        target.llItemHcdNoComment = Utils.findRequiredViewAsType(source, R.id.ll_item_hcd_no_comment, "field 'llItemHcdNoComment'", LinearLayout.class);
        target.flCdContent = Utils.findRequiredViewAsType(source, R.id.fl_cd_content, "field 'flCdContent'", FrameLayout.class);
        target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
    }

    /**
     * Running it twice throws `IllegalStateException`, because the first call has already nulled
     * `target`.
     */
    @Override
    @CallSuper
    public void unbind() {
        ArticleDescActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling these fields is what makes the activity's null checks on `wbCdContent` and
        // `llItemHcdNoComment` skip views after unbind.
        target.ivCdBack = null;
        target.ivCdMore = null;
        target.ivCdCollect = null;
        target.ivCdSend = null;
        target.etCdContent = null;
        target.tvSnTitle = null;
        target.tvSnSchoolName = null;
        target.tvSnTime = null;
        target.wbCdContent = null;
        target.tvItemHcdShare = null;
        target.tvItemHcdPraiseNum = null;
        target.rvList = null;
        target.llItemHcdNoComment = null;
        target.flCdContent = null;
        target.srlList = null;

        // Each clickable view drops its listener, which holds a reference to the activity, before
        // the stored reference is cleared.
        ivCdBackView.setOnClickListener(null);
        ivCdBackView = null;
        ivCdCollectView.setOnClickListener(null);
        ivCdCollectView = null;
        ivCdSendView.setOnClickListener(null);
        ivCdSendView = null;
        tvItemHcdShareView.setOnClickListener(null);
        tvItemHcdShareView = null;
        tvItemHcdPraiseNumView.setOnClickListener(null);
        tvItemHcdPraiseNumView = null;
    }
}
