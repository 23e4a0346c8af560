/*
 * Replay button handler that restarts playback through the video activity's retryPlayback.
 */
package com.cmcm.onews.ui;

import android.view.View;

class NewsVideoReplayClickListener implements View.OnClickListener {

    final NewsVideoActivity activity;

    NewsVideoReplayClickListener(NewsVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.retryPlayback();
    }

}
