/*
 * Binds SearchSchoolActivity's views into its fields and hooks up its click handler. The
 * constructor finds six required views under the given root, casts each one and stores it on the
 * activity. The back icon and the cancel text also get debounced click listeners that forward to
 * target.onClick. Those two clickable views are kept in fields so unbind can detach their
 * listeners later. unbind may run only once, and after it the activity's view fields are null.
 */
package com.galdedex.selectcollege.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;

public class SearchSchoolActivity_ViewBinding implements Unbinder {
    private SearchSchoolActivity target;

    private View view2131296694;
    private View view2131297765;

    @UiThread
    public SearchSchoolActivity_ViewBinding(SearchSchoolActivity target) {
        // With no explicit root, lookups search the activity window's decor view, so the layout
        // must already be set on the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchSchoolActivity_ViewBinding(final SearchSchoolActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the root; the description string only
        // feeds that error message.
        view = Utils.findRequiredView(source, R.id.iv_ss_back, "field 'ivSsBack' and method 'onClick'");
        target.ivSsBack = Utils.castView(view, R.id.iv_ss_back, "field 'ivSsBack'", ImageView.class);
        this.view2131296694 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ss_cancel, "field 'tvSsCancel' and method 'onClick'");
        target.tvSsCancel = Utils.castView(view, R.id.tv_ss_cancel, "field 'tvSsCancel'", TextView.class);
        this.view2131297765 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etSsSearch = Utils.findRequiredViewAsType(source, R.id.et_ss_search, "field 'etSsSearch'", EditText.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
        target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchSchoolActivity target = this.target;
        // Clearing target first makes a second unbind call fail here instead of detaching views
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSsBack = null;
        target.tvSsCancel = null;
        target.etSsSearch = null;
        target.rvList = null;
        target.srlList = null;
        target.flList = null;

        // Only the two views that got listeners are stored; removing their listeners stops them
        // from calling into the released activity.
        this.view2131296694.setOnClickListener(null);
        this.view2131296694 = null;
        this.view2131297765.setOnClickListener(null);
        this.view2131297765 = null;
    }
}
