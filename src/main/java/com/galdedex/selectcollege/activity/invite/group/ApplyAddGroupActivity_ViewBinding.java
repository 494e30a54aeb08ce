/*
 * Binds ApplyAddGroupActivity's two EditText fields to the views with ids et_ag_name and
 * et_ag_reason. It looks them up in the window's decor view unless a source view is given. unbind
 * nulls both fields and clears the stored target.
 */
package com.galdedex.selectcollege.activity.invite.group;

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
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyAddGroupActivity_ViewBinding(ApplyAddGroupActivity target, View source) {
    this.target = target;

    target.etAgName = Utils.findRequiredViewAsType(source, R.id.et_ag_name, "field 'etAgName'", EditText.class);
    target.etAgReason = Utils.findRequiredViewAsType(source, R.id.et_ag_reason, "field 'etAgReason'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyAddGroupActivity target = this.target;
    // The first unbind nulls the target, so any second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAgName = null;
    target.etAgReason = null;
  }
}
