/*
 * Thin wrappers around Context.getString, plus a publish-time formatter that compares calendar
 * days in the default time zone.
 */
package com.cmcm.onews.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static String format(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }

    /**
     * A publish time in seconds since the epoch, shown as "14:05" when it falls on the day of now
     * and as "2024-03-01" otherwise; text that is not a number is returned as it is.
     */
    public static String formatTime(String seconds, long now) {
        long millis;
        try {
            // The input is in seconds and now is in milliseconds, so only the input is scaled: "
            // 60 " trims and parses to 60000.
            millis = Long.parseLong(seconds.trim()) * 1000L;
        } catch (NumberFormatException e) {
            return seconds;
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String date = day.format(new Date(millis));
        // Both times are written with the same day pattern, so this is a same-day check and not a
        // 24-hour window.
        if (date.equals(day.format(new Date(now)))) {
            return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(millis));
        }
        return date;
    }
}
