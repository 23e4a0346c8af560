/*
 * Wraps one SDK native ad behind the INativeAd interface. Views, text, images and the click
 * listener pass straight through, and the ad is classified by the show type that ShowTypeUtils
 * reports. isDownloadable and isClickable test for 70003 and 70002, the two show types that
 * AdConfigUpdater adds to the SDK filter.
 */
package com.cmcm.onews.adapter;

import android.view.View;

import java.util.List;

/**
 * Adapts an SDK native ad to INativeAd. Every getter reads the wrapped ad again on each call, and
 * nothing is cached.
 */
public class NativeAdAdapter implements INativeAd {
    private com.cmcm.ads.api.NativeAd nativeAd;

    public NativeAdAdapter(com.cmcm.ads.api.NativeAd ad) {
        this.nativeAd = ad;
    }

    @Override // com.cmcm.onews.adapter.INativeAd
    public void attachView(View adLayoutView) {
        this.nativeAd.registerViewForInteraction(adLayoutView);
    }

    @Override // com.cmcm.onews.adapter.INativeAd
    public CharSequence getTitle() {
        return this.nativeAd.getAdTitle();
    }

    @Override // com.cmcm.onews.adapter.INativeAd
    public String getCoverImageUrl() {
        return this.nativeAd.getAdCoverImageUrl();
    }

    @Override // com.cmcm.onews.adapter.INativeAd
    public boolean isVideo() {
        int showType = com.cmcm.adutils.ShowTypeUtils.getShowType(this.nativeAd);
        // True for show type 50000 and also for -1; each of the three show-type checks does its
        // own ShowTypeUtils lookup.
        return 50000 == showType || -1 == showType;
    }

    @Override // com.cmcm.onews.adapter.INativeAd
    public boolean isDownloadable() {
        int showType = com.cmcm.adutils.ShowTypeUtils.getShowType(this.nativeAd);
        // The show types are matched exactly, so an ad counts as downloadable or as clickable,
        // never as both.
        return 70003 == showType;
    }

    @Override // com.cmcm.onews.adapter.INativeAd
    public boolean isClickable() {
        int showType = com.cmcm.adutils.ShowTypeUtils.getShowType(this.nativeAd);
        return 70002 == showType;
    }

    @Override // com.cmcm.onews.adapter.INativeAd
    public String getActionLabel() {
        return this.nativeAd.getAdCallToAction();
    }

    @Override // com.cmcm.onews.adapter.INativeAd
    public List getImages() {
        return this.nativeAd.getExtPics();
    }

    @Override // com.cmcm.onews.adapter.INativeAd
    public void setListener(AdEventListener listener) {
        // Each call wraps the listener in a new AdClickListener that forwards the SDK's click
        // events to it.
        this.nativeAd.setAdOnClickListener(new AdClickListener(this, listener));
    }
}
