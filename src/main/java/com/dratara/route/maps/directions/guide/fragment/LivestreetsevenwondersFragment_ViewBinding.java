/*
 * Connects mic_btn in the fragment's view to the fragment's microphoneButtonClick when
 * constructed, using a listener that drops rapid repeated clicks, and removes that listener in
 * unbind. unbind may run once; a second call throws because target is already null.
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
 * Attaches the mic_btn click handler of LivestreetsevenwondersFragment, and detaches it in unbind.
 */
public class LivestreetsevenwondersFragment_ViewBinding implements Unbinder {
  private LivestreetsevenwondersFragment target;

  private View micBtnView;

  @UiThread
  public LivestreetsevenwondersFragment_ViewBinding(final LivestreetsevenwondersFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if the inflated view has no mic_btn.
    view = Utils.findRequiredView(source, R.id.mic_btn, "method 'microphoneButtonClick'");
    micBtnView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener stops later clicks from reaching the released fragment.
    micBtnView.setOnClickListener(null);
    micBtnView = null;
  }
}
