package com.alvotia.core;

import android.os.SystemClock;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Timestamp and calendar helpers. Calendar results are always new instances, so callers may keep
 * both the argument and the result.
 */
public final class TimeUtils {

    private TimeUtils() {}

    /** True when now lies before the given time, i.e. the saved time is in the future (clock moved back). */
    public static boolean isBefore(long time, long now) {
        return now < time;
    }

    /** True when at least windowMillis have passed from time to now. */
    public static boolean isExpired(long time, long now, long windowMillis) {
        return now - time >= windowMillis;
    }

    public static Integer currentHourOfDay() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int hourOfDay(long millis) {
        return calendarAtMillis(millis).get(Calendar.HOUR_OF_DAY);
    }

    public static Calendar calendarAtMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /** The earliest calendar there is, so any real date compares after it. */
    public static Calendar minimumCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0L);
        for (int field : new int[]{Calendar.ERA, Calendar.YEAR, Calendar.DAY_OF_YEAR,
                Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND}) {
            calendar.set(field, calendar.getActualMinimum(field));
        }
        return calendar;
    }

    public static Calendar addDays(Calendar calendar, int days) {
        Calendar result = (Calendar) calendar.clone();
        result.add(Calendar.DAY_OF_YEAR, days);
        return result;
    }

    public static Calendar latestOf(Calendar first, Calendar second) {
        return first.after(second) ? first : second;
    }

    /** Parses text with the format; null when text is null or does not parse. */
    public static Calendar parseCalendar(String text, DateFormat format) {
        if (text == null) return null;
        try {
            Date date;
            synchronized (format) {
                date = format.parse(text);
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatCalendar(Calendar calendar, DateFormat format) {
        synchronized (format) {
            return format.format(calendar.getTime());
        }
    }

    /** Converts an elapsedRealtime() instant into wall-clock milliseconds. */
    public static long toWallClock(long elapsedRealtimeMillis) {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime() + elapsedRealtimeMillis;
    }
}
