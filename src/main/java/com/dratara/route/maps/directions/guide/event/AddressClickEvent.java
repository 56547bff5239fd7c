package com.dratara.route.maps.directions.guide.event;

import com.dratara.route.maps.directions.guide.data.LocationAddress;

/**
 * Posted on the bus when a saved address row is tapped.
 */
public class AddressClickEvent {

    private final LocationAddress item;

    public AddressClickEvent(LocationAddress item) {
        this.item = item;
    }

    public LocationAddress getItem() {
        return item;
    }
}
