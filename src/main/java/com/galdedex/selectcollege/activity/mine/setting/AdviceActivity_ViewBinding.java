/*
 * Finds the required EditText with id et_advice_content under the given root and stores it in the
 * activity; unbind nulls that field.
 */
package com.galdedex.selectcollege.activity.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class AdviceActivity_ViewBinding implements Unbinder {
  private AdviceActivity target;

  @UiThread
  public AdviceActivity_ViewBinding(AdviceActivity target) {
    // The decor view holds the content only after setContentView, so calling this earlier makes
    // the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviceActivity_ViewBinding(AdviceActivity target, View source) {
    this.target = target;

    target.etAdviceContent = Utils.findRequiredViewAsType(source, R.id.et_advice_content, "field 'etAdviceContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw at the check above.
    this.target = null;

    target.etAdviceContent = null;
  }
}
