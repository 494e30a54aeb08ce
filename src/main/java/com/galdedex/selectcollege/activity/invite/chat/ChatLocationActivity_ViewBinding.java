/*
 * Binds ChatLocationActivity's map view from the layout into its mvClMap field and clears the
 * field again on unbind. No click listeners are attached here.
 */
package com.galdedex.selectcollege.activity.invite.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.galdedex.selectcollege.R;

public class ChatLocationActivity_ViewBinding implements Unbinder {
  private ChatLocationActivity target;

  @UiThread
  public ChatLocationActivity_ViewBinding(ChatLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatLocationActivity_ViewBinding(ChatLocationActivity target, View source) {
    this.target = target;

    target.mvClMap = Utils.findRequiredViewAsType(source, R.id.mv_cl_map, "field 'mvClMap'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatLocationActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mvClMap = null;
  }
}
