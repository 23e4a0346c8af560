// Stand-in for the Facebook app-events SDK, which can't be had here: it logs no event.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    /**
     * Empty here, while the Facebook SDK's activateApp logs an app-activation event.
     */
    public static void activateApp(Context context) {
    }

    public static void deactivateApp(Context context) {
    }
}
