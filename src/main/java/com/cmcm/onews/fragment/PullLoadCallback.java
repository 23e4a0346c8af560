/*
 * Loader callback for the list's pull-down load. It sets the fragment's isPullDown flag when the
 * load starts and passes each load result to putLoadFirst.
 */
package com.cmcm.onews.fragment;

import com.cmcm.onews.loader.AlbumLoadCallback;
import com.cmcm.onews.loader.AlbumLoadParams;
import com.cmcm.onews.loader.AlbumLoadResult;
import com.cmcm.onews.loader.LoadResult;

class PullLoadCallback extends AlbumLoadCallback {
    final NewsListFragment fragment;

    PullLoadCallback(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragment.isPullDown = true;
    }

    @Override
    protected void onLoadResult(AlbumLoadParams aparams, LoadResult result) {
        super.onLoadResult(aparams, result);
        fragment.putLoadFirst(result);
    }

    @Override
    protected void onLoadFinished(AlbumLoadResult resutl) {
        super.onLoadFinished(resutl);
        // Cleared in onLoadFinished rather than onLoadResult, so the flag stays set until the
        // whole load has ended.
        fragment.isPullDown = false;
    }
}
