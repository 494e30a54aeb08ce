/*
 * Binds the consultation-payment screen's amount, balance and pay button views into an
 * ExpertMoneyActivity, routes pay-button clicks through a debouncing listener to the activity's
 * onClick, and undoes all of it in unbind, which may run only once.
 */
package com.galdedex.selectcollege.activity.volunteer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class ExpertMoneyActivity_ViewBinding implements Unbinder {
    private ExpertMoneyActivity target;

    /**
     * Retained so unbind can detach the click listener.
     */
    private View btnEmPayView;

    @UiThread
    public ExpertMoneyActivity_ViewBinding(ExpertMoneyActivity target) {
        // Without an explicit root, lookups search the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpertMoneyActivity_ViewBinding(final ExpertMoneyActivity target, View source) {
        this.target = target;

        View view;
        target.tvEmMoney = Utils.findRequiredViewAsType(source, R.id.tv_em_money, "field 'tvEmMoney'", TextView.class);
        target.tvEmBalance = Utils.findRequiredViewAsType(source, R.id.tv_em_balance, "field 'tvEmBalance'", TextView.class);
        // Throws an exception naming the field and method if the id is not found under source.
        view = Utils.findRequiredView(source, R.id.btn_em_pay, "field 'btnEmPay' and method 'onClick'");
        target.btnEmPay = Utils.castView(view, R.id.btn_em_pay, "field 'btnEmPay'", Button.class);
        btnEmPayView = view;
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
        ExpertMoneyActivity target = this.target;
        // The target is nulled right after this check, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEmMoney = null;
        target.tvEmBalance = null;
        target.btnEmPay = null;

        btnEmPayView.setOnClickListener(null);
        btnEmPayView = null;
    }
}
