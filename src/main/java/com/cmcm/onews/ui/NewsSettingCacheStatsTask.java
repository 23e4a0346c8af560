/*
 * Adds up each scenario's sizes for tiers 20, 30 and 50 into the activity's three offlineSize
 * fields, then posts topToastTask on the activity handler. NewsSettingCacheRefreshTask later reads
 * these totals.
 */
package com.cmcm.onews.ui;

import com.cmcm.onews.ScenarioManager;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.storage.CacheStorage;

import java.util.List;

class NewsSettingCacheStatsTask implements Runnable {

    final NewsSettingActivity activity;

    NewsSettingCacheStatsTask(NewsSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // All three totals are zeroed first so that each run computes fresh sums.
        activity.offlineSize20 = 0L;
        activity.offlineSize30 = 0L;
        activity.offlineSize50 = 0L;
        List<ONewsScenario> mScenarioList = ScenarioManager.getInstance().getScenarios();
        int size = mScenarioList.size();
        for (int i = 0; i < size; ++i) {
            activity.offlineSize20 += CacheStorage.getInstance().getSizeForTier(20, mScenarioList.get(i));
            activity.offlineSize30 += CacheStorage.getInstance().getSizeForTier(30, mScenarioList.get(i));
            activity.offlineSize50 += CacheStorage.getInstance().getSizeForTier(50, mScenarioList.get(i));
        }
        // Removing before posting keeps a single pending topToastTask, even when this task runs
        // several times in a row.
        activity.handler.removeCallbacks(activity.topToastTask);
        activity.handler.post(activity.topToastTask);
    }

}
