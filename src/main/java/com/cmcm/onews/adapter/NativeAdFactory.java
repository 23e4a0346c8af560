package com.cmcm.onews.adapter;

import com.cmcm.onews.model.ONewsScenario;

/**
 * Creates the NativeAd2 to show for the given scenario.
 */
public interface NativeAdFactory {
    NativeAd2 createAd(ONewsScenario scenario);
}
