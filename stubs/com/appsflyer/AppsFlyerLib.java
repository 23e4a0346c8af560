// Stand-in for the AppsFlyer attribution SDK, which can't be had here: it keeps the settings and
// tracks nothing.
package com.appsflyer;

import android.content.Context;

public class AppsFlyerLib {

    static String appsFlyerKey;
    static String currencyCode;
    static boolean collectIMEI = true;
    static boolean collectAndroidID = true;

    public static void setAppsFlyerKey(String key) {
        appsFlyerKey = key;
    }

    public static void setCurrencyCode(String code) {
        currencyCode = code;
    }

    public static void setCollectIMEI(boolean collect) {
        collectIMEI = collect;
    }

    public static void setCollectAndroidID(boolean collect) {
        collectAndroidID = collect;
    }

    public static void sendTracking(Context context) {
    }
}
