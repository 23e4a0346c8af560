/*
 * Sends the three offline tier totals, divided by 1024, to the activity's task controller. It
 * calls showOfflineLater instead when all three totals are zero or below, or when a download is
 * running.
 */
package com.cmcm.onews.ui;

class NewsSettingCacheRefreshTask implements Runnable {

    final NewsSettingActivity activity;

    NewsSettingCacheRefreshTask(NewsSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // One positive tier total is enough to update, and the other totals are passed on as they
        // are.
        if (activity.offlineSize20 > 0 || activity.offlineSize30 > 0 || activity.offlineSize50 > 0) {
            if (!activity.downloading) {
                activity.taskController.updateSizes(activity.offlineSize20 / 1024L, activity.offlineSize30 / 1024L, activity.offlineSize50 / 1024L);
            } else {
                activity.showOfflineLater();
            }
        } else {
            activity.showOfflineLater();
        }
    }

}
