/*
 * Tests BaseAdapter, a RecyclerView adapter made from a row layout id and a holder class whose
 * instances it creates by reflection. The first test shows three LocationAddress rows and checks
 * that each holder is bound with its item, its position and the list size. The second shows that a
 * holder class without a single-View constructor yields a null holder.
 */
package com.dratara.route.maps.directions.guide.ui.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.*;
import android.view.View;
import android.widget.*;

import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.data.LocationAddress;
import com.dratara.route.maps.directions.guide.ui.adapter.holder.AddressItemHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class BaseAdapterTest {
    /**
     * JUnit makes a new test instance per test method, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    public static class NoViewHolder extends BaseItemHolder<String> {
        /**
         * The extra int parameter leaves the class without a (View) constructor, which is what the
         * null case needs.
         */
        public NoViewHolder(View itemView, int extra) {
            super(itemView);
        }
    }

    @Test
    public void rowsGetReflectiveHoldersBoundWithItemPositionAndSize() {
        List<LocationAddress> places = Arrays.asList(new LocationAddress("Clifton", Calendar.getInstance()),
                new LocationAddress("Saddar", Calendar.getInstance()),
                new LocationAddress("Korangi", Calendar.getInstance()));
        BaseAdapter<LocationAddress, AddressItemHolder> adapter =
                new BaseAdapter<>(R.layout.li_address, AddressItemHolder.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setData(places);
        // Idling runs the RecyclerView's layout pass so that all three rows exist as children.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, list.getChildCount());
        // The holder for row 1 has Saddar, index 1 and item count 3, and its tv_address view shows
        // that name.
        AddressItemHolder holder = (AddressItemHolder) list.findViewHolderForAdapterPosition(1);
        assertSame(places.get(1), holder.data);
        assertEquals(1, holder.position);
        assertEquals(3, holder.itemCount);
        assertEquals("Saddar", ((TextView) holder.itemView.findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void holderWithoutViewConstructorGivesNull() {
        BaseAdapter<String, NoViewHolder> adapter = new BaseAdapter<>(R.layout.li_address, NoViewHolder.class);
        // The test expects a missing constructor to give null from onCreateViewHolder rather than
        // an exception.
        assertNull(adapter.onCreateViewHolder(new FrameLayout(activity), 0));
    }
}
