/*
 * A Volley NetworkImageView whose loadImage fetches a URL through the shared ImageLoader of
 * ImageCacheManager, so all such views share its memory and disk caches.
 */
package com.cmcm.onews.bitmapcache;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

public class AsyncImageView extends NetworkImageView {
    public AsyncImageView(Context context) {
        this(context, null);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadImage(String url) {
        // Throws IllegalStateException when ImageCacheManager could not build its loader.
        setImageUrl(url, ImageCacheManager.getInstance().getImageLoader());
    }
}
