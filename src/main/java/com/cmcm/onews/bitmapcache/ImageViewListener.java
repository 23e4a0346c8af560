/*
 * Shows each bitmap that ImageLoader delivers in one ImageView and ignores errors.
 */
package com.cmcm.onews.bitmapcache;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ImageViewListener implements ImageLoader.ImageListener {
    final ImageCacheManager owner;
    final ImageView imageView;

    ImageViewListener(ImageCacheManager owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley first calls this immediately with a null bitmap when the image is not in memory,
        // which clears the view until the download arrives.
        this.imageView.setImageBitmap(response.getBitmap());
    }

    /**
     * Errors leave the view showing whatever it last had.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
