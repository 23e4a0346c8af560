/*
 * Base for banner loaders whose initialize checks all four inputs and stores them only when every
 * one is present. It returns whether the loader is usable.
 */
package com.cmcm.adsdk.banner;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.util.Logger;

public abstract class BaseBannerLoader {
    protected CMBannerAdSize adSize;
    protected String adUnitId;
    protected Context context;
    public final String TAG;
    protected String placementId;

    public BaseBannerLoader() {
        TAG = "CMBanner";
    }

    public final boolean initialize(Context context, String placementId, CMBannerAdSize adSize, String adUnitId) {
        boolean enable;
        // Any null input, or a null or empty id, fails the call and leaves the fields as they
        // were, which is null if never set.
        if (context == null || TextUtils.isEmpty(placementId) || adSize == null || TextUtils.isEmpty(adUnitId)) {
            Logger.log("CMBanner", "incomplete parameter");
            enable = false;
        } else {
            this.context = context;
            this.placementId = placementId;
            this.adSize = adSize;
            this.adUnitId = adUnitId;
            enable = true;
        }
        return enable;
    }
}
