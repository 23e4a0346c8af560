/*
 * Routes native ad binding to an AdLayoutCallback held by a lazily created singleton. setProvider
 * stores the callback; loadAd and renderAd hand a wrapper layout to it, or only log when none has
 * been set. createAdView separately inflates a standalone ad view from an image URL, a title and a
 * description.
 */
package com.cmcm.onews.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.onews.bitmapcache.AsyncImageView;
import com.cmcm.onews.hub.LayoutIds;
import com.cmcm.onews.hub.Logger;
import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.hub.ViewIds;

import java.util.Map;

public class NativeAdManager {

    private static NativeAdManager instance = null;

    /**
     * Set by setProvider, which replaces any earlier callback; loadAd and renderAd need it set
     * first or they only log.
     */
    private AdLayoutCallback provider = null;

    private NativeAdManager() {

    }

    public static NativeAdManager getInstance() {
        if (null == instance) {
            synchronized (NativeAdManager.class) {
                if (null == instance) {
                    instance = new NativeAdManager();
                }
            }
        }
        return instance;
    }

    public void setProvider(AdLayoutCallback provider) {
        if (Logger.enabled) Logger.logNewsAd("NativeAdProvider init");
        this.provider = provider;
    }

    public void loadAd(RelativeLayout wrapper,Map extras) {
        if (null != provider) {
            provider.onBindViewWithExtras(wrapper,extras);
        } else {
            // Logged without the Logger.enabled check used in setProvider, so a missing provider
            // is always reported.
            Logger.logNewsAd("mAdProvider is null! please init NativeAdProvider");
        }
    }
    
    public void renderAd(RelativeLayout wrapper) {
        if (null != provider) {
            provider.onBindView(wrapper);
        } else {
            Logger.logNewsAd("mAdProvider is null! please init NativeAdProvider");
        }
    }

    /**
     * Static and independent of the provider; it inflates with no parent, so the caller has to
     * attach the returned view.
     */
    public static View createAdView(String imageUrl, String title, String desc) {
        View view = View.inflate(OnewsSdk.INSTAMCE.getContext(), LayoutIds.native_ad_item, null);
        // loadImage is called only for a non-empty URL; otherwise the image view is left
        // untouched.
        if (!TextUtils.isEmpty(imageUrl)) {
            AsyncImageView imageView = (AsyncImageView)view.findViewById(ViewIds.ad_image);
            imageView.loadImage(imageUrl);
        }
        TextView titleView = (TextView)view.findViewById(ViewIds.ad_title);
        titleView.setText(title);
        TextView descriptionView = (TextView)view.findViewById(ViewIds.ad_description);
        descriptionView.setText(desc);
        RelativeLayout adIconLayout = (RelativeLayout)view.findViewById(ViewIds.ad_icon_layout);
        // Hides the icon layout when desc is null, empty or a single character: "A" hides it,
        // while "Ad" keeps it visible.
        if (TextUtils.isEmpty(desc) || (!TextUtils.isEmpty(desc) && desc.length() < 2)){
            adIconLayout.setVisibility(View.GONE);
        }
        return view;
    }
}
