/*
 * Wires the expert-detail screen's views into the fields of an ExpertDetailActivity and clears
 * them again. The constructor looks up each view by id under a root view, which is the activity's
 * window decor view when none is given, casts it to the field's type and assigns it. The expert
 * text view also gets a click listener that forwards to the activity's onClick. unbind reverses
 * this once, nulling every field and detaching that listener.
 */
package com.galdedex.selectcollege.activity.volunteer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhCircleImageView;

public class ExpertDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private ExpertDetailActivity target;

    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View tvEdExpertView;

    @UiThread
    public ExpertDetailActivity_ViewBinding(ExpertDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpertDetailActivity_ViewBinding(final ExpertDetailActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws an exception naming the field if the id is not found under source, so
        // the layout must contain every bound id.
        view = Utils.findRequiredView(source, R.id.tv_ed_expert, "field 'tvEdExpert' and method 'onClick'");
        target.tvEdExpert = Utils.castView(view, R.id.tv_ed_expert, "field 'tvEdExpert'", TextView.class);
        tvEdExpertView = view;
        // The debouncing listener ignores repeated clicks that arrive before a prior click is
        // processed, then hands the clicked view to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivEdImg = Utils.findRequiredViewAsType(source, R.id.iv_ed_img, "field 'ivEdImg'", ImageView.class);
        target.civEdAvatar = Utils.findRequiredViewAsType(source, R.id.civ_ed_avatar, "field 'civEdAvatar'", WzhCircleImageView.class);
        target.tvEdName = Utils.findRequiredViewAsType(source, R.id.tv_ed_name, "field 'tvEdName'", TextView.class);
        target.tvEdIntro = Utils.findRequiredViewAsType(source, R.id.tv_ed_intro, "field 'tvEdIntro'", TextView.class);
        target.tvEdMoney = Utils.findRequiredViewAsType(source, R.id.tv_ed_money, "field 'tvEdMoney'", TextView.class);
        target.tvEdTime = Utils.findRequiredViewAsType(source, R.id.tv_ed_time, "field 'tvEdTime'", TextView.class);
        target.tvEdCom = Utils.findRequiredViewAsType(source, R.id.tv_ed_com, "field 'tvEdCom'", TextView.class);
        target.tvEdGood = Utils.findRequiredViewAsType(source, R.id.tv_ed_good, "field 'tvEdGood'", TextView.class);
        target.tvEdMiddle = Utils.findRequiredViewAsType(source, R.id.tv_ed_middle, "field 'tvEdMiddle'", TextView.class);
        target.tvEdBad = Utils.findRequiredViewAsType(source, R.id.tv_ed_bad, "field 'tvEdBad'", TextView.class);
        target.tvEdPay = Utils.findRequiredViewAsType(source, R.id.tv_ed_pay, "field 'tvEdPay'", TextView.class);
        target.flEdContent = Utils.findRequiredViewAsType(source, R.id.fl_ed_content, "field 'flEdContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpertDetailActivity target = this.target;
        // A repeated call throws here, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEdExpert = null;
        target.ivEdImg = null;
        target.civEdAvatar = null;
        target.tvEdName = null;
        target.tvEdIntro = null;
        target.tvEdMoney = null;
        target.tvEdTime = null;
        target.tvEdCom = null;
        target.tvEdGood = null;
        target.tvEdMiddle = null;
        target.tvEdBad = null;
        target.tvEdPay = null;
        target.flEdContent = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        tvEdExpertView.setOnClickListener(null);
        tvEdExpertView = null;
    }
}
