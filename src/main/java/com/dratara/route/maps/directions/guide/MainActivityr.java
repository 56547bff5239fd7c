package com.dratara.route.maps.directions.guide;

import com.dratara.route.maps.directions.guide.mData.SpaceCraft;
import com.dratara.route.maps.directions.guide.mData.SpaceCraftsCollection;

import java.util.ArrayList;

/**
 * Picker for the 14 favourite places. It works like MainActivity_sevnwonders (whose type
 * MyAdapter_sevnwonder needs) and only lists other places.
 */
public class MainActivityr extends MainActivity_sevnwonders {

    @Override
    protected ArrayList<SpaceCraft> getSpaceCrafts() {
        return SpaceCraftsCollection.getFavouritePlaces();
    }
}
