/*
 * Applies a finished album load to the screen. A non-empty list is appended to the adapter. The
 * click report and showNewsList then run whatever the list held, so a null or empty load still
 * reaches showNewsList.
 */
package com.cmcm.onews.fragment;

import com.cmcm.onews.loader.NewsRefreshInfo;

import java.util.List;

class ShowNewsListRunnable implements Runnable{

    final NewsAlbumFragment fragment;
    final List list;
    final NewsRefreshInfo loadParams;
    
    ShowNewsListRunnable(NewsAlbumFragment fragment, List list, NewsRefreshInfo info)
    {
        this.fragment = fragment;
        this.list = list;
        loadParams = info;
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
