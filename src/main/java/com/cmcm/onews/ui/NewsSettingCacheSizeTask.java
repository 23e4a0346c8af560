/*
 * Adds up the cache size of every scenario into activity.cacheBytes, then posts the activity's
 * refreshTask on its handler.
 */
package com.cmcm.onews.ui;

import com.cmcm.onews.ScenarioManager;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.storage.CacheStorage;

import java.util.List;

class NewsSettingCacheSizeTask implements Runnable {

    final NewsSettingActivity activity;

    NewsSettingCacheSizeTask(NewsSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The total is reset first so that each run starts from zero instead of adding to the last
        // total.
        activity.cacheBytes = 0L;
        List<ONewsScenario> mScenarioList = ScenarioManager.getInstance().getScenarios();
        int size = mScenarioList.size();
        for (int i = 0; i < size; ++i)
            activity.cacheBytes += CacheStorage.getInstance().getTotalSize(mScenarioList.get(i));
        // Removing pending posts before posting leaves at most one refreshTask queued by this
        // task.
        activity.handler.removeCallbacks(activity.refreshTask);
        activity.handler.post(activity.refreshTask);
    }

}
