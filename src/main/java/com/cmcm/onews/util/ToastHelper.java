/*
 * Shows the debug tap count as a short toast whose text is just the number, so a count of 3 shows
 * "3".
 */
package com.cmcm.onews.util;

import android.app.Activity;
import android.widget.Toast;

public class ToastHelper {

    /**
     * Shows how many taps toward debug mode have been made so far.
     */
    public static void showDebugTapToast(Activity activity, int count) {
        Toast.makeText(activity, String.valueOf(count), Toast.LENGTH_SHORT).show();
    }
}
