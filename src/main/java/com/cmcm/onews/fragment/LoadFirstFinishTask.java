/*
 * Completes the list's first load. It replaces the adapter items only when the result is marked
 * updated. It also closes an expired-cache refresh, shows the debug result code and then calls
 * loadFirstFinish.
 */
package com.cmcm.onews.fragment;

import com.cmcm.onews.loader.LoadResult;
import com.cmcm.onews.report.RefreshReporter;

import java.util.List;

class LoadFirstFinishTask implements Runnable {
    final NewsListFragment fragment;
    final LoadResult result;
    final List list;

    LoadFirstFinishTask(NewsListFragment fragment, LoadResult result, List list) {
        this.fragment = fragment;
        this.result = result;
        this.list = list;
    }

    @Override
    public void run() {
        if (result.updated) {
            fragment.mAdapter.setItems(list);
        }

        // Ends the refresh that ShowNewsListTask started for expired cache and clears the flag;
        // -100 is reported only when items came back.
        if (fragment.isTTL_Expired) {
            fragment.mNewsListView.onRefreshComplete();
            fragment.isTTL_Expired = false;
            if (list != null && !list.isEmpty()) {
                RefreshReporter.reportRefresh(-100, fragment.mScenario);
            }
        }

        fragment.showDebugResultCode(result);
        fragment.loadFirstFinish();
    }
}
