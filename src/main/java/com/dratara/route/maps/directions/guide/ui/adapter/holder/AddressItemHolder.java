/*
 * Binds one LocationAddress into a list row that shows its address and a formatted date, and posts
 * an AddressClickEvent carrying that address on the shared bus when the row is tapped. The
 * constructor binds the views first and then registers the holder on the bus. bindData and the
 * click handler read the inherited data field, not the item argument, so the base bindData call
 * has to run before either of them.
 */
package com.dratara.route.maps.directions.guide.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.data.LocationAddress;
import com.dratara.route.maps.directions.guide.event.AddressClickEvent;
import com.dratara.route.maps.directions.guide.ui.base.BaseItemHolder;
import com.dratara.route.maps.directions.guide.utils.BusProvider;
import com.dratara.route.maps.directions.guide.utils.DateUtils;

import timber.log.Timber;

public class AddressItemHolder extends BaseItemHolder<LocationAddress> {

    @BindView(R.id.tv_address)
    TextView mAddress;
    @BindView(R.id.tv_time_date)
    TextView mDateTime;

    public AddressItemHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        BusProvider.getInstance().register(this);
    }

    @Override
    public void bindData(LocationAddress item, int position, int itemCount) {
        super.bindData(item, position, itemCount);
        // The address text is set before the date, so it still shows when date formatting fails.
        mAddress.setText(data.getAddress());
        // Any exception while formatting, such as a null calendar, is logged. The date text is
        // then left empty, not the date of the row's previous binding.
        try {
            mDateTime.setText(DateUtils.getFormatedDate(data.getCalendar().getTime()));
        } catch (Exception e) {
            Timber.e(e, "null calendar");
            mDateTime.setText("");
        }
    }

    @OnClick(R.id.rl_address)
    public void onClickAddress(View view) {
        // Posts whichever address this row was last bound to. Any bus subscriber decides what the
        // tap does.
        BusProvider.getInstance().post(new AddressClickEvent(data));
    }
}
