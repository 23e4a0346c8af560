// Stand-in for the ad SDK's Audience Network report data: no such ad is ever served, so there is no data.
package com.cmcm.adsdk.utils;

import com.facebook.ads.NativeAd;

public class FaceBookInfomation {
    public static String getRawJson(int type, NativeAd nativeAd) {
        return null;
    }
}
