// Stand-in for the ad SDK's base native ad: no ad is ever served, so nothing implements it.
package com.cmcm.ads.base;

public interface NativeAd {
    boolean hasExpired();
}
