// Stand-in for the ad SDK's click callback.
package com.cmcm.ads.api;

public interface AdClickCallback {
    void onAdEvent();
}
