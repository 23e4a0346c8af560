/*
 * Writes push messages to logcat at debug level under the tag "push".
 */
package com.cmcm.onews.util.push.comm;

import android.util.Log;

/**
 * The push code's log.
 */
public class PushLogger {

    public static void log(String msg) {
        Log.d("push", msg);
    }
}
