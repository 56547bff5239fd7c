/*
 * Checks that GeoCoderHelper.getFromLocation returns the first address near a point, and null when
 * the registered Geocoder shadow finds no listed place within 50 km.
 */
package com.dratara.route.maps.directions.guide.utils;

import static org.junit.Assert.*;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class GeoCoderHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firstAddressOfTheFixOrNullWhenNoneIsKnown() {
        // 24.86,67.0 lies within a few hundred metres of the listed Karachi point.
        assertEquals("Karachi", GeoCoderHelper.getFromLocation(context, new LatLng(24.86, 67.0), 1).getAddressLine(0));
        // Open sea: the geocoder answers an empty list.
        assertNull(GeoCoderHelper.getFromLocation(context, new LatLng(0, 0), 1));
    }
}
