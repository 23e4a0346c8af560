/*
 * Load callback that flags the fragment as running a pull-up load from start to finish, then
 * passes the refresh result to putLoadUp.
 */
package com.cmcm.onews.fragment;

import com.cmcm.onews.loader.AlbumLoadCallback;
import com.cmcm.onews.loader.AlbumLoadParams;
import com.cmcm.onews.loader.NewsRefreshInfo;

class PullUpCallback extends AlbumLoadCallback {
    final NewsListFragment fragment;

    PullUpCallback(NewsListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragment.isPullUp = true;
    }

    @Override
    protected void onLoadFinished(AlbumLoadParams params, NewsRefreshInfo info) {
        super.onLoadFinished(params, info);
        // The flag is cleared before putLoadUp runs, so that method already sees no pull-up in
        // progress.
        fragment.isPullUp = false;
        fragment.putLoadUp(info);
    }
}
