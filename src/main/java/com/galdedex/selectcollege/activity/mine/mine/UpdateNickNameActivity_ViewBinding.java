/*
 * Binds UpdateNickNameActivity's name field to the EditText with that id and clears it on unbind.
 * The one-argument constructor searches the activity's whole window. unbind nulls the field and
 * throws IllegalStateException if it is called a second time.
 */
package com.galdedex.selectcollege.activity.mine.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class UpdateNickNameActivity_ViewBinding implements Unbinder {
  private UpdateNickNameActivity target;

  @UiThread
  public UpdateNickNameActivity_ViewBinding(UpdateNickNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateNickNameActivity_ViewBinding(UpdateNickNameActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an EditText.
    target.etUnName = Utils.findRequiredViewAsType(source, R.id.et_un_name, "field 'etUnName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateNickNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUnName = null;
  }
}
