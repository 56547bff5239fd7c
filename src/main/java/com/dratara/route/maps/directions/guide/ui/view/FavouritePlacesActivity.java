/*
 * Favourite-places screen: onCreate loads the stored list from default shared preferences into
 * places and shows it. The save button asks SimpleLocationGetter for the last location, which
 * comes back to onLocationReady and is turned into an address on a worker thread. addPlace appends
 * it on the main thread, then rewrites storage and refreshes the list. The places list is the one
 * in-memory copy shared by loading, adding, saving and showing. Tapped rows arrive as bus events
 * only between onResume and onPause.
 */
package com.dratara.route.maps.directions.guide.ui.view;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.data.LocationAddress;
import com.dratara.route.maps.directions.guide.event.AddressClickEvent;
import com.dratara.route.maps.directions.guide.ui.adapter.holder.AddressItemHolder;
import com.dratara.route.maps.directions.guide.ui.base.BaseActivity;
import com.dratara.route.maps.directions.guide.ui.base.BaseAdapter;
import com.dratara.route.maps.directions.guide.utils.BusProvider;
import com.dratara.route.maps.directions.guide.utils.Constants;
import com.dratara.route.maps.directions.guide.utils.GeoCoderHelper;
import com.dratara.route.maps.directions.guide.utils.SimpleLocationGetter;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.otto.Subscribe;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import timber.log.Timber;

/**
 * The saved places, kept as a JSON array of {address, time} under
 * Constants.FAV_LOCATION_LIST_PREF. The button saves the current place; a tapped row opens on the
 * map.
 */
public class FavouritePlacesActivity extends BaseActivity implements SimpleLocationGetter.OnLocationGetListener {

    RecyclerView recyclerView;
    TextView emptyText;
    BaseAdapter<LocationAddress, AddressItemHolder> adapter;
    List<LocationAddress> places;
    SimpleLocationGetter locationGetter;

    public static void start(Context context) {
        Intent starter = new Intent(context, FavouritePlacesActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favourite_places;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are looked up right after super.onCreate, so the layout from getLayoutId must
        // be set by then.
        super.onCreate(savedInstanceState);
        recyclerView = findViewById(R.id.rv_places);
        emptyText = findViewById(R.id.tv_empty);
        adapter = new BaseAdapter<>(R.layout.li_address, AddressItemHolder.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Loaded before showPlaces, which needs places to be non-null.
        places = loadPlaces();
        showPlaces();

        locationGetter = new SimpleLocationGetter(this, this);
        findViewById(R.id.btn_save_place).setOnClickListener(view -> locationGetter.getLastLocation());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Address-row taps reach onAddressClickEvent only while this screen is resumed.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onAddressClickEvent(AddressClickEvent event) {
        Intent intent = new Intent(this, general_map_activity.class);
        intent.putExtra("sender", "addressfinder");
        intent.putExtra("addr", event.getItem().getAddress());
        startActivity(intent);
    }

    @Override
    public void onLocationReady(Location location) {
        final LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // The geocoder lookup blocks, so it runs off the main thread.
        new Thread(() -> {
            final Address address = GeoCoderHelper.getFromLocation(getApplicationContext(), latLng, 1);
            // addPlace touches places and views, so it is posted back to the main thread.
            runOnUiThread(() -> addPlace(address));
        }).start();
    }

    @Override
    public void onError(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    private void addPlace(Address address) {
        // No geocoder result, or one without a first address line, saves nothing and shows a
        // toast.
        if (address == null || address.getAddressLine(0) == null) {
            showToast(R.string.fav_address_not_found, Toast.LENGTH_SHORT);
            return;
        }
        // There is no duplicate check: saving the same spot twice stores two entries, each stamped
        // with the current time.
        places.add(new LocationAddress(address.getAddressLine(0), Calendar.getInstance()));
        savePlaces();
        showPlaces();
    }

    private void showPlaces() {
        adapter.setData(places);
        // The empty text shows only when there are zero places.
        emptyText.setVisibility(places.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private List<LocationAddress> loadPlaces() {
        List<LocationAddress> list = new ArrayList<>();
        String json = PreferenceManager.getDefaultSharedPreferences(this)
                .getString(Constants.FAV_LOCATION_LIST_PREF, "[]");
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject place = array.getJSONObject(i);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(place.getLong("time"));
                list.add(new LocationAddress(place.getString("address"), calendar));
            }
        } catch (JSONException e) {
            // On malformed data the entries parsed before the bad one are kept; for example, if
            // the third object lacks "time", two places load.
            Timber.e(e, "saved places");
        }
        return list;
    }

    private void savePlaces() {
        // The whole list is written again on each save, replacing the stored array.
        JSONArray array = new JSONArray();
        try {
            for (LocationAddress place : places) {
                JSONObject item = new JSONObject();
                item.put("address", place.getAddress());
                // Time is stored as epoch milliseconds, which loadPlaces turns back into a
                // Calendar.
                item.put("time", place.getCalendar().getTimeInMillis());
                array.put(item);
            }
        } catch (JSONException e) {
            Timber.e(e, "saved places");
        }
        // apply writes in the background; the in-memory list is already updated.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString(Constants.FAV_LOCATION_LIST_PREF, array.toString())
                .apply();
    }
}
