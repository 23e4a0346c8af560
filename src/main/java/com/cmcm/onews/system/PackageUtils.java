/*
 * Derives the network name and code from NetworkUtils, checking availability before wifi so an
 * offline device never reports wifi, and turns the SDK source into the channel string.
 */
package com.cmcm.onews.system;

import android.content.Context;

import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.util.NetworkUtils;

/**
 * Network and package facts sent with requests and reports.
 */
public class PackageUtils {

    /**
     * "wifi", "mobile", or "" without a connection.
     */
    public static String getNetName(Context context) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return "";
        }
        return NetworkUtils.isWifiConnected(context) ? "wifi" : "mobile";
    }

    /**
     * 0 without a connection, 1 on wifi, 2 on a mobile network.
     */
    public static int getNetworkType(Context context) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return 0;
        }
        return NetworkUtils.isWifiConnected(context) ? 1 : 2;
    }

    /**
     * The channel is the SDK's source, the value requests send as "ch".
     */
    public static String getChannel(Context context) {
        // Read from OnewsSdk on each call, so a changed source shows up in the next request.
        return String.valueOf(OnewsSdk.INSTAMCE.getSource());
    }
}
