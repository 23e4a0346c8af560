// Stand-in for the ad SDK's show-type lookup: no ad carries a known show type.
package com.cmcm.adutils;

import com.cmcm.ads.api.NativeAd;

public class ShowTypeUtils {
    public static int getShowType(NativeAd ad) {
        return 0;
    }
}
