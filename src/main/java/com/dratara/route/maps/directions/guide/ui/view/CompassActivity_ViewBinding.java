/*
 * Binder that looks up the arrow image and degree label in a CompassActivity view, assigns them to
 * its fields, and clears them on unbind.
 */
package com.dratara.route.maps.directions.guide.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratara.route.maps.directions.guide.R;

public class CompassActivity_ViewBinding implements Unbinder {
  private CompassActivity target;

  @UiThread
  public CompassActivity_ViewBinding(CompassActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the view lacks the id or the view found has another
    // type.
    target.arrowView = Utils.findRequiredViewAsType(source, R.id.main_image_hands, "field 'arrowView'", ImageView.class);
    target.mDegreeAngle = Utils.findRequiredViewAsType(source, R.id.tv_degree_angle, "field 'mDegreeAngle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompassActivity target = this.target;
    // A second unbind throws, since the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrowView = null;
    target.mDegreeAngle = null;
  }
}
