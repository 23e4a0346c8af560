/*
 * Checks com.cmcm.onews.hub.Logger.enabled on every call, so switching it on or off affects the
 * next message. Errors always go under the tag "cmcm".
 */
package com.cmcm.util;

import android.util.Log;

/**
 * Log helpers of the shared utilities; they log while com.cmcm.onews.hub.Logger is enabled.
 */
public final class Logger {

    public static void log(String tag, String msg) {
        if (com.cmcm.onews.hub.Logger.enabled) {
            Log.d(tag, msg);
        }
    }

    public static void logWarning(String tag, String msg) {
        if (com.cmcm.onews.hub.Logger.enabled) {
            Log.w(tag, msg);
        }
    }

    public static void logError(String msg) {
        if (com.cmcm.onews.hub.Logger.enabled) {
            Log.e("cmcm", msg);
        }
    }
}
