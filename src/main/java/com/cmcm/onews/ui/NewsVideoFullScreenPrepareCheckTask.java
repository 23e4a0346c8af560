/*
 * Checks whether the player became prepared and shows the playback error if it did not. It clears
 * the replaying flag in both cases.
 */
package com.cmcm.onews.ui;

class NewsVideoFullScreenPrepareCheckTask implements Runnable {

    final NewsVideoFullScreenActivity activity;

    NewsVideoFullScreenPrepareCheckTask(NewsVideoFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.log("suj", "isVideoPrepared" + activity.prepared);
        if (!activity.prepared) {
            activity.showPlaybackError();
        }
        // While replaying is true, the error listener leaves the controls as they are. Clearing
        // the flag here ends that period.
        activity.replaying = false;
    }

}
