/*
 * Lazily created singleton that holds one NativeAdListLoader for the global build. initLoader
 * builds and starts it; getAdForScenario takes one ad per call and wraps it as a NativeAdAdapter.
 */
package com.cmcm.onews.adapter;

import com.alterel.ui.app.utils.MarketContext;
import com.cmcm.adsdk.nativead.NativeAdListLoader;
import com.cmcm.onews.AppContext;
import com.cmcm.onews.hub.Logger;
import com.cmcm.onews.model.ONewsScenario;

public class GlobalAdProvider {
    private static GlobalAdProvider instance = null;
    private NativeAdListLoader loader = null;

    public static GlobalAdProvider getInstance() {
        if (instance == null) {
            synchronized (GlobalAdProvider.class) {
                if (instance == null) {
                    instance = new GlobalAdProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Each call replaces the loader with a new one and starts a fresh load.
     */
    public void initLoader() {
        if (Logger.enabled) {
            Logger.logNewsAd("ads init in");
        }
        MarketContext context = new MarketContext(AppContext.getContext());
        this.loader = new NativeAdListLoader(context, "YOUR_GLOBAL_PLACEMENT_ID", 3);
        this.loader.loadAds(25);
    }

    public INativeAd getAdForScenario(ONewsScenario scenario) {
        NativeAdAdapter result = null;
        // No ad is taken when the loader is not built, the scenario is null or its category is 28;
        // null is returned in those cases and also when the loader has no ad.
        if (!(this.loader == null || scenario == null || scenario.getCategory() == 28)) {
            com.cmcm.ads.api.NativeAd ad = this.loader.getAd();
            if (ad != null) {
                result = new NativeAdAdapter(ad);
            }
        }
        return result;
    }
}
