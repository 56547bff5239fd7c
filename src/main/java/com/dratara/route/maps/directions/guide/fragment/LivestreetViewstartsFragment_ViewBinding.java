/*
 * Connects microphone_fab in the fragment's view to the fragment's microphoneButtonClick when
 * constructed, forwarding clicks through a listener that drops rapid repeats. unbind removes that
 * listener and drops both references, and may run only once.
 */
package com.dratara.route.maps.directions.guide.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratara.route.maps.directions.guide.R;

/**
 * Attaches the microphone_fab click handler of LivestreetViewstartsFragment, and detaches it in unbind.
 */
public class LivestreetViewstartsFragment_ViewBinding implements Unbinder {
  private LivestreetViewstartsFragment target;

  private View microphoneFabView;

  @UiThread
  public LivestreetViewstartsFragment_ViewBinding(final LivestreetViewstartsFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks microphone_fab; the quoted text names the bound method in that
    // error.
    view = Utils.findRequiredView(source, R.id.microphone_fab, "method 'microphoneButtonClick'");
    microphoneFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.microphoneButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    microphoneFabView.setOnClickListener(null);
    microphoneFabView = null;
  }
}
