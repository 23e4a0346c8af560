/*
 * Reads all promo data from SplashManager on each call. isAvailable decides whether the promo
 * shows, bindImage starts the picture load, bindView carries out the tap action, and release
 * cancels a load that bindImage left running.
 */
package com.cmcm.splash;

import android.content.ContentValues;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.cmcm.onews.AppContext;
import com.cmcm.onews.bitmapcache.ImageCacheManager;
import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.model.FlagUtils;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.util.NetworkUtils;

/**
 * The splash promo that the cloud config describes: a picture shown between its start and end
 * time (on Wi-Fi only if so set), whose tap opens the configured action like a news item's.
 */
class SplashAdImpl implements SplashAdProvider {
    private final SplashManager manager;
    private ImageLoader.ImageContainer image;

    SplashAdImpl(SplashManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean isAvailable() {
        // The conditions short-circuit, so the network is queried only for a wifi-only promo that
        // has a picture and is inside its time window.
        return !TextUtils.isEmpty(manager.getPicUrl())
                && manager.isStarted()
                && manager.isNotExpired()
                && (!manager.isWifiOnly() || NetworkUtils.isWifiConnected(AppContext.getContext()));
    }

    /**
     * Loads the picture into the view through the app's image cache.
     */
    @Override
    public void bindImage(ImageView imageView) {
        // The container is kept so that release can cancel it; the zero resource ids mean the view
        // gets no placeholder or error image.
        image = ImageCacheManager.getInstance().getImageLoader()
                .get(manager.getPicUrl(), ImageLoader.getImageListener(imageView, 0, 0));
    }

    /**
     * Opens the promo's action from the tapped view: the action type picks the page as for a news
     * item, the action data is its url and the action id its content id.
     */
    @Override
    public void bindView(View view) {
        // This opens the action at once rather than attaching a listener. The values are shaped
        // like a news item's columns: the action type goes in as hex text through
        // FlagUtils.formatHex and is passed again as the open type.
        ContentValues values = new ContentValues();
        values.put("contentid", manager.getActionId());
        values.put("url", manager.getActionData());
        values.put("action", FlagUtils.formatHex(manager.getActionType()));
        OnewsSdk.INSTAMCE.openNews(view.getContext(), ONewsScenario.createDefault(),
                NewsItem.fromContentValues(values), manager.getActionType());
    }

    /**
     * Drops a picture load still under way.
     */
    @Override
    public void release() {
        if (image != null) {
            image.cancelRequest();
            // Clearing the field makes a second release do nothing.
            image = null;
        }
    }

    /**
     * The promo's action id, which the splash report carries.
     */
    @Override
    public String getText() {
        return manager.getActionId();
    }
}
