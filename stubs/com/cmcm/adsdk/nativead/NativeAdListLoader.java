// Stand-in for the ad SDK's native ad list loader: it loads nothing and never has an ad.
package com.cmcm.adsdk.nativead;

import android.content.Context;

import com.cmcm.ads.api.NativeAd;

public class NativeAdListLoader {
    public NativeAdListLoader(Context context, String placementId, int count) {
    }

    public void loadAds(int count) {
    }

    public NativeAd getAd() {
        return null;
    }
}
