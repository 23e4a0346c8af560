/*
 * Restarts full-screen playback: it clears prepared, shows the controls, marks the activity as
 * replaying and retries playback.
 */
package com.cmcm.onews.ui;

import android.view.View;

class NewsVideoFullScreenReplayClickListener implements View.OnClickListener {

    final NewsVideoFullScreenActivity activity;

    NewsVideoFullScreenReplayClickListener(NewsVideoFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.prepared = false;
        activity.setControlsVisible(true);
        // replaying is set before the retry so that an error during it does not hide the controls.
        // NewsVideoFullScreenPrepareCheckTask clears the flag.
        activity.replaying = true;
        activity.retryPlayback();
    }

}
