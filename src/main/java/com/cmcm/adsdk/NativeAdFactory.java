/*
 * Registers adapter class names under short keys in the inherited loader map and returns a
 * ContextClickListener as the default inner click listener.
 */
package com.cmcm.adsdk;

import android.content.Context;

import com.cmcm.adsdk.base.CMBaseNativeAd;

public final class NativeAdFactory extends CMBaseFactory {
    public NativeAdFactory() {
        // Each key holds one class name, kept as a string; putting an existing key again replaces
        // the earlier entry.
        mNativeAdLoaderClassMap.put("fb", "com.cmcm.adsdk.adapter.FacebookNativeAdapter");
        mNativeAdLoaderClassMap.put("yh", "com.cmcm.adsdk.adapter.YahooNativeAdapter");
        mNativeAdLoaderClassMap.put("mp", "com.cmcm.adsdk.adapter.MopubNativeAdapter");
        mNativeAdLoaderClassMap.put("ab", "com.cmcm.adsdk.adapter.AdmobNativeAdapter");
    }

    @Override
    public final CMBaseNativeAd.InnerClickListener getDefaultPicksInnerClickListener(Context context) {
        return new ContextClickListener(context);
    }
}
