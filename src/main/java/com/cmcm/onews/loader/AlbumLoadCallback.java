/*
 * Subclasses override the empty hooks; the base class only routes results to them. doInBackground
 * fills one AlbumLoadResult with the cache's result. If the server is asked, it then overwrites
 * that with the server's result, so onPostExecute hands on only the last one.
 */
package com.cmcm.onews.loader;

import android.os.AsyncTask;

import com.cmcm.onews.request.NewsRequest;

/**
 * Loads a list off the main thread and tells its subclass how it goes. A cache-first request
 * (the first load of a channel) shows the cached list and asks the server only when that list is
 * empty or its header has expired; any other request asks the server at once.
 * <p/>
 * In order: onStart (main thread); onLoadStarted with the first list to show, cached or loaded;
 * onLoadResult for each result, cached then loaded; onLoadFinished(params, info) with the loaded
 * items, when the server was asked (these three on the loading thread); then
 * onLoadFinished(AlbumLoadResult) on the main thread.
 */
public class AlbumLoadCallback extends AsyncTask<AlbumLoadParams, Void, AlbumLoadResult> {

    @Override
    protected void onPreExecute() {
        onStart();
    }

    @Override
    protected AlbumLoadResult doInBackground(AlbumLoadParams... all) {
        // Only the first params is read; any further arguments to execute are ignored.
        AlbumLoadParams params = all[0];
        NewsRequest request = params.getRequest();
        NewsLoaderManager manager = NewsLoaderManager.getInstance();
        AlbumLoadResult result = new AlbumLoadResult();
        if (request.isCacheFirst()) {
            CachedLoadResult cached = manager.loadCache(request.getScenario());
            result.setResult(cached);
            // On a cache-first load, onLoadStarted gets the cached list even when that list is
            // empty or expired, and it is not called again for the server's list.
            onLoadStarted(params, new NewsRefreshInfo(request.getScenario(), cached));
            onLoadResult(params, cached);
            // Example: 8 cached items under an unexpired header end the load here, with no server
            // call and no onLoadFinished(params, info). Zero items or an expired header fall
            // through to the server.
            if (!cached.isExpired() && !cached.getNewsList().isEmpty()) {
                return result;
            }
        }
        // load reports a failed call in its state rather than throwing, so the hooks below still
        // run for it.
        DetailResult loaded = manager.load(request);
        result.setResult(loaded);
        NewsRefreshInfo info = new NewsRefreshInfo(request.getScenario(), loaded);
        if (!request.isCacheFirst()) {
            onLoadStarted(params, info);
        }
        onLoadResult(params, loaded);
        onLoadFinished(params, info);
        return result;
    }

    @Override
    protected void onPostExecute(AlbumLoadResult result) {
        onLoadFinished(result);
    }

    protected void onStart() {
    }

    protected void onLoadStarted(AlbumLoadParams params, NewsRefreshInfo info) {
    }

    protected void onLoadResult(AlbumLoadParams params, LoadResult result) {
    }

    protected void onLoadFinished(AlbumLoadParams params, NewsRefreshInfo info) {
    }

    protected void onLoadFinished(AlbumLoadResult result) {
    }
}
