/*
 * Pins how StartActivity.getQueryMap splits an a=b&c=d string into a map; plain JUnit is enough
 * because no Android class is involved.
 */
package com.dratara.route.maps.directions.guide.ui.view;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.*;

public class StartActivityQueryMapTest {

    @Test
    public void splitsPairsAndTheLastValueWins() {
        Map<String, String> expected = new HashMap<>();
        expected.put("lat", "24.86");
        expected.put("lng", "67.0");
        expected.put("q", "a+b%20c");
        // lat=1 is replaced by the later lat=24.86, the extra =9 of that part is dropped, and
        // a+b%20c stays undecoded.
        assertEquals(expected, StartActivity.getQueryMap("lat=1&lng=67.0&q=a+b%20c&lat=24.86=9"));
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void partWithoutValueThrows() {
        // A part with an empty value throws instead of mapping to an empty string.
        StartActivity.getQueryMap("lat=24.86&lng=");
    }
}
