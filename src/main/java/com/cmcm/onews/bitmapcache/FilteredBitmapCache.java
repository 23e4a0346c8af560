/*
 * A BitmapLruCache that skips one put for each key listed in pendingRemovals.
 */
package com.cmcm.onews.bitmapcache;

import android.graphics.Bitmap;

import java.util.HashSet;

class FilteredBitmapCache extends BitmapLruCache {
    final ImageCacheManager owner;
    HashSet pendingRemovals = new HashSet();

    FilteredBitmapCache(ImageCacheManager imageCacheManager, int maxSize) {
        super(maxSize);
        this.owner = imageCacheManager;
    }

    @Override
    public void putBitmap(String key, Bitmap value) {
        // The remove call both checks and consumes the entry, so a listed key skips exactly one
        // store and later puts of that key are cached normally.
        if (!this.pendingRemovals.remove(key)) {
            super.putBitmap(key, value);
        }
    }
}
