/*
 * Builds and holds the app's single Volley image pipeline: an in-memory bitmap cache sized in
 * bytes, a disk cache, a RequestQueue that uses TimedNetwork, and the ImageLoader on top.
 * setAppContext must be called before the first getInstance, because the constructor passes that
 * context to initCache, which reads the memory class from it. Loads go through loadImage, prefetch
 * or displayImage, and loadImage moves off-main-thread requests onto the main thread with
 * DeferredImageRequest. If no disk directory is found, the queue and loader stay null and
 * getImageLoader throws.
 */
package com.cmcm.onews.bitmapcache;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Cache;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.cmcm.onews.hub.Logger;
import com.cmcm.onews.report.CustomNewsReport;

import java.io.File;

public class ImageCacheManager {
    private static Context appContext;
    private static ImageCacheManager instance = null;
    /**
     * Static, so a size set before the instance exists is kept if it fits the limit computed in
     * initCache.
     */
    private static int cacheSize = 0;
    /**
     * Created the first time a load is made from a background thread, then reused.
     */
    private Handler mainHandler;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private CustomNewsReport tracer = new CustomNewsReport("volley_tracer");
    private ImageLoader.ImageListener defaultListener = new LoggingListener(this);

    private ImageCacheManager() {
        initCache(appContext);
    }

    public static ImageCacheManager getInstance() {
        if (instance == null) {
            synchronized (ImageCacheManager.class) {
                if (instance == null) {
                    instance = new ImageCacheManager();
                }
            }
        }
        return instance;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    private synchronized void initQueue(Context ctx, ImageLoader.ImageCache cache) {
        File cacheDir;
        String downloadPath = ImageCacheDir.getPath();
        // A path from ImageCacheDir wins; otherwise the app cache directory is used, and with
        // neither, the method returns before building anything.
        if (!TextUtils.isEmpty(downloadPath)) {
            cacheDir = new File(downloadPath);
        } else {
            cacheDir = getCacheDirectory(ctx);
            if (cacheDir == null) {
                return;
            }
        }
        HttpStack stack = new HurlStack();
        TimedNetwork network = new TimedNetwork(this, stack);
        // The disk cache is capped at 104857600 bytes (100 MiB), and the queue is started before
        // the loader is built on it.
        this.requestQueue = new RequestQueue(new DiskBasedCache(cacheDir, 104857600), network);
        this.requestQueue.start();
        this.imageLoader = new ImageLoader(this.requestQueue, cache);
    }

    private synchronized void initCache(Context ctx) {
        int memClass = ((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // One eighth of the per-app memory class, in bytes: a memory class of 64 gives 64 *
        // 1048576 / 8 = 8388608 bytes.
        int maxSize = (memClass * 1024 * 1024) / 8;
        // A preset of zero, or one above the limit, is replaced by the limit: with the 8388608
        // limit, a preset of 4194304 stays and 16777216 becomes 8388608.
        if (cacheSize == 0 || cacheSize > maxSize) {
            cacheSize = maxSize;
        }
        if (Logger.enabled) {
            Logger.logVolley(" * CACHE SIZE : " + cacheSize);
        }
        BitmapLruCache cache = new FilteredBitmapCache(this, cacheSize);
        initQueue(ctx, cache);
    }

    private File getCacheDirectory(Context ctx) {
        File cacheDir = ctx.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // Uses the subfolder cm_image_cache under the app cache directory, creating it when
        // missing.
        File cache = new File(cacheDir.getAbsolutePath() + "/cm_image_cache/");
        if (!cache.exists()) {
            cache.mkdirs();
        }
        return cache;
    }

    public synchronized DiskBasedCache getDiskCache() {
        // Null before the queue exists; the cast relies on the queue having been built with the
        // DiskBasedCache from initQueue.
        Cache cache = this.requestQueue != null ? this.requestQueue.getCache() : null;
        return (DiskBasedCache) cache;
    }

    public synchronized String getCachedFilePath(String url) {
        // Stays "" for a null or empty url, when there is no disk cache, or when no cached file
        // exists for that key.
        String path = "";
        if (!TextUtils.isEmpty(url) && getDiskCache() != null) {
            File cached = getDiskCache().getFileForKey(url);
            if (cached != null && cached.exists()) {
                path = cached.getAbsolutePath();
            }
        }
        return path;
    }

    public synchronized ImageLoader getImageLoader() {
        if (this.imageLoader == null) {
            throw new IllegalStateException("ImageLoader not initialized");
        }
        return this.imageLoader;
    }

    public synchronized void prefetch(String url) {
        // Loads with the logging listener only, so the image lands in the caches and nothing is
        // displayed.
        loadImage(url, this.defaultListener);
    }

    public synchronized void loadImage(String url, ImageLoader.ImageListener listener) {
        if (url != null) {
            // Requests from other threads are posted to the main thread because ImageLoader.get
            // must run there; a null url is ignored.
            if (isMainThread()) {
                getImageLoader().get(url, listener);
            } else {
                if (this.mainHandler == null) {
                    this.mainHandler = new Handler(Looper.getMainLooper());
                }
                this.mainHandler.post(new DeferredImageRequest(this, url, listener));
            }
        }
    }

    public synchronized void displayImage(ImageView imageView, String url) {
        if (!(url == null || imageView == null)) {
            // Unlike loadImage, this calls the loader directly, so it must be called on the main
            // thread; a null view or url does nothing.
            getImageLoader().get(url, new ImageViewListener(this, imageView));
        }
    }

    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public RequestQueue getRequestQueue() {
        return this.requestQueue;
    }
}
