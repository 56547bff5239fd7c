package com.dratara.route.maps.directions.guide.data;

import java.util.Calendar;

/**
 * A saved place: its address text and when it was saved.
 */
public class LocationAddress {

    private final String address;
    private final Calendar calendar;

    public LocationAddress(String address, Calendar calendar) {
        this.address = address;
        this.calendar = calendar;
    }

    public String getAddress() {
        return address;
    }

    public Calendar getCalendar() {
        return calendar;
    }
}
