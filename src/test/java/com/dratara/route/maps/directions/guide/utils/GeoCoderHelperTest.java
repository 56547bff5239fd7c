package com.dratara.route.maps.directions.guide.utils;

import static org.junit.Assert.*;

import android.content.Context;
import android.location.Address;

import com.dratara.route.maps.directions.guide.PlaceGeocoderShadow;
import com.google.android.gms.maps.model.LatLng;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaceGeocoderShadow.class)
public class GeoCoderHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final LatLng point = new LatLng(24.86, 67.0);

    @Before
    public void setUp() {
        PlaceGeocoderShadow.reset();
    }

    @Test
    public void firstAddressIsReturned() {
        Address first = new Address(Locale.ENGLISH);
        PlaceGeocoderShadow.fromLocation = Arrays.asList(first, new Address(Locale.ENGLISH));
        assertSame(first, GeoCoderHelper.getFromLocation(context, point, 2));
    }

    @Test
    public void emptyOrFailingLookupGivesNull() {
        assertNull(GeoCoderHelper.getFromLocation(context, point, 1));
        PlaceGeocoderShadow.fromLocation = Arrays.asList(new Address(Locale.ENGLISH));
        PlaceGeocoderShadow.failure = new IOException("service not available");
        assertNull(GeoCoderHelper.getFromLocation(context, point, 1));
    }
}
