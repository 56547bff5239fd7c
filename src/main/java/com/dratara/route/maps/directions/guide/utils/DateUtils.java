/*
 * Static date helpers: UTC calendars built from a Date or from milliseconds, whole-year
 * differences, and setting the time of day. The text formats follow the default locale, and the
 * time of day appears in 12 or 24 hours according to the device setting. getDiffYears and
 * getMillis build on getCalendar(Date), so their fields are read and set in UTC.
 */
package com.dratara.route.maps.directions.guide.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

public class DateUtils {



    private static final String TRAINING_DATE_FORMAT = "d MMMM yyyy";
    private static final String TIME_FROMAT_12H = "hh:mm a";
    private static final String TIME_FROMAT_24H = "HH:mm";

    private DateUtils() {
    }


    /**
     * Subtracts the years, then takes one off if the end's month and day fall before the start's.
     * A start at month 5 day 10 and an end twenty years on at month 5 day 9 gives 20, then 19.
     */
    public static int getDiffYears(Date first, Date last) {
        Calendar start = getCalendar(first);
        Calendar end = getCalendar(last);
        int diff = end.get(Calendar.YEAR) - start.get(Calendar.YEAR);
        if (start.get(Calendar.MONTH) > end.get(Calendar.MONTH) ||
                (start.get(Calendar.MONTH) == end.get(Calendar.MONTH) && start.get(Calendar.DATE) > end.get(Calendar.DATE))) {
            diff--;
        }
        return diff;
    }

    /**
     * Uses the default time zone, unlike the Date and long overloads, which use UTC.
     */
    public static Calendar getCalendar() {
        return Calendar.getInstance(TimeZone.getDefault());
    }

    public static Calendar getCalendarCurrentTimezone() {
        return Calendar.getInstance();
    }

    public static Calendar getCalendar(Date date) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(date);
        return calendar;
    }

    public static Calendar getCalendar(long date) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(date);
        return calendar;
    }

    /**
     * The returned instant is the current time; the UTC calendar does not shift it, since a Date
     * carries no zone.
     */
    public static Date getTodayDate() {
        final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        return new Date(calendar.getTimeInMillis());
    }

    /**
     * Sets hour, minute and second in UTC and keeps the date's milliseconds, so the result can
     * differ from the local time of day.
     */
    public static long getMillis(Date date, int hours, int minutes, int seconds) {
        Calendar calendar = getCalendar(date);
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, seconds);
        return calendar.getTimeInMillis();
    }

    public static String getTrainingTime(Context context, @NonNull Date date) {
        if (DateFormat.is24HourFormat(context)) {
            SimpleDateFormat sdf = new SimpleDateFormat(TIME_FROMAT_24H, Locale.getDefault());
            return sdf.format(date);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(TIME_FROMAT_12H, Locale.getDefault());
            return sdf.format(date);
        }
    }

    public static String getTrainingDate(@NonNull Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(TRAINING_DATE_FORMAT, Locale.getDefault());
        return sdf.format(date);
    }


    /**
     * Gives a two-digit year and a 12-hour time with the AM/PM marker joined to the minutes.
     */
    public static String getFormatedDate(Date date)
    {
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
        SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mma", Locale.getDefault());
        return "Date: " + sdfDate.format(date) + " Time: " + sdfTime.format(date);
    }




    /**
     * Only logs the difference between now and createdTime and returns nothing. A difference of 90
     * 061 000 ms gives 1 day; the remaining 3 661 000 ms give 1 hour, and the last 61 000 ms give
     * 1 minute.
     */
    public static void getTimeDifference(Date createdTime){
        long different =  getTodayDate().getTime() - createdTime.getTime();
        int days = (int) (different / (1000 * 60 * 60 * 24));
        // The long literal keeps the product from overflowing int once days passes 24, since 86
        // 400 000 times 25 exceeds the int range.
        different = different - (1000L * 60 * 60 * 24 * days);
        int hours = (int) (different / (1000 * 60 * 60));
        different = different - (1000 * 60 * 60 * hours);
        int minutes = (int) (different / (1000 * 60));
        int wrappedHours;
        if (hours < 0)
            wrappedHours = 24 + hours;
        else
            wrappedHours = hours;
        // A createdTime 30 minutes in the future gives minutes of -30, so minutes becomes 30 and
        // the -0.5 fraction truncates to 0 extra hours.
        if (minutes < 0) {
            // borrow the negative minutes from the hours, truncating toward zero
            float fraction = minutes / 60.0F;
            minutes = minutes + 60;
            wrappedHours = (int) (wrappedHours + fraction);
        }

        Timber.d("ANSWER: Days:%s Hours:%s Mins:%s",days , wrappedHours, minutes);
    }

}
