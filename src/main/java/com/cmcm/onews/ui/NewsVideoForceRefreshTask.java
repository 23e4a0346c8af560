/*
 * Logs the call and refreshes the video through refreshVideo, unless the activity's playState is
 * STATE_RELEASED.
 */
package com.cmcm.onews.ui;

class NewsVideoForceRefreshTask implements Runnable {

    final NewsVideoActivity activity;

    NewsVideoForceRefreshTask(NewsVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.playState != NewsVideoActivity.STATE_RELEASED) {
            activity.log("suj", "forceRefresh");
            activity.refreshVideo();
        }
    }

}
