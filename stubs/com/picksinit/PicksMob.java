// Stand-in for the ad SDK's entry point: it keeps the context and configuration it is given and serves no ad.
package com.picksinit;

import android.content.Context;

import com.alterel.ui.app.market.Ad;
import com.alterel.ui.app.market.MarketUtils;

import java.util.Map;
import java.util.Set;

public class PicksMob {
    private static final PicksMob instance = new PicksMob();

    private final PicksConfig config = new PicksConfig();

    private Context context;

    public static PicksMob getInstance() {
        return instance;
    }

    /**
     * Takes the application context that the market and memory helpers read through getContext().
     */
    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The host sets no in-app browser page, so the ad's own URL opens.
     */
    public BrowserConfig getBrowserConfig() {
        return null;
    }

    /**
     * This stand-in is the global SDK.
     */
    public boolean isCnVersion() {
        return false;
    }

    public void doRecommendAdViewReport(String pkg, String posId, int resType, Map map) {
        MarketUtils.doRecommendAdViewReport(pkg, posId, resType, map);
    }

    public void doRecommendAdClickReport(String pkg, String posId, int resType, Map map) {
        MarketUtils.doRecommendAdClickReport(pkg, posId, resType, map);
    }

    public void showReport(Context context, String posId, Ad ad, Map map) {
        MarketUtils.doBuinessDataViewReport(ad, posId, null, map);
    }

    public void doFaceBookViewReport(String key, String placementId, String pkg, String posId, int resType, Map map) {
        MarketUtils.doFaceBookViewReport(key, placementId, pkg, posId, resType, map);
    }

    public void doFaceBookClickReport(String key, String placementId, String pkg, String posId, int resType, Map map) {
        MarketUtils.doFaceBookClickReport(key, placementId, pkg, posId, resType, map);
    }

    public PicksConfig getConfig() {
        return config;
    }

    public void updateConfig(Map configs) {
        if (configs.containsKey(PicksConfig.KEY_SHOW_TYPE)) {
            config.filter_show_type = (Set) configs.get(PicksConfig.KEY_SHOW_TYPE);
        }
    }
}
