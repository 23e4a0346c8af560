/*
 * Forwards each click callback from the ad SDK to the AdEventListener that
 * NativeAdAdapter.setListener wraps in it.
 */
package com.cmcm.onews.adapter;

class AdClickListener implements com.cmcm.ads.api.AdClickCallback {
    final NativeAdAdapter outerAd;
    final AdEventListener listener;

    AdClickListener(NativeAdAdapter outerAd, AdEventListener listener) {
        this.outerAd = outerAd;
        this.listener = listener;
    }

    @Override // com.cmcm.ads.api.AdClickCallback
    public void onAdEvent() {
        this.listener.onAdEvent();
    }
}
