/*
 * Looks up every view the map screen's activity needs from a root view, stores each one in the
 * activity's fields, and wires click listeners that call back into the activity's onViewClicked
 * methods. The constructor does all lookups and wiring at once, and unbind reverses it by nulling
 * those fields and detaching each listener. The eight private View fields hold the clickable views
 * so unbind can still reach them after the activity's own references are cleared. Construction
 * needs the layout to be in place already, and unbind may be called only once per instance.
 */
package com.dratara.route.maps.directions.guide.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.dratara.route.maps.directions.guide.R;

import me.grantland.widget.AutofitTextView;

public class general_map_activity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it becomes null after unbind, which is how a second unbind is detected.
   */
  private general_map_activity target;

  /**
   * Clickable views are kept here as well as in the activity because unbind nulls the activity
   * fields before it detaches listeners, and label_iv_src has no activity field at all.
   */
  private View shareLocationFabView;

  private View drivingModeLlView;

  private View walkingModeLlView;

  private View bicycleModeLlView;

  private View directionIvView;

  private View sourceVoiceInputIvView;

  private View destinationVoiceInputIvView;

  private View labelIvSrcView;

  /**
   * Uses the window's decor view as the search root, so a view with any of these ids anywhere in
   * the activity's window can be found.
   */
  @UiThread
  public general_map_activity_ViewBinding(general_map_activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id, or a view of the wrong class, makes the ButterKnife
   * Utils call throw IllegalStateException with the quoted field or method name in its message, so
   * the layout ids and the activity's field types must stay in step.
   */
  @UiThread
  public general_map_activity_ViewBinding(final general_map_activity target, View source) {
    this.target = target;

    View view;
    // Fields with no click handler use findRequiredViewAsType, which finds and casts in one step.
    target.upperLayout = Utils.findRequiredViewAsType(source, R.id.upper_layout, "field 'upperLayout'", LinearLayout.class);
    target.drivingTimeTv = Utils.findRequiredViewAsType(source, R.id.driving_time_tv, "field 'drivingTimeTv'", AutofitTextView.class);
    target.drivingDistanceTv = Utils.findRequiredViewAsType(source, R.id.driving_distance_tv, "field 'drivingDistanceTv'", AutofitTextView.class);
    target.bicyclingTimeTv = Utils.findRequiredViewAsType(source, R.id.bicycling_time_tv, "field 'bicyclingTimeTv'", AutofitTextView.class);
    target.bicyclingDistanceTv = Utils.findRequiredViewAsType(source, R.id.bicycling_distance_tv, "field 'bicyclingDistanceTv'", AutofitTextView.class);
    target.walkingTimeTv = Utils.findRequiredViewAsType(source, R.id.walking_time_tv, "field 'walkingTimeTv'", AutofitTextView.class);
    target.walkingDistanceTv = Utils.findRequiredViewAsType(source, R.id.walking_distance_tv, "field 'walkingDistanceTv'", AutofitTextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    // Clickable views are found untyped first and then cast for the field, so the same View
    // instance can also be kept for unbinding and receive the listener.
    view = Utils.findRequiredView(source, R.id.share_location_fab, "field 'shareLocationFab' and method 'onViewClicked'");
    target.shareLocationFab = Utils.castView(view, R.id.share_location_fab, "field 'shareLocationFab'", FloatingActionButton.class);
    shareLocationFabView = view;
    // The debouncing listener drops rapid repeat taps; the share button calls the no-argument
    // onViewClicked, unlike the other clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.overlayDriving = Utils.findRequiredViewAsType(source, R.id.overlay_driving, "field 'overlayDriving'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.driving_mode_ll, "field 'drivingModeLl' and method 'onViewClicked'");
    target.drivingModeLl = Utils.castView(view, R.id.driving_mode_ll, "field 'drivingModeLl'", RelativeLayout.class);
    drivingModeLlView = view;
    // The driving, walking and bicycle rows, the direction icon, both voice icons and the source
    // label all call onViewClicked with the tapped view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.walkingIv = Utils.findRequiredViewAsType(source, R.id.walking_iv, "field 'walkingIv'", ImageView.class);
    target.overlayWalking = Utils.findRequiredViewAsType(source, R.id.overlay_walking, "field 'overlayWalking'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.walking_mode_ll, "field 'walkingModeLl' and method 'onViewClicked'");
    target.walkingModeLl = Utils.castView(view, R.id.walking_mode_ll, "field 'walkingModeLl'", RelativeLayout.class);
    walkingModeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.overlayBicycle = Utils.findRequiredViewAsType(source, R.id.overlay_bicycle, "field 'overlayBicycle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bicycle_mode_ll, "field 'bicycleModeLl' and method 'onViewClicked'");
    target.bicycleModeLl = Utils.castView(view, R.id.bicycle_mode_ll, "field 'bicycleModeLl'", RelativeLayout.class);
    bicycleModeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bannerAd = Utils.findRequiredViewAsType(source, R.id.banner_ad, "field 'bannerAd'", AdView.class);
    target.drivingIv = Utils.findRequiredViewAsType(source, R.id.driving_iv, "field 'drivingIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.direction_iv, "field 'directionIv' and method 'onViewClicked'");
    target.directionIv = Utils.castView(view, R.id.direction_iv, "field 'directionIv'", ImageView.class);
    directionIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sourceAutoCompleteTv = Utils.findRequiredViewAsType(source, R.id.source_autoComplete_tv, "field 'sourceAutoCompleteTv'", AutoCompleteTextView.class);
    target.destinationAutoCompleteTv = Utils.findRequiredViewAsType(source, R.id.destination_autoComplete_tv, "field 'destinationAutoCompleteTv'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.source_voice_input_iv, "field 'sourceVoiceInputIv' and method 'onViewClicked'");
    target.sourceVoiceInputIv = Utils.castView(view, R.id.source_voice_input_iv, "field 'sourceVoiceInputIv'", ImageView.class);
    sourceVoiceInputIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.destination_voice_input_iv, "field 'destinationVoiceInputIv' and method 'onViewClicked'");
    target.destinationVoiceInputIv = Utils.castView(view, R.id.destination_voice_input_iv, "field 'destinationVoiceInputIv'", ImageView.class);
    destinationVoiceInputIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // label_iv_src gets only a click listener; the activity has no field for it, so unbind just
    // detaches the listener.
    view = Utils.findRequiredView(source, R.id.label_iv_src, "method 'onViewClicked'");
    labelIvSrcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    general_map_activity target = this.target;
    // Clearing target first makes a second call fail here instead of reaching the already-null
    // View fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views; the views stay in the
    // layout.
    target.upperLayout = null;
    target.drivingTimeTv = null;
    target.drivingDistanceTv = null;
    target.bicyclingTimeTv = null;
    target.bicyclingDistanceTv = null;
    target.walkingTimeTv = null;
    target.walkingDistanceTv = null;
    target.progressbar = null;
    target.shareLocationFab = null;
    target.overlayDriving = null;
    target.drivingModeLl = null;
    target.walkingIv = null;
    target.overlayWalking = null;
    target.walkingModeLl = null;
    target.overlayBicycle = null;
    target.bicycleModeLl = null;
    target.bannerAd = null;
    target.drivingIv = null;
    target.directionIv = null;
    target.sourceAutoCompleteTv = null;
    target.destinationAutoCompleteTv = null;
    target.sourceVoiceInputIv = null;
    target.destinationVoiceInputIv = null;

    // Each listener captures target, so detaching it stops the views from keeping the activity
    // reachable.
    shareLocationFabView.setOnClickListener(null);
    shareLocationFabView = null;
    drivingModeLlView.setOnClickListener(null);
    drivingModeLlView = null;
    walkingModeLlView.setOnClickListener(null);
    walkingModeLlView = null;
    bicycleModeLlView.setOnClickListener(null);
    bicycleModeLlView = null;
    directionIvView.setOnClickListener(null);
    directionIvView = null;
    sourceVoiceInputIvView.setOnClickListener(null);
    sourceVoiceInputIvView = null;
    destinationVoiceInputIvView.setOnClickListener(null);
    destinationVoiceInputIvView = null;
    labelIvSrcView.setOnClickListener(null);
    labelIvSrcView = null;
  }
}
