// Stand-in for the ad SDK's native ad: no ad is ever served, so nothing implements it.
package com.cmcm.ads.api;

import android.view.View;

import java.util.List;

public interface NativeAd {
    void registerViewForInteraction(View view);

    String getAdTitle();

    String getAdCoverImageUrl();

    String getAdCallToAction();

    List getExtPics();

    void setAdOnClickListener(AdClickCallback callback);
}
