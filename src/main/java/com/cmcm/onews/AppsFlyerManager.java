/*
 * Holds one lazily created AppsFlyerManager that configures the AppsFlyer library and sends
 * tracking. InitTask calls setupAppsFlyer, which sets the key and CNY currency and turns off IMEI
 * and Android ID collection; StartNewsRunnable calls startAppsFlyer with MainEntry's context.
 */
package com.cmcm.onews;

import com.appsflyer.AppsFlyerLib;

public class AppsFlyerManager {

    private static AppsFlyerManager instance = null;

    public static final AppsFlyerManager getInstance() {
        if (instance == null) {
            instance = new AppsFlyerManager();
        }

        return instance;
    }

    public void setupAppsFlyer() {
        AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_DEV_KEY");
        AppsFlyerLib.setCurrencyCode("CNY");

        AppsFlyerLib.setCollectIMEI(false);
        AppsFlyerLib.setCollectAndroidID(false);
    }

    public void startAppsFlyer() {
        AppsFlyerLib.sendTracking(MainEntry.getContext());
    }
}
