/*
 * Shows a list load result. A cached result fills the adapter and shows the list right away. If
 * that cache has expired and holds items, it sets isTTL_Expired and starts a refresh. A detail
 * result is passed to delayShowTTL_ExpiredFirst instead.
 */
package com.cmcm.onews.fragment;

import com.cmcm.onews.loader.CachedLoadResult;
import com.cmcm.onews.loader.DetailResult;
import com.cmcm.onews.loader.LoadResult;

import java.util.List;

class ShowNewsListTask implements Runnable {
    final NewsListFragment fragment;
    final LoadResult result;
    final List list;

    ShowNewsListTask(NewsListFragment fragment, LoadResult result, List list) {
        this.fragment = fragment;
        this.result = result;
        this.list = list;
    }

    @Override
    public void run() {
        if (result instanceof CachedLoadResult) {
            fragment.mAdapter.setItems(list);
            fragment.showNewsList();

            if (((CachedLoadResult) result).isExpired() && list != null && !list.isEmpty()) {
                fragment.isTTL_Expired = true;
                //缓存已过期，开始刷新
                fragment.mNewsListView.setRefreshing();
            }


        } else if (result instanceof DetailResult) {
            // Waits one second only while an expired-cache refresh is running; otherwise the delay
            // is 0.
            long delay = fragment.isTTL_Expired ? 1000L : 0L;

            fragment.delayShowTTL_ExpiredFirst(result, list, delay);
        }
    }
}
