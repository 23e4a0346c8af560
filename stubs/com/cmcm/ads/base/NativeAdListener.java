// Stand-in for the ad SDK's native ad listener: no ad is ever served, so it is never called.
package com.cmcm.ads.base;

public interface NativeAdListener {
}
