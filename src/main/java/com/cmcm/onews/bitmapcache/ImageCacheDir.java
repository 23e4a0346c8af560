/*
 * Finds the image cache folder through the context that OnewsSdk.INSTAMCE holds, and creates the
 * folder on first use.
 */
package com.cmcm.onews.bitmapcache;

import com.cmcm.onews.hub.OnewsSdk;

import java.io.File;

/**
 * Where the image cache lives when external storage can hold it.
 */
public class ImageCacheDir {

    /**
     * cm_image_cache in the app's external cache directory, or "" when there is none; the caller
     * then uses the internal cache.
     */
    public static String getPath() {
        if (OnewsSdk.INSTAMCE.getContext() == null) {
            return "";
        }
        File dir = OnewsSdk.INSTAMCE.getContext().getExternalCacheDir();
        if (dir == null) {
            return "";
        }
        File cache = new File(dir, "cm_image_cache");
        // An existing folder is reused, and mkdirs runs only when the folder is missing. A failed
        // create returns the empty string, as the other fallbacks do.
        if (!cache.exists() && !cache.mkdirs()) {
            return "";
        }
        return cache.getAbsolutePath();
    }
}
