/*
 * Binds one ListItems menu entry into a row with its icon and name, and posts a MenuClickEvent
 * with that entry on the shared bus when rl_menu_item is tapped. The constructor binds the views
 * and then registers the holder on the bus. The row content and the click both read the inherited
 * data field after the base bindData call.
 */
package com.dratara.route.maps.directions.guide.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.data.model.ListItems;
import com.dratara.route.maps.directions.guide.event.MenuClickEvent;
import com.dratara.route.maps.directions.guide.ui.base.BaseItemHolder;
import com.dratara.route.maps.directions.guide.utils.BusProvider;

public class MenuItemHolder extends BaseItemHolder<ListItems> {

    @BindView(R.id.iv_icon)
    public ImageView mIcon;
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.v_empty)
    View mView;

    public MenuItemHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        BusProvider.getInstance().register(this);
    }

    @Override
    public void bindData(ListItems item, int position, int itemCount) {
        super.bindData(item, position, itemCount);
        // If setting the icon runs out of memory, the error is printed and the row still gets its
        // name. The image view then keeps whatever it showed before.
        try {
            mIcon.setImageResource(data.getIcon());
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        mName.setText(data.getMenuName());
    }

    @OnClick(R.id.rl_menu_item)
    public void onClickMenuItem(View view) {
        // The posted event carries the entry from the most recent bindData.
        BusProvider.getInstance().post(new MenuClickEvent(data));
    }
}
