// Stand-in for the AppsFlyer attribution SDK, which can't be had here: it tracks nothing.
package com.appsflyer;

import android.content.Context;

public class AppsFlyerLib {

    public static void setAppsFlyerKey(String key) {
    }

    public static void setCurrencyCode(String code) {
    }

    public static void setCollectIMEI(boolean collect) {
    }

    public static void setCollectAndroidID(boolean collect) {
    }

    /**
     * The call sends nothing here, unlike the AppsFlyer SDK, where it reports the app's launch to
     * AppsFlyer for install attribution.
     */
    public static void sendTracking(Context context) {
    }
}
