/*
 * Nearby-category screen: each onCreateView inflates the layout, builds a NearByAdapter on the
 * hosting activity and hands it a fresh list from getItems. That list interleaves plain Object
 * placeholders with ListItems categories and is rebuilt every time the view is created.
 * newInstance stores a section number in the fragment's arguments, which the framework keeps
 * across recreation.
 */
package com.dratara.route.maps.directions.guide.ui.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.data.model.ListItems;
import com.dratara.route.maps.directions.guide.ui.adapter.NearByAdapter;
import com.dratara.route.maps.directions.guide.utils.Constants;

import java.util.ArrayList;

/**
 * The nearby-category list. Tapping a row posts a MenuClickEvent that the host turns into a
 * search; tapping a row's icon opens the search from NearByAdapter.
 */
public class NearbyFragment extends Fragment {
    /**
     * Key under which newInstance puts the section number.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    public static NearbyFragment newInstance(int sectionNumber) {
        NearbyFragment fragment = new NearbyFragment();
        Bundle args = new Bundle();
        // Arguments are kept by the framework when the fragment is recreated, unlike constructor
        // parameters.
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment manager adds the view to the container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_nearby, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_nearby);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the hosting activity as its context.
        NearByAdapter adapter = new NearByAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setData(getItems());
        return rootView;
    }

    /**
     * NearByAdapter shows an ad row at every position divisible by 7, so a placeholder entry goes
     * there and the categories fill the other positions.
     */
    private ArrayList<Object> getItems() {
        // Every row uses the same icon; only the category id and label differ.
        ArrayList<ListItems> categories = new ArrayList<>();
        // The order here is display order; moving a category can move it into another block
        // between placeholders.
        categories.add(new ListItems(Constants.HOSPITAL, R.drawable.ic_category, "Hospital"));
        categories.add(new ListItems(Constants.HOTELS, R.drawable.ic_category, "Hotels"));
        categories.add(new ListItems(Constants.MOSQUES, R.drawable.ic_category, "Mosques"));
        categories.add(new ListItems(Constants.AIRPORTS, R.drawable.ic_category, "Airports"));
        categories.add(new ListItems(Constants.BANKS, R.drawable.ic_category, "Banks"));
        categories.add(new ListItems(Constants.ATMS, R.drawable.ic_category, "ATMs"));
        categories.add(new ListItems(Constants.POST_OFFICES, R.drawable.ic_category, "Post Offices"));
        categories.add(new ListItems(Constants.SCHOOLS, R.drawable.ic_category, "Schools"));
        categories.add(new ListItems(Constants.UNIVERSITY, R.drawable.ic_category, "University"));
        categories.add(new ListItems(Constants.FIRE_STATION, R.drawable.ic_category, "Fire Station"));
        categories.add(new ListItems(Constants.POLICE_STATION, R.drawable.ic_category, "Police Station"));
        categories.add(new ListItems(Constants.PARKS, R.drawable.ic_category, "Parks"));
        categories.add(new ListItems(Constants.BAKERY, R.drawable.ic_category, "Bakery"));
        categories.add(new ListItems(Constants.CAFE, R.drawable.ic_category, "Cafe"));
        categories.add(new ListItems(Constants.SERVICE_STATION, R.drawable.ic_category, "Service Station"));
        categories.add(new ListItems(Constants.CHURCH, R.drawable.ic_category, "Church"));
        categories.add(new ListItems(Constants.CLOTHING_STORE, R.drawable.ic_category, "Clothing Store"));
        categories.add(new ListItems(Constants.DENTIST, R.drawable.ic_category, "Dentist"));
        categories.add(new ListItems(Constants.DOCTOR, R.drawable.ic_category, "Doctor"));
        categories.add(new ListItems(Constants.GAS_STATION, R.drawable.ic_category, "Gas Station"));
        categories.add(new ListItems(Constants.BEAUTY_SALON, R.drawable.ic_category, "Beauty Salon"));
        categories.add(new ListItems(Constants.JEWELRY_STORE, R.drawable.ic_category, "Jewelry Store"));
        categories.add(new ListItems(Constants.PET_STORE, R.drawable.ic_category, "Pet Store"));
        categories.add(new ListItems(Constants.PHARMACY, R.drawable.ic_category, "Pharmacy"));
        categories.add(new ListItems(Constants.SHOE_STORE, R.drawable.ic_category, "Shoe Store"));
        categories.add(new ListItems(Constants.SHOPPING_MALL, R.drawable.ic_category, "Shopping Mall"));
        categories.add(new ListItems(Constants.SUBWAY_STATION, R.drawable.ic_category, "Subway Station"));
        categories.add(new ListItems(Constants.ZOO, R.drawable.ic_category, "Zoo"));
        categories.add(new ListItems(Constants.STADIUM, R.drawable.ic_category, "Stadium"));
        categories.add(new ListItems(Constants.BUS_STOP, R.drawable.ic_category, "Bus Stop"));

        // Holds both types; the placeholder carries no data of its own.
        ArrayList<Object> items = new ArrayList<>();
        for (ListItems category : categories) {
            // Checked before each category is added, so a placeholder goes in whenever the list
            // length is a multiple of 7: index 0, then six categories at 1 to 6, then a
            // placeholder at 7, and so on.
            if (items.size() % 7 == 0) {
                // ad row
                items.add(new Object());
            }
            // With these 30 categories, placeholders sit at 0, 7, 14, 21 and 28 and the list has
            // 35 entries; a 31st category would add a placeholder at 35 and land at 36.
            items.add(category);
        }
        return items;
    }
}
