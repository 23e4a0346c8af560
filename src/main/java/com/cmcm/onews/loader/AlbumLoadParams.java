/*
 * Carries the request into AlbumLoadCallback.doInBackground, where isCacheFirst decides whether
 * the cache is read before the server.
 */
package com.cmcm.onews.loader;

import com.cmcm.onews.request.NewsRequest;

/**
 * What an AlbumLoadCallback loads: the request, whose kind tells whether the cache is shown first.
 */
public class AlbumLoadParams {
    private final NewsRequest request;

    public AlbumLoadParams(NewsRequest request) {
        this.request = request;
    }

    public NewsRequest getRequest() {
        return request;
    }
}
