/*
 * Lazily created singleton that holds one NativeAdListLoader for the CN build. initLoader builds
 * the loader and starts loading; getAdForScenario then takes one ad per call and wraps it as a
 * NativeAdAdapter.
 */
package com.cmcm.onews.adapter;

import com.alterel.ui.app.utils.MarketContext;
import com.cmcm.adsdk.nativead.NativeAdListLoader;
import com.cmcm.onews.AppContext;
import com.cmcm.onews.hub.Logger;
import com.cmcm.onews.model.ONewsScenario;

public class CnAdProvider {
    private static CnAdProvider instance = null;
    private NativeAdListLoader loader = null;

    public static CnAdProvider getInstance() {
        if (instance == null) {
            synchronized (CnAdProvider.class) {
                if (instance == null) {
                    instance = new CnAdProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Each call builds a new loader, replaces the previous one and starts a fresh load.
     */
    public void initLoader() {
        if (Logger.enabled) {
            Logger.logNewsAd("ads init cn");
        }
        MarketContext context = new MarketContext(AppContext.getContext());
        this.loader = new NativeAdListLoader(context, "YOUR_CN_PLACEMENT_ID", 3);
        this.loader.loadAds(25);
    }

    public INativeAd getAdForScenario(ONewsScenario scenario) {
        NativeAdAdapter result = null;
        // Returns null when initLoader has not run, the scenario is null or the loader has no ad
        // ready; unlike GlobalAdProvider, the scenario's category is not checked.
        if (this.loader != null && scenario != null) {
            com.cmcm.ads.api.NativeAd ad = this.loader.getAd();
            if (ad != null) {
                result = new NativeAdAdapter(ad);
            }
        }
        return result;
    }
}
