package com.cmcm.onews.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cmcm.onews.hub.OnewsSdk;

/**
 * Network and package facts sent with requests and reports.
 */
public class PackageUtils {

    /**
     * "wifi", "mobile", or "" without a connection.
     */
    public static String getNetName(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /**
     * 0 without a connection, 1 on wifi, 2 on a mobile network.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /**
     * The channel is the SDK's source, the value requests send as "ch".
     */
    public static String getChannel(Context context) {
        return String.valueOf(OnewsSdk.INSTAMCE.getSource());
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }
}
