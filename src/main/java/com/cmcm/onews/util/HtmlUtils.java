/*
 * Helpers for building html text: escaping a string and turning a millisecond time into a short
 * local date-time string.
 */
package com.cmcm.onews.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HtmlUtils {

    /**
     * The text with &lt;, &gt;, &amp; and quotes escaped for html; null gives "".
     */
    public static String encode(String text) {
        return text == null ? "" : TextUtils.htmlEncode(text);
    }

    /**
     * A time in ms shown as "2024-03-01 14:05".
     */
    public static String formatTime(long millis) {
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe;
        // Locale.US keeps the digits ASCII, and the device's default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
    }
}
