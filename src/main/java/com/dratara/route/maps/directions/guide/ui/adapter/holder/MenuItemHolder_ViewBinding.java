/*
 * Connects a MenuItemHolder to its row view. The constructor finds the icon, name and v_empty
 * views by id and stores them in the holder, then puts a click listener on rl_menu_item that calls
 * onClickMenuItem. unbind reverses each of these steps once, and a second call throws
 * IllegalStateException.
 */
package com.dratara.route.maps.directions.guide.ui.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratara.route.maps.directions.guide.R;

public class MenuItemHolder_ViewBinding implements Unbinder {
  private MenuItemHolder target;

  /**
   * Holds the clicked view so unbind can remove its listener.
   */
  private View view2131296675;

  @UiThread
  public MenuItemHolder_ViewBinding(final MenuItemHolder target, View source) {
    this.target = target;

    View view;
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIcon'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    // mView is a plain View, so it is looked up without a type check, but it must still be
    // present.
    target.mView = Utils.findRequiredView(source, R.id.v_empty, "field 'mView'");
    view = Utils.findRequiredView(source, R.id.rl_menu_item, "method 'onClickMenuItem'");
    view2131296675 = view;
    // The debouncing listener filters rapid repeated taps before doClick forwards them to the
    // holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuItem(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mName = null;
    target.mView = null;

    // The listener is removed so the view no longer calls into a holder whose fields are now null.
    view2131296675.setOnClickListener(null);
    view2131296675 = null;
  }
}
