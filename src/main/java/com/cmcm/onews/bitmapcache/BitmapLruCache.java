/*
 * Adapts an LruCache to Volley's ImageCache, keyed by URL string and sized in bytes.
 */
package com.cmcm.onews.bitmapcache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends LruCache implements ImageLoader.ImageCache {
    @Override
    protected int sizeOf(Object key, Object value) {
        // The raw LruCache calls this untyped form, which casts and delegates to the typed sizeOf
        // below.
        return sizeOf((String) key, (Bitmap) value);
    }

    public BitmapLruCache(int size) {
        super(size);
    }

    protected int sizeOf(String key, Bitmap bitmap) {
        // Size is in bytes: a bitmap 100 pixels high with 400 bytes per row counts as 40000, so
        // the constructor's capacity is a byte budget.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    public Bitmap getBitmap(String key) {
        // Returns null on a miss.
        return (Bitmap) get(key);
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        put(key, bitmap);
    }
}
