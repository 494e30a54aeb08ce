/*
 * Links PublishCommentActivity's etPcComment field to the et_pc_comment EditText, found under the
 * window's decor view unless another root view is given, and sets it back to null in unbind.
 */
package com.galdedex.selectcollege.activity.home.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class PublishCommentActivity_ViewBinding implements Unbinder {
  private PublishCommentActivity target;

  @UiThread
  public PublishCommentActivity_ViewBinding(PublishCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishCommentActivity_ViewBinding(PublishCommentActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or not an EditText, and names etPcComment in the message.
    target.etPcComment = Utils.findRequiredViewAsType(source, R.id.et_pc_comment, "field 'etPcComment'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishCommentActivity target = this.target;
    // A second unbind call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPcComment = null;
  }
}
