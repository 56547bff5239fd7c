package com.dratara.route.maps.directions.guide.event;

import com.dratara.route.maps.directions.guide.data.model.ListItems;

/**
 * Posted on the bus when a menu row is tapped.
 */
public class MenuClickEvent {

    private final ListItems item;

    public MenuClickEvent(ListItems item) {
        this.item = item;
    }

    public ListItems getItem() {
        return item;
    }
}
