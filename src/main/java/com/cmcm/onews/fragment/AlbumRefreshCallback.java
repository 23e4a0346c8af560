/*
 * Passes album load events on to NewsAlbumFragment. onStart raises the fragment's isPullDown flag,
 * and onLoadStarted hands the refresh info to putLoadRefresh. onLoadFinished clears the flag, then
 * passes the result list to loadFinish.
 */
package com.cmcm.onews.fragment;

import com.cmcm.onews.loader.AlbumLoadCallback;
import com.cmcm.onews.loader.AlbumLoadParams;
import com.cmcm.onews.loader.AlbumLoadResult;
import com.cmcm.onews.loader.NewsRefreshInfo;

class AlbumRefreshCallback extends AlbumLoadCallback {

    final NewsAlbumFragment fragment;

    AlbumRefreshCallback(NewsAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onLoadFinished(AlbumLoadResult result) {
        super.onLoadFinished(result);
        // Cleared before loadFinish runs, closing the pull-down state that onStart opened.
        fragment.isPullDown = false;
        fragment.loadFinish(result.getResult());
    }

    @Override
    protected void onLoadStarted(AlbumLoadParams params, NewsRefreshInfo info) {
        super.onLoadStarted(params, info);
        fragment.putLoadRefresh(info);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragment.isPullDown = true;
    }
}
