/*
 * Copies five views out of a source view into fields of a MainGroupAppleActivity: two edit fields,
 * two text views and an image view. unbind later sets those fields back to null. Each lookup goes
 * through ButterKnife's Utils.findRequiredViewAsType, which fails at bind time if an id is absent
 * or the view has another type, so a layout change shows up here as an exception rather than as a
 * later null field.
 */
package com.galdedex.selectcollege.activity.agree;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class MainGroupAppleActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and unbind checks for that null to reject a second call.
   */
  private MainGroupAppleActivity target;

  @UiThread
  public MainGroupAppleActivity_ViewBinding(MainGroupAppleActivity target) {
    // With no source given, the window's decor view is searched, so any view in the activity's
    // whole hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainGroupAppleActivity_ViewBinding(MainGroupAppleActivity target, View source) {
    this.target = target;

    target.et_main_group_apple_experience = Utils.findRequiredViewAsType(source, R.id.et_main_group_apple_experience, "field 'et_main_group_apple_experience'", EditText.class);
    target.tv_main_group_apple_experience_count = Utils.findRequiredViewAsType(source, R.id.tv_main_group_apple_experience_count, "field 'tv_main_group_apple_experience_count'", TextView.class);
    target.et_main_group_apple_advantage = Utils.findRequiredViewAsType(source, R.id.et_main_group_apple_advantage, "field 'et_main_group_apple_advantage'", EditText.class);
    target.tv_main_group_apple_advantage_count = Utils.findRequiredViewAsType(source, R.id.tv_main_group_apple_advantage_count, "field 'tv_main_group_apple_advantage_count'", TextView.class);
    target.img_main_group_apple = Utils.findRequiredViewAsType(source, R.id.img_main_group_apple, "field 'img_main_group_apple'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainGroupAppleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_main_group_apple_experience = null;
    target.tv_main_group_apple_experience_count = null;
    target.et_main_group_apple_advantage = null;
    target.tv_main_group_apple_advantage_count = null;
    target.img_main_group_apple = null;
  }
}
