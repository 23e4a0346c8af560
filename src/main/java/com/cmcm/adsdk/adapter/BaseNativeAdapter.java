/*
 * Abstract base for native ad loaders that keeps the context, placement id and ad unit id given at
 * construction. Subclasses read the request params and callback that callers store through the
 * final setters. The static helper prunes stale entries from a list of loaded ads.
 */
package com.cmcm.adsdk.adapter;

import android.content.Context;

import com.cmcm.ads.base.NativeAd;
import com.cmcm.ads.base.NativeAdListener;
import com.cmcm.ads.base.NativeAdLoader;
import com.cmcm.adsdk.CMRequestParams;
import com.cmcm.adsdk.base.INativeReqeustCallBack;

import java.util.Iterator;
import java.util.List;

public abstract class BaseNativeAdapter implements NativeAdLoader {
    public String placementId = null;
    protected String adUnitId;
    protected INativeReqeustCallBack callback;
    protected Context context;
    protected CMRequestParams requestParams;

    protected BaseNativeAdapter(Context context, String placementId, String adUnitId) {
        this.context = context;
        this.placementId = placementId;
        this.adUnitId = adUnitId;
    }

    public final String getAdUnitId() {
        return this.adUnitId;
    }

    public final void setRequestParams(CMRequestParams requestParams) {
        this.requestParams = requestParams;
    }

    public final void setCallback(INativeReqeustCallBack callback) {
        this.callback = callback;
    }

    /**
     * Does nothing here, so a listener passed to this class is dropped unless a subclass overrides
     * it.
     */
    public void setAdListener(NativeAdListener adListener) {
    }

    // Removes null and expired ads from the list in place.
    protected static void removeExpired(List ads) {
        // A null or empty list returns at once, unchanged.
        if (ads != null && ads.size() != 0) {
            Iterator it = ads.iterator();
            while (true) {
                if (it.hasNext()) {
                    NativeAd ad = (NativeAd) it.next();
                    if (ad == null || ad.hasExpired()) {
                        // Removing through the iterator keeps the loop valid; calling List.remove
                        // here would make the next it.next() throw
                        // ConcurrentModificationException. For example, [a, null, expired b, c]
                        // becomes [a, c].
                        it.remove();
                    }
                } else {
                    return;
                }
            }
        }
    }
}
