package com.weldemex.kuozhi.clean.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the school's API gives them: seconds since 1970, as strings.
 */
public class TimeUtils {

    /**
     * Today's 00:00:00 in seconds.
     */
    public static String getTodayStartTime() {
        return String.valueOf(todayStart().getTimeInMillis() / 1000);
    }

    /**
     * Today's 23:59:59 in seconds.
     */
    public static String getTodayEndTime() {
        // The end is the start plus 86399 seconds. For example, a start of s gives s + 86399.
        return String.valueOf(todayStart().getTimeInMillis() / 1000 + 24 * 60 * 60 - 1);
    }

    private static Calendar todayStart() {
        // Midnight in the device's time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * A time in seconds as milliseconds; 0 for an empty or malformed value.
     */
    public static long convertMilliSec(String seconds) {
        try {
            // Long.parseLong(null) also throws NumberFormatException, so null gives 0 too. For
            // example, "90" gives 90000.
            return Long.parseLong(seconds) * 1000;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A time in seconds in the given pattern, e.g. "HH:mm".
     */
    public static String getStringTime(String seconds, String pattern) {
        // Formatted in the device's time zone. A malformed value formats time 0.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(convertMilliSec(seconds)));
    }
}
