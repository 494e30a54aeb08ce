/*
 * Binds the six annotated views of GroupManagerActivity from a layout and clears them again. Both
 * constructors end in the two-argument one, which looks up each id under source and stores the
 * typed view in the target's field. unbind nulls those fields and the stored target, so it works
 * once per binding.
 */
package com.galdedex.selectcollege.activity.invite.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhQuickBarView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class GroupManagerActivity_ViewBinding implements Unbinder {
    private GroupManagerActivity target;

    @UiThread
    public GroupManagerActivity_ViewBinding(GroupManagerActivity target) {
        // With no source view given, the activity's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupManagerActivity_ViewBinding(GroupManagerActivity target, View source) {
        this.target = target;

        // Each view is required: a missing id or a view of the wrong type fails binding, and the
        // string names the field in that error.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeMenuRecyclerView.class);
        target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
        target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
        target.flFiContent = Utils.findRequiredViewAsType(source, R.id.fl_fi_content, "field 'flFiContent'", FrameLayout.class);
        target.tvFiTip = Utils.findRequiredViewAsType(source, R.id.tv_fi_tip, "field 'tvFiTip'", TextView.class);
        target.wqvFiBar = Utils.findRequiredViewAsType(source, R.id.wqv_fi_bar, "field 'wqvFiBar'", WzhQuickBarView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupManagerActivity target = this.target;
        // A second unbind throws, because the target was already set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.srlList = null;
        target.flList = null;
        target.flFiContent = null;
        target.tvFiTip = null;
        target.wqvFiBar = null;
    }
}
