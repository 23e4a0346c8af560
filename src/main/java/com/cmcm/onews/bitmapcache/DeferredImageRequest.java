/*
 * A Runnable that ImageCacheManager posts to the main thread, so the ImageLoader request starts
 * there as Volley's ImageLoader.get requires.
 */
package com.cmcm.onews.bitmapcache;

import com.android.volley.toolbox.ImageLoader;

class DeferredImageRequest implements Runnable {
    final ImageCacheManager owner;
    final ImageLoader.ImageListener listener;
    final String url;

    DeferredImageRequest(ImageCacheManager owner, String url, ImageLoader.ImageListener listener) {
        this.owner = owner;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        this.owner.getImageLoader().get(this.url, this.listener);
    }
}
