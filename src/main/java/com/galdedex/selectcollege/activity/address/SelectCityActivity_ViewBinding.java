/*
 * Binds SelectCityActivity's ten views from a root view into its fields and connects its events.
 * The back icon, the cancel text and the search field get debounced clicks that forward to
 * target.onClick. The search field also gets a TextWatcher whose onTextChanged forwards the text
 * to target.afterTextChanged. The three clickable views and the watcher are kept in fields so
 * unbind can detach exactly what was attached, and unbind may run only once.
 */
package com.galdedex.selectcollege.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhQuickBarView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class SelectCityActivity_ViewBinding implements Unbinder {
    private SelectCityActivity target;

    private View view2131296596;
    private View view2131297395;
    private View view2131296449;
    private TextWatcher view2131296449TextWatcher;

    @UiThread
    public SelectCityActivity_ViewBinding(SelectCityActivity target) {
        // With no explicit root, lookups search the activity window's decor view, so the layout
        // must already be set on the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectCityActivity_ViewBinding(final SelectCityActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and castView throws if the view is not of
        // the given class.
        view = Utils.findRequiredView(source, R.id.iv_fi_back, "field 'ivFiBack' and method 'onClick'");
        target.ivFiBack = Utils.castView(view, R.id.iv_fi_back, "field 'ivFiBack'", ImageView.class);
        this.view2131296596 = view;
        // Debouncing suppresses rapid repeat clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.wqvFiBar = Utils.findRequiredViewAsType(source, R.id.wqv_fi_bar, "field 'wqvFiBar'", WzhQuickBarView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeMenuRecyclerView.class);
        target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
        target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
        target.tvFiTip = Utils.findRequiredViewAsType(source, R.id.tv_fi_tip, "field 'tvFiTip'", TextView.class);
        target.flFiContent = Utils.findRequiredViewAsType(source, R.id.fl_fi_content, "field 'flFiContent'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_fi_cancel, "field 'tvFiCancel' and method 'onClick'");
        target.tvFiCancel = Utils.castView(view, R.id.tv_fi_cancel, "field 'tvFiCancel'", TextView.class);
        this.view2131297395 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // One lookup serves the field, the click handler and the text handler, so the same view
        // carries both listeners.
        view = Utils.findRequiredView(source, R.id.et_city_search, "field 'etCitySearch', method 'onClick', and method 'afterTextChanged'");
        target.etCitySearch = Utils.castView(view, R.id.et_city_search, "field 'etCitySearch'", EditText.class);
        this.view2131296449 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only onTextChanged does work, so target.afterTextChanged runs on every edit. This
        // includes setText("") from the activity, which clears the results through that handler.
        this.view2131296449TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // castParam casts the CharSequence to Editable and fails with a message naming
                // both methods if it is not one.
                target.afterTextChanged(Utils.<Editable>castParam(s, "onTextChanged", 0, "afterTextChanged", 0));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ((TextView) view).addTextChangedListener(this.view2131296449TextWatcher);
        target.rvLoadList = Utils.findRequiredViewAsType(source, R.id.rv_load_list, "field 'rvLoadList'", SwipeMenuRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectCityActivity target = this.target;
        // Clearing target first makes a second unbind call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFiBack = null;
        target.wqvFiBar = null;
        target.rvList = null;
        target.srlList = null;
        target.flList = null;
        target.tvFiTip = null;
        target.flFiContent = null;
        target.tvFiCancel = null;
        target.etCitySearch = null;
        target.rvLoadList = null;

        // Clearing the click listeners stops the views from calling into the released activity.
        this.view2131296596.setOnClickListener(null);
        this.view2131296596 = null;
        this.view2131297395.setOnClickListener(null);
        this.view2131297395 = null;
        // The watcher is removed using the same instance that was added, which is why it is
        // stored; after that both references are dropped.
        this.view2131296449.setOnClickListener(null);
        ((TextView) this.view2131296449).removeTextChangedListener(this.view2131296449TextWatcher);
        this.view2131296449TextWatcher = null;
        this.view2131296449 = null;
    }
}
