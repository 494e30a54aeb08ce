/*
 * Looks up and casts the views in an AllSchoolActivity's layout, stores them in the activity's
 * fields, and sends clicks on seven of them to the activity's onClick. unbind reverses this. The
 * constructor stores the target and then resolves every required view from one root view. The
 * seven clickable views are also kept in this object's own fields so unbind can detach their
 * listeners later. unbind works only once per binding: it clears target as it runs, and a second
 * call throws IllegalStateException.
 */
package com.galdedex.selectcollege.activity.home.school;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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

public class AllSchoolActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private AllSchoolActivity target;

  /**
   * Each of the seven view fields holds one clickable view, kept only so unbind can remove its
   * click listener.
   */
  private View view2131296569;

  private View view2131296447;

  private View view2131297143;

  private View view2131297144;

  private View view2131297146;

  private View view2131297145;

  private View view2131297312;

  @UiThread
  public AllSchoolActivity_ViewBinding(AllSchoolActivity target) {
    // The window's decor view is the root of the whole activity hierarchy, so every id below is
    // searched across the full window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllSchoolActivity_ViewBinding(final AllSchoolActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the given description when no view with this
    // id exists under source. A missing view stops the binding instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_as_back, "field 'ivAsBack' and method 'onClick'");
    // castView fails in the same way if the found view is not an ImageView.
    target.ivAsBack = Utils.castView(view, R.id.iv_as_back, "field 'ivAsBack'", ImageView.class);
    view2131296569 = view;
    // Butter Knife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same target.onClick with the clicked view. The activity
        // must tell them apart by that view's id.
        target.onClick(p0);
      }
    });
    // The search EditText also gets a click listener, so tapping it is reported to onClick like
    // the other controls.
    view = Utils.findRequiredView(source, R.id.et_as_search, "field 'etAsSearch' and method 'onClick'");
    target.etAsSearch = Utils.castView(view, R.id.et_as_search, "field 'etAsSearch'", EditText.class);
    view2131296447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_as_address, "field 'rlAsAddress' and method 'onClick'");
    target.rlAsAddress = Utils.castView(view, R.id.rl_as_address, "field 'rlAsAddress'", RelativeLayout.class);
    view2131297143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_as_category, "field 'rlAsCategory' and method 'onClick'");
    target.rlAsCategory = Utils.castView(view, R.id.rl_as_category, "field 'rlAsCategory'", RelativeLayout.class);
    view2131297144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_as_level, "field 'rlAsLevel' and method 'onClick'");
    target.rlAsLevel = Utils.castView(view, R.id.rl_as_level, "field 'rlAsLevel'", RelativeLayout.class);
    view2131297146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_as_key, "field 'rlAsKey' and method 'onClick'");
    target.rlAsKey = Utils.castView(view, R.id.rl_as_key, "field 'rlAsKey'", RelativeLayout.class);
    view2131297145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a listener use findRequiredViewAsType, which does the lookup and the cast in
    // one call with the same failure rules.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeMenuRecyclerView.class);
    target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
    target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
    target.tvAsAddress = Utils.findRequiredViewAsType(source, R.id.tv_as_address, "field 'tvAsAddress'", TextView.class);
    target.ivAs1 = Utils.findRequiredViewAsType(source, R.id.iv_as_1, "field 'ivAs1'", ImageView.class);
    target.tvAsCategory = Utils.findRequiredViewAsType(source, R.id.tv_as_category, "field 'tvAsCategory'", TextView.class);
    target.ivAs2 = Utils.findRequiredViewAsType(source, R.id.iv_as_2, "field 'ivAs2'", ImageView.class);
    target.tvAsLevel = Utils.findRequiredViewAsType(source, R.id.tv_as_level, "field 'tvAsLevel'", TextView.class);
    target.ivAs3 = Utils.findRequiredViewAsType(source, R.id.iv_as_3, "field 'ivAs3'", ImageView.class);
    target.tvAsKey = Utils.findRequiredViewAsType(source, R.id.tv_as_key, "field 'tvAsKey'", TextView.class);
    target.ivAs4 = Utils.findRequiredViewAsType(source, R.id.iv_as_4, "field 'ivAs4'", ImageView.class);
    target.llAsSelect = Utils.findRequiredViewAsType(source, R.id.ll_as_select, "field 'llAsSelect'", LinearLayout.class);
    target.flAsContent = Utils.findRequiredViewAsType(source, R.id.fl_as_content, "field 'flAsContent'", FrameLayout.class);
    // The cancel text is the seventh and last clickable view, which is why it needs its own view
    // field.
    view = Utils.findRequiredView(source, R.id.tv_as_cancel, "field 'tvAsCancel' and method 'onClick'");
    target.tvAsCancel = Utils.castView(view, R.id.tv_as_cancel, "field 'tvAsCancel'", TextView.class);
    view2131297312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rvList2 is bound as a plain RecyclerView, unlike rvList, which is bound as a
    // SwipeMenuRecyclerView.
    target.rvList2 = Utils.findRequiredViewAsType(source, R.id.rv_list2, "field 'rvList2'", RecyclerView.class);
    target.srlList2 = Utils.findRequiredViewAsType(source, R.id.srl_list2, "field 'srlList2'", WzhSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first so the field can be cleared before the activity's
    // fields are nulled through the local.
    AllSchoolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding references to views of a layout
    // that is no longer bound.
    target.ivAsBack = null;
    target.etAsSearch = null;
    target.rlAsAddress = null;
    target.rlAsCategory = null;
    target.rlAsLevel = null;
    target.rlAsKey = null;
    target.rvList = null;
    target.srlList = null;
    target.flList = null;
    target.tvAsAddress = null;
    target.ivAs1 = null;
    target.tvAsCategory = null;
    target.ivAs2 = null;
    target.tvAsLevel = null;
    target.ivAs3 = null;
    target.tvAsKey = null;
    target.ivAs4 = null;
    target.llAsSelect = null;
    target.flAsContent = null;
    target.tvAsCancel = null;
    target.rvList2 = null;
    target.srlList2 = null;

    // The anonymous listeners capture target. Setting each listener to null means the views no
    // longer reach the activity through them.
    view2131296569.setOnClickListener(null);
    view2131296569 = null;
    view2131296447.setOnClickListener(null);
    view2131296447 = null;
    view2131297143.setOnClickListener(null);
    view2131297143 = null;
    view2131297144.setOnClickListener(null);
    view2131297144 = null;
    view2131297146.setOnClickListener(null);
    view2131297146 = null;
    view2131297145.setOnClickListener(null);
    view2131297145 = null;
    view2131297312.setOnClickListener(null);
    view2131297312 = null;
  }
}
