package com.dratara.route.maps.directions.guide;

/**
 * Click counter shared by every screen: an interstitial is tried on every third click.
 */
public class MyStatic {
    public static int clickCount;
}
