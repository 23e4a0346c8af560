/*
 * Acts as a singleton front for native ads and sends each call to CnAdProvider or
 * GlobalAdProvider. The provider is chosen again on every call by FeatureFlags.isCnVersion().
 * initAds must run before createAd, because a provider whose loader was never built returns null.
 */
package com.cmcm.onews.adapter;

import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.util.FeatureFlags;
import com.cmcm.onews.util.ThreadUtils;

public class AdManager implements NativeAdFactory {
    private static AdManager instance = null;

    private AdManager() {
    }

    /**
     * Double-checked lazy creation under the class lock.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public void initAds() {
        if (FeatureFlags.isCnVersion()) {
            CnAdProvider.getInstance().initLoader();
        } else {
            GlobalAdProvider.getInstance().initLoader();
        }
    }

    @Override // com.cmcm.onews.adapter.NativeAdFactory
    public INativeAd createAd(ONewsScenario scenario) {
        if (FeatureFlags.isCnVersion()) {
            return CnAdProvider.getInstance().getAdForScenario(scenario);
        }
        return GlobalAdProvider.getInstance().getAdForScenario(scenario);
    }

    /**
     * Queues an AdConfigUpdater on a ThreadUtils worker and returns at once.
     */
    public static void scheduleConfigUpdate() {
        ThreadUtils.execute(new AdConfigUpdater());
    }

    /**
     * Returns a fixed id string for whichever build the flag selects.
     */
    public static String getAdPosId() {
        if (FeatureFlags.isCnVersion()) {
            return "YOUR_CN_POS_ID";
        }
        return "YOUR_GLOBAL_POS_ID";
    }
}
