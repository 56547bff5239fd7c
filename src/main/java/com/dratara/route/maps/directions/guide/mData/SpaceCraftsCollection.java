/*
 * Builds the fixed lists of places the list screens show, each entry a SpaceCraft that pairs a
 * name with a drawable resource id. Both methods create new objects and a new ArrayList on every
 * call, so a caller may change the returned list or its items without affecting later calls or the
 * other list. Entries keep the order in which they are added, so in an adapter fed one of these
 * lists, a row's position is its index here.
 */
package com.dratara.route.maps.directions.guide.mData;

import com.dratara.route.maps.directions.guide.R;

import java.util.ArrayList;

public class SpaceCraftsCollection {

    /**
     * Returns seven entries; the same names and drawables also appear in getFavouritePlaces, but
     * as separate objects.
     */
    public static ArrayList<SpaceCraft> getSevenWonders(){
        ArrayList<SpaceCraft> spaceCraftArrayList = new ArrayList<>();
        // One variable is reused, but each block assigns a fresh SpaceCraft before setting its
        // fields, so no two list slots share an object.
        SpaceCraft spaceCraft;

        spaceCraft = new SpaceCraft();
        spaceCraft.setName("Eiffel Tower");
        // Only the generated resource id is stored, not the image, so the image is loaded when a
        // row binds this id to its ImageView.
        spaceCraft.setImage(R.drawable.eiffel_tower);
        spaceCraftArrayList.add(spaceCraft);

        spaceCraft = new SpaceCraft();
        spaceCraft.setName("Statue of Liberty");
        spaceCraft.setImage(R.drawable.statue_of_liberty);
        spaceCraftArrayList.add(spaceCraft);

        spaceCraft = new SpaceCraft();
        spaceCraft.setName("Taj Mahal");
        spaceCraft.setImage(R.drawable.taj_mahal);
        spaceCraftArrayList.add(spaceCraft);

        spaceCraft = new SpaceCraft();
        spaceCraft.setName("Tower of London");
        spaceCraft.setImage(R.drawable.tower_of_london);
        spaceCraftArrayList.add(spaceCraft);

        spaceCraft = new SpaceCraft();
        spaceCraft.setName("Great Pyramid ");
        spaceCraft.setImage(R.drawable.great_pyramid);
        spaceCraftArrayList.add(spaceCraft);

        spaceCraft = new SpaceCraft();
        spaceCraft.setName("Hanging Garden of Babylon ");
        spaceCraft.setImage(R.drawable.hanging_garden_babylon);
        spaceCraftArrayList.add(spaceCraft);

        spaceCraft = new SpaceCraft();
        spaceCraft.setName("Temple of Artemis");
        spaceCraft.setImage(R.drawable.tempel_of_artemis);
        spaceCraftArrayList.add(spaceCraft);


        return spaceCraftArrayList;
    }

    /**
     * Returns fourteen entries: index 0 is the Mausoleum at Halicarnassus, index 1 the Eiffel
     * Tower, and so on down to the Temple of Artemis at index 13.
     */
    public static ArrayList<SpaceCraft> getFavouritePlaces(){
        ArrayList<SpaceCraft> spaceCraftArrayList = new ArrayList<>();
        SpaceCraft spaceCraft;

        spaceCraft = new SpaceCraft();
        spaceCraft.setName("Mausoleum at Halicarnassus");
        spaceCraft.setImage(R.drawable.buckingham_palace);
        spaceCraftArrayList.add(spaceCraft);

        spaceCraft = new SpaceCraft();
        // This Eiffel Tower entry is a new object, distinct from the one built in getSevenWonders.
        spaceCraft.setName("Eiffel Tower");
        spaceCraft.setImage(R.drawable.eiffel_tower);
        spaceCraftArrayList.add(spaceCraft);

        spaceCraft = new SpaceCraft();
        spaceCraft.setName("Fish Hook Bay");
        spaceCraft.setImage(R.drawable.fish_hook_buy);
        spaceCraftArrayList.add(spaceCraft);

        spaceCraft = new SpaceCraft();
        spaceCraft.setName("Horse Shoe Bay Cove");
        spaceCraft.setImage(R.drawable.horse_shoe_bay);
        spaceCraftArrayList.add(spaceCraft);

        spaceCraft = new SpaceCraft();
        spaceCraft.setName("Youshan North Peak ");
        spaceCraft.setImage(R.drawable.youshan_north_peakl);
        spaceCraftArrayList.add(spaceCraft);

        spaceCraft = new SpaceCraft();
        spaceCraft.setName("Statue of Liberty");
        spaceCraft.setImage(R.drawable.statue_of_liberty);
        spaceCraftArrayList.add(spaceCraft);

        spaceCraft = new SpaceCraft();
        spaceCraft.setName("Taj Mahal");
        spaceCraft.setImage(R.drawable.taj_mahal);
        spaceCraftArrayList.add(spaceCraft);

        spaceCraft = new SpaceCraft();
        spaceCraft.setName("Tower of London");
        spaceCraft.setImage(R.drawable.tower_of_london);
        spaceCraftArrayList.add(spaceCraft);

        spaceCraft = new SpaceCraft();
        spaceCraft.setName("Roman Colosseum");
        spaceCraft.setImage(R.drawable.rome_colosseum);
        spaceCraftArrayList.add(spaceCraft);

        spaceCraft = new SpaceCraft();
        spaceCraft.setName("Buckingham Palace ");
        spaceCraft.setImage(R.drawable.buckingham_palace);
        spaceCraftArrayList.add(spaceCraft);

        spaceCraft = new SpaceCraft();
        spaceCraft.setName("Tower Bridge");
        spaceCraft.setImage(R.drawable.tower_bridge);
        spaceCraftArrayList.add(spaceCraft);

        spaceCraft = new SpaceCraft();
        spaceCraft.setName("Great Pyramid ");
        spaceCraft.setImage(R.drawable.great_pyramid);
        spaceCraftArrayList.add(spaceCraft);

        spaceCraft = new SpaceCraft();
        spaceCraft.setName("Hanging Garden of Babylon ");
        spaceCraft.setImage(R.drawable.hanging_garden_babylon);
        spaceCraftArrayList.add(spaceCraft);

        spaceCraft = new SpaceCraft();
        spaceCraft.setName("Temple of Artemis");
        spaceCraft.setImage(R.drawable.tempel_of_artemis);
        spaceCraftArrayList.add(spaceCraft);


        // The caller receives the only reference to this list; nothing in the class keeps it.
        return spaceCraftArrayList;
    }
}
