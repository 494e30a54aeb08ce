/*
 * Connects ChatWithFriendActivity to its layout by looking up thirteen views in the given root and
 * storing them in the activity's fields. Three of them, the complaint, again and evaluate text
 * views, also get click listeners that forward to the activity's onClick. unbind nulls every
 * field, then removes those three listeners and drops the extra view references it kept for that
 * purpose.
 */
package com.galdedex.selectcollege.activity.invite.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class ChatWithFriendActivity_ViewBinding implements Unbinder {
    private ChatWithFriendActivity target;

    /**
     * References to the three clickable views are kept here because unbind nulls the activity
     * fields before it detaches the listeners.
     */
    private View tvExpertComplaintView;

    private View tvExpertAgainView;

    private View tvExpertEvaluateView;

    @UiThread
    public ChatWithFriendActivity_ViewBinding(ChatWithFriendActivity target) {
        // The decor view root covers the whole window, so an id anywhere in the activity's layout
        // is found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatWithFriendActivity_ViewBinding(final ChatWithFriendActivity target, View source) {
        this.target = target;

        View view;
        // Clickable views are found and cast in two steps so the untyped view can be saved for
        // unbind and given a listener. The message names both the field and the method and appears
        // in the error if the id is absent.
        view = Utils.findRequiredView(source, R.id.tv_expert_complaint, "field 'tvExpertComplaint' and method 'onClick'");
        target.tvExpertComplaint = Utils.castView(view, R.id.tv_expert_complaint, "field 'tvExpertComplaint'", TextView.class);
        tvExpertComplaintView = view;
        // Each click goes to the shared onClick, which tells the three buttons apart by view id.
        // The debouncing wrapper drops a repeat tap that arrives before the first is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without click handling are looked up and cast in one call. No reference is kept
        // for them, since unbind only needs to null the field.
        target.tvExpertOver = Utils.findRequiredViewAsType(source, R.id.tv_expert_over, "field 'tvExpertOver'", TextView.class);
        target.llExpertIng = Utils.findRequiredViewAsType(source, R.id.ll_expert_ing, "field 'llExpertIng'", LinearLayout.class);
        target.tvExpertExpertTitle = Utils.findRequiredViewAsType(source, R.id.tv_expert_expert_title, "field 'tvExpertExpertTitle'", TextView.class);
        target.tvExpertTime = Utils.findRequiredViewAsType(source, R.id.tv_expert_time, "field 'tvExpertTime'", TextView.class);
        target.rlExpertIng = Utils.findRequiredViewAsType(source, R.id.rl_expert_ing, "field 'rlExpertIng'", RelativeLayout.class);
        target.llExpertOrder = Utils.findRequiredViewAsType(source, R.id.ll_expert_order, "field 'llExpertOrder'", LinearLayout.class);
        target.tvExpertAlreadyComplaint = Utils.findRequiredViewAsType(source, R.id.tv_expert_already_complaint, "field 'tvExpertAlreadyComplaint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_expert_again, "field 'tvExpertAgain' and method 'onClick'");
        target.tvExpertAgain = Utils.castView(view, R.id.tv_expert_again, "field 'tvExpertAgain'", TextView.class);
        tvExpertAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvExpertCom = Utils.findRequiredViewAsType(source, R.id.tv_expert_com, "field 'tvExpertCom'", TextView.class);
        target.tvExpertTip = Utils.findRequiredViewAsType(source, R.id.tv_expert_tip, "field 'tvExpertTip'", TextView.class);
        target.rlExpertCom = Utils.findRequiredViewAsType(source, R.id.rl_expert_com, "field 'rlExpertCom'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_expert_evaluate, "field 'tvExpertEvaluate' and method 'onClick'");
        target.tvExpertEvaluate = Utils.castView(view, R.id.tv_expert_evaluate, "field 'tvExpertEvaluate'", TextView.class);
        tvExpertEvaluateView = view;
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
        ChatWithFriendActivity target = this.target;
        // target is nulled on the first call, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvExpertComplaint = null;
        target.tvExpertOver = null;
        target.llExpertIng = null;
        target.tvExpertExpertTitle = null;
        target.tvExpertTime = null;
        target.rlExpertIng = null;
        target.llExpertOrder = null;
        target.tvExpertAlreadyComplaint = null;
        target.tvExpertAgain = null;
        target.tvExpertCom = null;
        target.tvExpertTip = null;
        target.rlExpertCom = null;
        target.tvExpertEvaluate = null;

        // The anonymous listeners capture the activity, so they are removed from the saved views
        // and no longer hold it after unbinding.
        tvExpertComplaintView.setOnClickListener(null);
        tvExpertComplaintView = null;
        tvExpertAgainView.setOnClickListener(null);
        tvExpertAgainView = null;
        tvExpertEvaluateView.setOnClickListener(null);
        tvExpertEvaluateView = null;
    }
}
