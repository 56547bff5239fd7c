/*
 * Gathers shared static values: two preference key strings, a timer key, codes 1 to 10, and place
 * category codes 101 to 130 with each code used once.
 */
package com.dratara.route.maps.directions.guide.utils;

public class Constants {

    public static String timer="TIMER";
    /**
     * Codes 101 to 128 are static but not final, so they are not compile-time constants: Java
     * rejects them as switch case labels, and any class can reassign them. Only 129 and 130 are
     * final.
     */
    public static int HOSPITAL = 101;
    public static int HOTELS = 102;
    public static int MOSQUES = 103;
    public static int AIRPORTS = 104;
    /**
     * Final string keys; code that writes a stored list and code that reads it must use the same
     * key.
     */
    public static final String FAV_LOCATION_LIST_PREF = "FAV_LOCATION_LIST_PREF";
    public static final String FRIENDS_LOCATION_LIST_PREF = "FRIENDS_LOCATION_LIST_PREF";
    /**
     * Codes 1 to 10 are each used once, though not listed in order, and none overlaps the 101 to
     * 130 range.
     */
    public static final int DRIVING_ROUTE = 1;
    public static final int MORE = 7;

    public static final int MY_LOCATION = 3;
    public static final int MY_FAV_LOCATION = 4;
    public static final int ROUTE_FINDER = 2;
    public static final int REQUEST_FRIEND_LOCATION = 5;
    public static final int SHARE_MY_LOCATION = 6;
    public static final int COMPASS = 8;
    public static final int SHARE = 9;
    public static final int RATE_US = 10;
    public static int BANKS = 105;
    public static int ATMS = 106;
    public static int POST_OFFICES = 107;
    public static int SCHOOLS = 108;
    public static int UNIVERSITY = 109;
    public static int FIRE_STATION = 110;
    public static int POLICE_STATION = 111;
    public static int PARKS = 112;
    public static int BAKERY = 113;
    public static int CAFE = 114;
    public static int SERVICE_STATION = 115;
    public static int CHURCH = 116;
    public static int CLOTHING_STORE = 117;
    public static int DENTIST = 118;
    public static int DOCTOR = 119;
    public static int GAS_STATION = 120;
    public static int BEAUTY_SALON = 121;
    public static int JEWELRY_STORE = 122;
    public static int PET_STORE = 123;
    public static int PHARMACY = 124;
    public static int SHOE_STORE = 125;
    public static int SHOPPING_MALL = 126;
    public static int SUBWAY_STATION = 127;
    public static int ZOO = 128;
    public static final int STADIUM = 129;
    public static final int BUS_STOP = 130;
}
