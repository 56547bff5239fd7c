/*
 * Ties a TopPlaces_Activity's recyclerView field to its view and later clears it. A constructor
 * looks the view up under a root view, and unbind drops both the field and the held target, so
 * each binding can be cleared only once.
 */
package com.dratara.route.maps.directions.guide.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratara.route.maps.directions.guide.R;

/**
 * Binds recyclerView by id; findRequiredViewAsType throws if the layout lacks that view or it has
 * another type.
 */
public class TopPlaces_Activity_ViewBinding implements Unbinder {
  private TopPlaces_Activity target;

  @UiThread
  public TopPlaces_Activity_ViewBinding(TopPlaces_Activity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopPlaces_Activity_ViewBinding(TopPlaces_Activity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopPlaces_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field makes a second unbind throw rather than pass silently.
    this.target = null;

    target.recyclerView = null;
  }
}
