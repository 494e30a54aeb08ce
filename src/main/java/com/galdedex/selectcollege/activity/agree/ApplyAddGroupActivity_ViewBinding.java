/*
 * Connects ApplyAddGroupActivity's two EditText fields to the views with matching ids, and clears
 * them again on unbind. The one-argument constructor searches the activity's decor view. A binding
 * can be unbound only once.
 */
package com.galdedex.selectcollege.activity.agree;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class ApplyAddGroupActivity_ViewBinding implements Unbinder {
  private ApplyAddGroupActivity target;

  @UiThread
  public ApplyAddGroupActivity_ViewBinding(ApplyAddGroupActivity target) {
    // The whole window's decor view is used as the search root, so both fields must exist
    // somewhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyAddGroupActivity_ViewBinding(ApplyAddGroupActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to be an EditText; the quoted field name is used
    // in the error message if it does not.
    target.et_apply_add_name = Utils.findRequiredViewAsType(source, R.id.et_apply_add_name, "field 'et_apply_add_name'", EditText.class);
    target.et_apply_add_reason = Utils.findRequiredViewAsType(source, R.id.et_apply_add_reason, "field 'et_apply_add_reason'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyAddGroupActivity target = this.target;
    // A second call to unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_apply_add_name = null;
    target.et_apply_add_reason = null;
  }
}
