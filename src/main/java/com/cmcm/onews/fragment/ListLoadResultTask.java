/*
 * Applies a pull-down refresh result to the news list. It reports -1 for no network, 0 for an
 * empty list, or the item count, and in that last case puts the new items at the top of the
 * adapter.
 */
package com.cmcm.onews.fragment;

import com.cmcm.onews.loader.DetailResult;
import com.cmcm.onews.report.RefreshReporter;

import java.util.List;

class ListLoadResultTask implements Runnable {
    final NewsListFragment fragment;
    final DetailResult result;
    final List list;

    ListLoadResultTask(NewsListFragment fragment, DetailResult result, List list) {
        this.fragment = fragment;
        this.result = result;
        this.list = list;
    }

    @Override
    public void run() {
        if (result.isNoNetwork()) {
            RefreshReporter.reportRefresh(-1, fragment.mScenario);
        } else if (list.isEmpty()) {
            RefreshReporter.reportRefresh(0, fragment.mScenario);
        } else {
            RefreshReporter.reportRefresh(list.size(), fragment.mScenario);
            fragment.mAdapter.prependItems(list);
        }

        // Runs in every branch, so the refresh indicator ends even on failure.
        fragment.mNewsListView.onRefreshComplete();
    }
}
