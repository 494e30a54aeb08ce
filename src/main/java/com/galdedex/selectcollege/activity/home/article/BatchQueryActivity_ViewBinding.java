/*
 * Binds BatchQueryActivity's eleven annotated fields to views found under a root view. It routes
 * clicks on the address and level rows through a debouncing listener to onViewClicked, which
 * switches on the view id. unbind() nulls every field and detaches both listeners, and throws if
 * called a second time.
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

public class BatchQueryActivity_ViewBinding implements Unbinder {
    private BatchQueryActivity target;
    /**
     * These two fields hold the clickable rows so unbind can remove their listeners.
     */
    private View view2131297143;
    private View view2131297146;

    @UiThread
    public BatchQueryActivity_ViewBinding(BatchQueryActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BatchQueryActivity_ViewBinding(final BatchQueryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; the string names the field in that error.
        target.ivBq1 = Utils.findRequiredViewAsType(source, R.id.iv_bq_1, "field 'ivBq1'", ImageView.class);
        target.tvBqAddress = Utils.findRequiredViewAsType(source, R.id.tv_bq_address, "field 'tvBqAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_as_address, "field 'rlAsAddress' and method 'onViewClicked'");
        target.rlAsAddress = Utils.castView(view, R.id.rl_as_address, "field 'rlAsAddress'", RelativeLayout.class);
        view2131297143 = view;
        // Repeated taps are dropped until the current click is handled, so one tap opens at most
        // one popup load.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivBq2 = Utils.findRequiredViewAsType(source, R.id.iv_bq_2, "field 'ivBq2'", ImageView.class);
        target.tvBqSubject = Utils.findRequiredViewAsType(source, R.id.tv_bq_subject, "field 'tvBqSubject'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_as_level, "field 'rlAsLevel' and method 'onViewClicked'");
        target.rlAsLevel = Utils.castView(view, R.id.rl_as_level, "field 'rlAsLevel'", RelativeLayout.class);
        view2131297146 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeMenuRecyclerView.class);
        target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
        target.flAsContent = Utils.findRequiredViewAsType(source, R.id.fl_as_content, "field 'flAsContent'", FrameLayout.class);
        target.llAsSelect = Utils.findRequiredViewAsType(source, R.id.ll_as_select, "field 'llAsSelect'", LinearLayout.class);
        target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BatchQueryActivity target = this.target;
        // A null target means unbind already ran; the exception prevents a double clear.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBq1 = null;
        target.tvBqAddress = null;
        target.rlAsAddress = null;
        target.ivBq2 = null;
        target.tvBqSubject = null;
        target.rlAsLevel = null;
        target.rvList = null;
        target.srlList = null;
        target.flAsContent = null;
        target.llAsSelect = null;
        target.flList = null;

        // The listeners capture target, so removing them keeps these rows from holding the
        // activity after unbind.
        view2131297143.setOnClickListener(null);
        view2131297143 = null;
        view2131297146.setOnClickListener(null);
        view2131297146 = null;
    }
}
