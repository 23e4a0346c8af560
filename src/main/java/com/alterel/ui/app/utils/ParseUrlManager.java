/*
 * Caches click-URL to store-URL pairs in one process-wide map. ParseUrlUtils writes it from worker
 * threads and any thread may read it, hence the ConcurrentHashMap.
 */
package com.alterel.ui.app.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The store URLs that ad URLs have been resolved to, kept for the process's life.
 */
public class ParseUrlManager {
    private static final ParseUrlManager instance = new ParseUrlManager();

    private final Map<String, String> urls = new ConcurrentHashMap<String, String>();

    public static ParseUrlManager getInstance() {
        return instance;
    }

    /**
     * Returns null when the URL has not been resolved to a store URL.
     */
    public String getUrl(String url) {
        return urls.get(url);
    }

    /**
     * A second put for the same URL replaces the first; a null key or value throws, as
     * ConcurrentHashMap takes no nulls.
     */
    public void putUrl(String url, String playUrl) {
        urls.put(url, playUrl);
    }
}
