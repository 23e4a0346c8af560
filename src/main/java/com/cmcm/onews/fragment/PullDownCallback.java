/*
 * Load callback that flags the fragment as running a pull-down load from start to finish, then
 * passes the refresh result to putLoadDown.
 */
package com.cmcm.onews.fragment;

import com.cmcm.onews.loader.AlbumLoadCallback;
import com.cmcm.onews.loader.AlbumLoadParams;
import com.cmcm.onews.loader.NewsRefreshInfo;

class PullDownCallback extends AlbumLoadCallback {
    final NewsListFragment fragment;

    PullDownCallback(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragment.isPullDown = true;
    }

    @Override
    protected void onLoadFinished(AlbumLoadParams params, NewsRefreshInfo info) {
        super.onLoadFinished(params, info);
        // The flag is cleared before putLoadDown runs, so that method already sees no pull-down in
        // progress.
        fragment.isPullDown = false;
        fragment.putLoadDown(info);
    }
}
