/*
 * Reads the active network from ConnectivityManager and turns it into a yes/no connectivity answer
 * or one of the app's three network codes. Those codes are the app's own numbers, not
 * ConnectivityManager types.
 */
package com.cmcm.onews.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static final int TYPE_WIFI = 100;

    public static final int TYPE_MOBILE = 101;

    public static final int TYPE_NONE = 102;

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        return getNetworkType(context) == TYPE_WIFI;
    }

    /**
     * The code the reports map: 100 on wifi, 101 on a mobile network, 102 without a connection.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // No active network and a network that is not yet connected both count as none.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        // Every connected type other than wifi, ethernet included, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }
}
