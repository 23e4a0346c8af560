// Stand-in for the app store's update check, which is not part of this app: it finds no update.
package com.cmcm.onews.util;

import android.content.Context;

/**
 * Stand-in for the app store's update check: the store's update service is not part of this
 * app, so the check finds no update and asks nothing.
 */
public class UpdateRequester {

    public static void request(Context context) {
    }
}
