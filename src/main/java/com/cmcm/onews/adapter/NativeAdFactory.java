package com.cmcm.onews.adapter;

import com.cmcm.onews.model.ONewsScenario;

/**
 * Creates the INativeAd to show for the given scenario.
 */
public interface NativeAdFactory {
    INativeAd createAd(ONewsScenario scenario);
}
