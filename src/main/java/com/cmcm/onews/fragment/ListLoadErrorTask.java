/*
 * Applies a load-more result to the news list. No network keeps load-more possible and reports -1.
 * No data marks the end, turns load-more off and reports 0. Otherwise the fetched items are
 * appended and the loading state ends.
 */
package com.cmcm.onews.fragment;

import com.cmcm.onews.loader.DetailResult;
import com.cmcm.onews.report.RefreshReporter;

import java.util.List;

class ListLoadErrorTask implements Runnable {
    final NewsListFragment fragment;
    final DetailResult result;
    final List list;

    ListLoadErrorTask(NewsListFragment fragment, DetailResult result, List list) {
        this.fragment = fragment;
        this.result = result;
        this.list = list;
    }

    @Override
    public void run() {
        if (result.isNoNetwork()) {
            fragment.mNewsListView.setLoadMoreFinished(false);
            RefreshReporter.reportLoadMore(-1);
        } else if (result.isNoData()) {
            fragment.mNewsListView.setLoadMoreFinished(true);
            fragment.mNewsListView.setLoadMoreEnabled(false);
            RefreshReporter.reportLoadMore(0);
        } else {
            fragment.mAdapter.appendItems(list);
            fragment.mNewsListView.setLoadMoreFinished(false);
        }
    }
}
