package com.cmcm.onews.loader;

/**
 * The end of an AlbumLoadCallback's load: its params and its last result.
 */
public class AlbumLoadResult {
    private final AlbumLoadParams params;
    private LoadResult result;

    AlbumLoadResult(AlbumLoadParams params) {
        this.params = params;
    }

    public AlbumLoadParams getParams() {
        return params;
    }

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
