package com.galdedex.selectcollege.activity.mine.expert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.view.CircleProgressView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;

public class ExpertCommentActivity_ViewBinding implements Unbinder {
    private ExpertCommentActivity target;

    @UiThread
    public ExpertCommentActivity_ViewBinding(ExpertCommentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpertCommentActivity_ViewBinding(ExpertCommentActivity target, View source) {
        this.target = target;

        target.cpvEcGoodOrder = Utils.findRequiredViewAsType(source, R.id.cpv_ec_good_order, "field 'cpvEcGoodOrder'", CircleProgressView.class);
        target.cpvEcMiddleOrder = Utils.findRequiredViewAsType(source, R.id.cpv_ec_middle_order, "field 'cpvEcMiddleOrder'", CircleProgressView.class);
        target.cpvEcBadOrder = Utils.findRequiredViewAsType(source, R.id.cpv_ec_bad_order, "field 'cpvEcBadOrder'", CircleProgressView.class);
        target.flEcContent = Utils.findRequiredViewAsType(source, R.id.fl_ec_content, "field 'flEcContent'", FrameLayout.class);
        target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpertCommentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cpvEcGoodOrder = null;
        target.cpvEcMiddleOrder = null;
        target.cpvEcBadOrder = null;
        target.flEcContent = null;
        target.srlList = null;
    }
}
