/*
 * Connects an AddressItemHolder to its row view. The constructor finds the address and date text
 * views by id and stores them in the holder, then puts a click listener on rl_address that calls
 * onClickAddress. unbind clears those fields and the listener, and it can run only once.
 */
package com.dratara.route.maps.directions.guide.ui.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratara.route.maps.directions.guide.R;

public class AddressItemHolder_ViewBinding implements Unbinder {
  private AddressItemHolder target;

  /**
   * Kept so that unbind can remove the listener from the same view it was set on.
   */
  private View view2131296673;

  @UiThread
  public AddressItemHolder_ViewBinding(final AddressItemHolder target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is missing from source or is the wrong type, so a
    // layout mismatch fails here, not later.
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddress'", TextView.class);
    target.mDateTime = Utils.findRequiredViewAsType(source, R.id.tv_time_date, "field 'mDateTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_address, "method 'onClickAddress'");
    view2131296673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddress(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressItemHolder target = this.target;
    // target doubles as the bound flag. It is null after the first unbind, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddress = null;
    target.mDateTime = null;

    view2131296673.setOnClickListener(null);
    view2131296673 = null;
  }
}
