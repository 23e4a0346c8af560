package com.cmcm.onews.fragment;

import com.cmcm.onews.loader.NewsRefreshInfo;

import java.util.List;

class ShowNewsListRunnable implements Runnable{

    final NewsAlbumFragment fragment;
    final List list;
    final NewsRefreshInfo loadParams;
    
    ShowNewsListRunnable(NewsAlbumFragment newsalbumfragment, List list, NewsRefreshInfo newsrefreshinfo)
    {
        fragment = newsalbumfragment;
        this.list = list;
        loadParams = newsrefreshinfo;
    }

    @Override
    public void run() {
    	if(list != null && !list.isEmpty()) {
    		fragment.mAdapter.appendItems(list);
    	}
        fragment.gcmClickReport(loadParams);
        fragment.showNewsList();
    }
}
