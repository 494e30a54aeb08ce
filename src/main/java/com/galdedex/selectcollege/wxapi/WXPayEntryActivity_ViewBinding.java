/*
 * Binds the pay result screen's views for ButterKnife. The constructor looks up each required view
 * by id, assigns it into the activity's package-visible fields, and routes finish-button clicks to
 * the activity's onClick. unbind reverses all of this and may run only once per binding.
 */
package com.galdedex.selectcollege.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
    private WXPayEntryActivity target;

    private View btnPrFinishView;

    @UiThread
    public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
        // With no root given, views are searched in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
        // the string names the field in that error.
        target.ivPrImg = Utils.findRequiredViewAsType(source, R.id.iv_pr_img, "field 'ivPrImg'", ImageView.class);
        target.tvPrTitle = Utils.findRequiredViewAsType(source, R.id.tv_pr_title, "field 'tvPrTitle'", TextView.class);
        target.tvPrMoney = Utils.findRequiredViewAsType(source, R.id.tv_pr_money, "field 'tvPrMoney'", TextView.class);
        target.tvPrTip = Utils.findRequiredViewAsType(source, R.id.tv_pr_tip, "field 'tvPrTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_pr_finish, "field 'btnPrFinish' and method 'onClick'");
        target.btnPrFinish = Utils.castView(view, R.id.btn_pr_finish, "field 'btnPrFinish'", Button.class);
        // The button is kept here so unbind can detach its listener after the target's fields are
        // cleared.
        btnPrFinishView = view;
        // DebouncingOnClickListener collapses rapid repeated clicks into one doClick call.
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
        WXPayEntryActivity target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPrImg = null;
        target.tvPrTitle = null;
        target.tvPrMoney = null;
        target.tvPrTip = null;
        target.btnPrFinish = null;

        btnPrFinishView.setOnClickListener(null);
        btnPrFinishView = null;
    }
}
