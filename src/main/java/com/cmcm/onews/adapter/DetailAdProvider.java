/*
 * Binds a native ad into the article page's ad container. On each bind it asks AdManager for an ad
 * of the stored scenario, builds a view from the ad's first image, title and cover, swaps that
 * view into the container and attaches it to the ad.
 */
package com.cmcm.onews.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.cmcm.onews.model.ONewsScenario;

import java.util.List;
import java.util.Map;

/**
 * Fills the article page's ad slot with a native ad of the page's scenario, when one is ready.
 */
public class DetailAdProvider extends AdLayoutCallback {
    private final ONewsScenario scenario;

    public DetailAdProvider(ONewsScenario scenario) {
        this.scenario = scenario;
    }

    @Override
    public void onBindViewWithExtras(RelativeLayout container, Map extras) {
        INativeAd ad = AdManager.getInstance().createAd(scenario);
        // When no ad is ready, the container keeps whatever it already holds.
        if (ad == null) {
            return;
        }
        List images = ad.getImages();
        String imageUrl = images != null && !images.isEmpty() ? String.valueOf(images.get(0)) : null;
        View view = NativeAdManager.createAdView(imageUrl, String.valueOf(ad.getTitle()), ad.getCoverImageUrl());
        container.removeAllViews();
        container.addView(view);
        ad.attachView(view);
    }
}
