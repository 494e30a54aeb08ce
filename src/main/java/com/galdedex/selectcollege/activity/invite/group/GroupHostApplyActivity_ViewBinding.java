/*
 * Connects the layout views of GroupHostApplyActivity to its fields and handlers, and later
 * disconnects them. The two-argument constructor looks up each required view under source, casts
 * it and stores it on the target. It gives each edit field a TextWatcher that forwards
 * onTextChanged to afterTextChanged1 or afterTextChanged2, and gives the image view a debounced
 * click listener that calls onClick. Views that receive listeners are also kept here, with their
 * watchers, so unbind can remove exactly what was added; unbind works only once.
 */
package com.galdedex.selectcollege.activity.invite.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class GroupHostApplyActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind sets it to null, and that null is how a repeated unbind is detected.
   */
  private GroupHostApplyActivity target;

  /**
   * Only the three views that get listeners are kept, because unbind must detach those listeners;
   * the two counter text views need no such reference.
   */
  private View view2131296460;
  private TextWatcher view2131296460TextWatcher;
  private View view2131296459;
  private TextWatcher view2131296459TextWatcher;
  private View view2131296609;

  @UiThread
  public GroupHostApplyActivity_ViewBinding(GroupHostApplyActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupHostApplyActivity_ViewBinding(final GroupHostApplyActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails immediately if the layout lacks this id, and the description names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.et_gha_experience, "field 'etGhaExperience' and method 'afterTextChanged1'");
    target.etGhaExperience = Utils.castView(view, R.id.et_gha_experience, "field 'etGhaExperience'", EditText.class);
    view2131296460 = view;
    view2131296460TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged is forwarded, so the counter updates during each change. castParam
        // turns the CharSequence into the Editable the activity method declares.
        target.afterTextChanged1(Utils.<Editable>castParam(s, "onTextChanged", 0, "afterTextChanged1", 0));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296460TextWatcher);
    target.tvGhaExpCount = Utils.findRequiredViewAsType(source, R.id.tv_gha_exp_count, "field 'tvGhaExpCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_gha_advantage, "field 'etGhaAdvantage' and method 'afterTextChanged2'");
    target.etGhaAdvantage = Utils.castView(view, R.id.et_gha_advantage, "field 'etGhaAdvantage'", EditText.class);
    view2131296459 = view;
    view2131296459TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Forwards to the advantage counter in the same way as the experience watcher above.
        target.afterTextChanged2(Utils.<Editable>castParam(s, "onTextChanged", 0, "afterTextChanged2", 0));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296459TextWatcher);
    target.tvGhaAdvCount = Utils.findRequiredViewAsType(source, R.id.tv_gha_adv_count, "field 'tvGhaAdvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_gha_img, "field 'ivGhaImg' and method 'onClick'");
    target.ivGhaImg = Utils.castView(view, R.id.iv_gha_img, "field 'ivGhaImg'", ImageView.class);
    view2131296609 = view;
    // Debouncing drops rapid repeated taps, so one burst of taps starts one permission request.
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
    GroupHostApplyActivity target = this.target;
    // A second unbind fails here instead of dereferencing views already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the target is marked unbound before any field is released.
    this.target = null;

    // Nulling the target's fields lets the views be released along with the layout.
    target.etGhaExperience = null;
    target.tvGhaExpCount = null;
    target.etGhaAdvantage = null;
    target.tvGhaAdvCount = null;
    target.ivGhaImg = null;

    ((TextView) view2131296460).removeTextChangedListener(view2131296460TextWatcher);
    view2131296460TextWatcher = null;
    view2131296460 = null;
    ((TextView) view2131296459).removeTextChangedListener(view2131296459TextWatcher);
    view2131296459TextWatcher = null;
    view2131296459 = null;
    // Removing the click listener breaks the view's reference back to the activity through the
    // anonymous listener.
    view2131296609.setOnClickListener(null);
    view2131296609 = null;
  }
}
