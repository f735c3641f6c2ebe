package com.alvotia.core;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The formatted date sent with events: ISO 8601 in UTC, with milliseconds.
 */
public final class DateFormats {
    private static final DateFormat ISO_8601 = newFormat();

    private DateFormats() {}

    private static DateFormat newFormat() {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static String format(Date date) {
        synchronized (ISO_8601) {
            return ISO_8601.format(date);
        }
    }

    public static String format(long timestamp) {
        return format(new Date(timestamp));
    }
}
