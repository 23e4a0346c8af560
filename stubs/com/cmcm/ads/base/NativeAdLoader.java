// Stand-in for the ad SDK's native ad loader type: no ad is ever served.
package com.cmcm.ads.base;

public interface NativeAdLoader {
}
