package com.cmcm.onews.fragment;

import com.cmcm.onews.loader.AlbumLoadCallback;
import com.cmcm.onews.loader.AlbumLoadParams;
import com.cmcm.onews.loader.AlbumLoadResult;
import com.cmcm.onews.loader.NewsRefreshInfo;

class AlbumRefreshCallback extends AlbumLoadCallback {

    final NewsAlbumFragment fragment;

    AlbumRefreshCallback(NewsAlbumFragment newsalbumfragment) {
        fragment = newsalbumfragment;
    }

    @Override
    protected void onLoadFinished(AlbumLoadResult albumloadresult) {
        super.onLoadFinished(albumloadresult);
        fragment.isPullDown = false;
        fragment.loadFinish(albumloadresult.getResult());
    }

    @Override
    protected void onLoadStarted(AlbumLoadParams albumloadparams, NewsRefreshInfo newsrefreshinfo) {
        super.onLoadStarted(albumloadparams, newsrefreshinfo);
        fragment.putLoadRefresh(newsrefreshinfo);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragment.isPullDown = true;
    }
}
