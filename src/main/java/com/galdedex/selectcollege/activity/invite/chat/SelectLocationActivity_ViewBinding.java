/*
 * Binds SelectLocationActivity's location text and its map view into the activity's fields from a
 * root view and clears them in unbind(). Only lookups happen here; the binding makes no lifecycle
 * calls on the MapView.
 */
package com.galdedex.selectcollege.activity.invite.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.galdedex.selectcollege.R;

public class SelectLocationActivity_ViewBinding implements Unbinder {
  private SelectLocationActivity target;

  @UiThread
  public SelectLocationActivity_ViewBinding(SelectLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLocationActivity_ViewBinding(SelectLocationActivity target, View source) {
    this.target = target;

    target.tvSlLocation = Utils.findRequiredViewAsType(source, R.id.tv_sl_location, "field 'tvSlLocation'", TextView.class);
    target.mvSlMap = Utils.findRequiredViewAsType(source, R.id.mv_sl_map, "field 'mvSlMap'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLocationActivity target = this.target;
    // A second unbind() throws because the first one already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSlLocation = null;
    target.mvSlMap = null;
  }
}
