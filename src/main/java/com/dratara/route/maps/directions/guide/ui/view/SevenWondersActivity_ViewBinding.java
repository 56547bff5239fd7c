/*
 * Sets SevenWondersActivity's wonderrecyclerView to the R.id.SevenWonderrecyclerView view found
 * under a given root, which is the window's decor view by default, and unbind clears that field
 * again.
 */
package com.dratara.route.maps.directions.guide.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratara.route.maps.directions.guide.R;

public class SevenWondersActivity_ViewBinding implements Unbinder {
  private SevenWondersActivity target;

  @UiThread
  public SevenWondersActivity_ViewBinding(SevenWondersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SevenWondersActivity_ViewBinding(SevenWondersActivity target, View source) {
    this.target = target;

    // Fails with an error naming the field if the view is missing or is not a RecyclerView.
    target.wonderrecyclerView = Utils.findRequiredViewAsType(source, R.id.SevenWonderrecyclerView, "field 'wonderrecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SevenWondersActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wonderrecyclerView = null;
  }
}
