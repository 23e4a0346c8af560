// Stand-in for the ad SDK's base native ad: no ad is ever served.
package com.cmcm.adsdk.base;

public abstract class CMBaseNativeAd {
    public interface InnerClickListener {
        void onClickStart(boolean isShouldLoading);

        boolean onClickFinish(boolean isShouldLoading);
    }
}
