/*
 * Checks DateUtils with the JVM default zone set to UTC+14 and the default locale set to US, so
 * UTC-day and device-day results can be told apart. setUp saves both defaults and tearDown puts
 * them back, because TimeZone and Locale defaults are JVM-wide and would leak into later tests.
 * utc() builds exact instants that do not depend on the device zone.
 */
package com.dratara.route.maps.directions.guide.utils;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowSettings;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {
    /**
     * Fixed zone for utc(), so expected instants are the same whatever the default zone is.
     */
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    private TimeZone savedZone;
    private Locale savedLocale;

    @Before
    public void setUp() {
        savedZone = TimeZone.getDefault();
        savedLocale = Locale.getDefault();
        // A zone 14 hours ahead of UTC puts late-UTC instants on the next local day.
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"));
        // Locale.US fixes the English month names and AM/PM text in the expected strings.
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
        Locale.setDefault(savedLocale);
    }

    private static Date utc(int year, int month, int day, int hour, int minute) {
        Calendar c = new GregorianCalendar(UTC);
        // clear() zeroes seconds and milliseconds, which otherwise come from the current time.
        c.clear();
        c.set(year, month, day, hour, minute);
        return c.getTime();
    }

    @Test
    public void diffYearsCountsWholeUtcYearsAcrossMonthAndDayBoundaries() {
        Date born = utc(2000, Calendar.MARCH, 15, 12, 0);
        assertEquals(10, DateUtils.getDiffYears(born, utc(2010, Calendar.MARCH, 15, 0, 0)));
        // February 28 falls before the March 15 anniversary, so only 9 whole years have passed.
        assertEquals(9, DateUtils.getDiffYears(born, utc(2010, Calendar.FEBRUARY, 28, 12, 0)));
        // 23:00 UTC on the 14th is already the 15th on the device; the UTC day still counts.
        assertEquals(9, DateUtils.getDiffYears(born, utc(2010, Calendar.MARCH, 14, 23, 0)));
    }

    @Test
    public void getMillisSetsUtcTimeOfDayOnTheUtcDayAndKeepsMillis() {
        // This is 23:59:58.123 UTC on January 2, already January 3 on the device; the expected
        // value keeps the UTC day and the .123 ms but takes its seconds from the last argument.
        Date date = new Date(utc(2020, Calendar.JANUARY, 2, 23, 59).getTime() + 58_123);
        assertEquals(utc(2020, Calendar.JANUARY, 2, 14, 30).getTime() + 123,
                DateUtils.getMillis(date, 14, 30, 0));
    }

    @Test
    public void trainingTimeFollowsDevice12Or24HourSetting() {
        Context context = RuntimeEnvironment.getApplication();
        // Calendar.getInstance uses the Kiritimati default, so 14:05 is device wall-clock time.
        Calendar local = Calendar.getInstance();
        local.clear();
        local.set(2021, Calendar.MARCH, 5, 14, 5);
        // Flips the device's 12/24-hour setting, which getTrainingTime must read from the context.
        ShadowSettings.set24HourTimeFormat(true);
        assertEquals("14:05", DateUtils.getTrainingTime(context, local.getTime()));
        ShadowSettings.set24HourTimeFormat(false);
        assertEquals("02:05 PM", DateUtils.getTrainingTime(context, local.getTime()));
    }

    @Test
    public void datesAreFormattedInTheDeviceZone() {
        // 2021-03-04 23:30 UTC is 13:30 on the 5th on the device.
        Date date = utc(2021, Calendar.MARCH, 4, 23, 30);
        assertEquals("5 March 2021", DateUtils.getTrainingDate(date));
        // 23:30 UTC plus 14 hours is 13:30 on the 5th, written day first with a 12-hour clock.
        assertEquals("Date: 05/03/21 Time: 01:30PM", DateUtils.getFormatedDate(date));
    }
}
