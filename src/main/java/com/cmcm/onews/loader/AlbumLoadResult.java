/*
 * Filled only by package code through setResult; a later call replaces the earlier result rather
 * than keeping both.
 */
package com.cmcm.onews.loader;

/**
 * The end of an AlbumLoadCallback's load: its last result.
 */
public class AlbumLoadResult {
    private LoadResult result;

    /**
     * The server's DetailResult, or the CachedLoadResult when the cache was fresh.
     */
    public LoadResult getResult() {
        return result;
    }

    void setResult(LoadResult result) {
        this.result = result;
    }
}
